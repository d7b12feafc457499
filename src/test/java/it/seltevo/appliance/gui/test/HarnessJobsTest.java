/*
 * Builds harness panels inside a TestFrame started with an empty argument array and drives them
 * through the GUI helpers. It checks a list of test objects that starts with ten rows, a two-list
 * selection panel over the available line technologies, and a free-entry list. fill types the
 * given name and age, plus the fixed surname Rossi, then presses Salva.
 */
package it.seltevo.appliance.gui.test;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;

import it.seltevo.appliance.gui.panels.stdlist.MultipleInputList;
import it.seltevo.appliance.gui.panels.stdlist.MultipleSelectionList;
import it.seltevo.lats.TelephonySystemProperties;
import it.seltevo.utils.generic.LabeledValue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The test harnesses GUITest2, GUITest3 and GUITest4, built as their mains build them.
 */
public class HarnessJobsTest {

	private static void fill(final Window form, final String name, final String age) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Nome")).setText(name);
				((JTextField) labelled(form, "Cognome")).setText("Rossi");
				((JTextField) labelled(form, "Età")).setText(age);
			}
		});
		clickLater(button(form, "Salva"));
	}

	@Test
	public void testObjectsAddedEditedAndDeleted() throws Exception {
		freshContext();
		TestObjectPanelList panel = new TestObjectPanelList();
		TestFrame frame = new TestFrame(panel);
		frame.startApp(new String[0]);
		final JTable table = find(panel, JTable.class);
		// The harness list starts with ten objects before any action.
		waitRows(table, 10);

		release(button(panel, "+"));
		fill(windowWith(TestObjectFormPanel.class), "Mario", "41");
		waitRows(table, 11);
		assertEquals("Mario", table.getValueAt(10, 1));
		// The new object is appended as the last row (index 10) and shows id 11.
		assertEquals("11", String.valueOf(table.getValueAt(10, 0)));

		// Edit the third object: filled in, renamed; it keeps its id
		Object before = table.getModel();
		select(table, 2, 2);
		release(button(panel, "Edit"));
		Window edit = windowWith(TestObjectFormPanel.class);
		// The third row (index 2) opens with the name "Nome - 2".
		assertEquals("Nome - 2", ((JTextField) labelled(edit, "Nome")).getText());
		fill(edit, "Luigi", "50");
		waitRefill(table, before, 11);
		// After saving, the edited object appears at the last row yet keeps its id 3.
		assertEquals("Luigi", table.getValueAt(10, 1));
		assertEquals("3", String.valueOf(table.getValueAt(10, 0)));

		select(table, 0, 0);
		release(button(panel, "-"));
		waitRows(table, 10);
		// Deleting the first row leaves the object with id 2 at the top.
		assertEquals("2", String.valueOf(table.getValueAt(0, 0)));
		frame.dispose();
	}

	@Test
	public void lineTechnologiesMovedBetweenTheTwoLists() throws Exception {
		freshContext();
		List<Object> techso = new ArrayList<Object>();
		for (LabeledValue<Integer> t : TelephonySystemProperties.getAvailLineTechLabeled())
			techso.add(t);
		final MultipleSelectionList panel = new MultipleSelectionList(techso, new ArrayList<Object>(), "Sorgente", "Destinazione");
		TestFrame frame = new TestFrame(panel);
		frame.startApp(new String[0]);
		String first = techso.get(0).toString(), second = techso.get(1).toString();
		// The second technology is moved before the first, and getValue is expected to keep that
		// move order.
		moveRight(panel, second, first);
		assertEquals(Arrays.asList(techso.get(1), techso.get(0)), panel.getValue());
		// The second JList is the destination. Sending its first entry back with "<" leaves only
		// techso.get(0) chosen, and the source list then holds every technology but that one.
		final JList to = findAll(panel, JList.class).get(1);
		onEdt(new Runnable() {
			public void run() {
				to.setSelectedIndex(0);
				button(panel, "<").doClick();
			}
		});
		assertEquals(Arrays.asList(techso.get(0)), panel.getValue());
		assertEquals(techso.size() - 1, find(panel, JList.class).getModel().getSize());
		frame.dispose();
	}

	@Test
	public void entriesAddedWithDuplicatesButNoBlanksAndRemoved() throws Exception {
		freshContext();
		final MultipleInputList panel = new MultipleInputList("Sorgente", "Destinazione", true, false);
		TestFrame frame = new TestFrame(panel);
		frame.startApp(new String[0]);
		// The blank " " is expected to be dropped, while the repeated "uno" is kept.
		addEntries(panel, "uno", " ", "due", "uno");
		assertEquals(Arrays.<Object>asList("uno", "due", "uno"), panel.getValue());
		onEdt(new Runnable() {
			public void run() {
				// Indices 0 and 2 are both "uno"; removing them together leaves only "due".
				find(panel, JList.class).setSelectedIndices(new int[] { 0, 2 });
				button(panel, "Rimuovi").doClick();
			}
		});
		assertEquals(Arrays.<Object>asList("due"), panel.getValue());
		frame.dispose();
	}
}
