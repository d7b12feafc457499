/*
 * Drives the routing-set, LCR and CPS list panels through their forms. Lines, sets and rules are
 * first seeded through the DAOs, and each test then checks both the table cells and the stored
 * objects. The list and table fields are set by openList (or directly in the LCR duplicate test)
 * and are then used by deleteAll and the button presses, so openList must run first. prefixRules
 * is shared by the LCR and CPS tests, which differ only in panel, page, form type and the label of
 * the rule editor.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;

import com.muscariello.smm.GenericDao;

import it.seltevo.appliance.gui.panels.StandardFormPanel;
import it.seltevo.appliance.gui.panels.WarningDialog;
import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.dao.LCRRoutingDao;
import it.seltevo.lats.dao.LineRoutingSetElementDao;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.models.LCRRouting;
import it.seltevo.lats.models.LCRRoutingRule;
import it.seltevo.lats.models.LineRoutingSetElement;
import it.seltevo.lats.models.TelephonyLine;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Gruppi di instradamento, Instradamento LCR and Instradamento CPS: lists, forms and the editors
 * of the lines of a set and of the prefix rules.
 */
public class RoutingJobsTest {

	/**
	 * The list frame shared by the helpers; deleteAll disposes it, so nothing may use it after
	 * that call.
	 */
	private BaseFrame list;
	private JTable table;

	/** Lines linea1..n, through the DAO. */
	private void lines(int n) throws Exception {
		// Lines are saved in order, so on a fresh context the tests expect linea i to get id i;
		// prefixRules (setLineId(i)) and the stored-order check in the set test rely on this.
		for (int i = 1; i <= n; i++) {
			TelephonyLine l = new TelephonyLine();
			l.setName("linea" + i);
			GenericDao.genericDaoForClass(TelephonyLineDao.class).save(l);
		}
	}

	private void openList(JPanel panel, String page) throws Exception {
		list = new BaseFrame(panel, page);
		list.setVisible(true);
		table = find(list.getContentPane(), JTable.class);
		// Every caller starts from an empty list, so the helper waits for zero rows before any
		// button is pressed.
		waitRows(table, 0);
	}

	/** "-" on every row. */
	private void deleteAll() throws Exception {
		// Selects the range from the first to the last row, so a single "-" removes every record.
		select(table, 0, table.getRowCount() - 1);
		release(button(list, "-"));
		waitRows(table, 0);
		list.dispose();
	}

	@Test
	public void routingSetsKeepTheOrderOfTheirLines() throws Exception {
		freshContext();
		lines(3);
		openList(new RoutingSetList(), "pages/routingset.html");
		release(button(list, "+"));
		Window form = windowWith(RoutingSetForm.class);
		// linea3 is moved before linea1, and the assertion below expects "[linea3, linea1]", so a
		// set keeps the order in which lines were moved, not their name order.
		moveRight((Container) labelled(form, "Linee"), "linea3", "linea1");
		clickLater(button(form, "Salva"));
		waitRows(table, 1);
		release(button(list, "+"));
		form = windowWith(RoutingSetForm.class);
		moveRight((Container) labelled(form, "Linee"), "linea2");
		clickLater(button(form, "Salva"));
		waitRows(table, 2);
		assertEquals("[linea3, linea1]", table.getValueAt(0, 1));
		// a set without lines is refused with its warning
		Object before = table.getModel();
		release(button(list, "+"));
		clickLater(button(windowWith(RoutingSetForm.class), "Salva"));
		// Saving the empty form raises a WarningDialog, whose Chiudi is pressed; the table is then
		// expected to refill with its count still 2, because the set was not stored.
		release(button(window(WarningDialog.class), "Chiudi"));
		waitRefill(table, before, 2);

		// Edit set 1: linea3 taken out and put back after linea2
		before = table.getModel();
		select(table, 0, 0);
		release(button(list, "Edit"));
		final Container lines = (Container) labelled(windowWith(RoutingSetForm.class), "Linee");
		// The second JList is the chosen side of the editor; its first entry (linea3) is selected
		// and sent back with "<". This touches Swing components directly, so it runs on the EDT.
		onEdt(new Runnable() {
			public void run() {
				findAll(lines, JList.class).get(1).setSelectedIndex(0);
				button(lines, "<").doClick();
			}
		});
		// After linea3 is taken out, linea2 and then linea3 are moved, giving linea1, linea2,
		// linea3.
		moveRight(lines, "linea2", "linea3");
		clickLater(button(windowWith(RoutingSetForm.class), "Salva"));
		waitRefill(table, before, 2);
		assertEquals("[linea1, linea2, linea3]", table.getValueAt(0, 1));
		RoutingSet s = GenericDao.genericDaoForClass(LineRoutingSetElementDao.class).getRoutingSetById(1);
		// The third stored route (index 2) must hold line id 3, which checks the stored order and
		// not only the displayed cell.
		assertEquals(Integer.valueOf(3), s.getRoutes().get(2).getLineId());
		deleteAll();
	}

	/**
	 * On a fresh context: two sets, a routing of the list panel with rules "39" and "0039" (a second "39" refused,
	 * left in the field), edited to drop "39", a second routing; then both deleted.
	 */
	private void prefixRules(JPanel panel, String page, Class<? extends StandardFormPanel> formType, String rules)
			throws Exception {
		lines(2);
		// Two sets, each holding one line, so that the group choices "Gruppo 1 [linea1]" and
		// "Gruppo 2 [linea2]" exist for the rule editor.
		for (int i = 1; i <= 2; i++) {
			RoutingSet s = new RoutingSet();
			LineRoutingSetElement e = new LineRoutingSetElement();
			e.setLineId(i);
			s.getRoutes().add(e);
			GenericDao.genericDaoForClass(LineRoutingSetElementDao.class).saveRoutingSet(s);
		}
		openList(panel, page);
		release(button(list, "+"));
		Window form = windowWith(formType);
		((JTextField) labelled(form, "Nome")).setText("uno");
		final Container editor = (Container) labelled(form, rules);
		final JTextField prefix = find(editor, JTextField.class);
		final JTable ruletable = find(editor, JTable.class);
		// The third row repeats prefix 39 with another group. It is expected to be refused and
		// left in the prefix field, hence two rule rows and the field still reading "39".
		String[][] input = { { "39", "Gruppo 1 [linea1]" }, { "0039", "Gruppo 2 [linea2]" }, { "39", "Gruppo 2 [linea2]" } };
		for (final String[] r : input) {
			onEdt(new Runnable() {
				public void run() {
					prefix.setText(r[0]);
				}
			});
			// r is final so the anonymous Runnable can capture it; the prefix is typed on the EDT
			// before the group is picked and ">>" adds the rule.
			pick(editor, r[1]);
			release(button(editor, ">>"));
		}
		assertEquals(2, ruletable.getRowCount());
		assertEquals("39", prefix.getText());
		clickLater(button(form, "Salva"));
		waitRows(table, 1);
		// Column 2 lists the rules as "prefix -> group" in the order they were added.
		assertEquals("[39 -> Gruppo 1 [linea1], 0039 -> Gruppo 2 [linea2]]", table.getValueAt(0, 2));

		Object before = table.getModel();
		select(table, 0, 0);
		release(button(list, "Edit"));
		form = windowWith(formType);
		// The rule table is looked up again in the new edit form, which must open with both stored
		// rules.
		final JTable edited = find((Container) labelled(form, rules), JTable.class);
		assertEquals(2, edited.getRowCount());
		// Row 0 is "39"; removing it leaves only the "0039" rule.
		select(edited, 0, 0);
		release(button((Container) labelled(form, rules), "-"));
		clickLater(button(form, "Salva"));
		waitRefill(table, before, 1);
		assertEquals("[0039 -> Gruppo 2 [linea2]]", table.getValueAt(0, 2));

		// A second routing with a name but no rules is accepted, bringing the table to two rows
		// before both are deleted.
		release(button(list, "+"));
		form = windowWith(formType);
		((JTextField) labelled(form, "Nome")).setText("due");
		clickLater(button(form, "Salva"));
		waitRows(table, 2);
		deleteAll();
	}

	@Test
	public void lcrRoutingsWithPrefixRules() throws Exception {
		freshContext();
		prefixRules(new LCRRoutingList(), "pages/lcr.html", LCRRoutingForm.class, "Regole LCR");
	}

	@Test
	public void lcrRulesStoredTwiceForAPrefixAreRemovedTogether() throws Exception {
		freshContext();
		// Two rules with prefix 39 are stored straight through saveFull, which the form itself
		// would refuse. Removing the first shown row is expected to drop both of them, leaving
		// only "44".
		LCRRouting routing = new LCRRouting();
		routing.setName("uno");
		for (String p : new String[] { "39", "39", "44" }) {
			LCRRoutingRule rule = new LCRRoutingRule();
			rule.setPrefix(p);
			routing.getLcrroutes().add(rule);
		}
		GenericDao.genericDaoForClass(LCRRoutingDao.class).saveFull(routing);
		// The list is opened by hand rather than with openList, because it must show the one
		// seeded routing, not zero rows.
		list = new BaseFrame(new LCRRoutingList(), "pages/lcr.html");
		list.setVisible(true);
		table = find(list.getContentPane(), JTable.class);
		waitRows(table, 1);
		release(button(list, "Edit"));
		final Container rules = (Container) labelled(windowWith(LCRRoutingForm.class), "Regole LCR");
		JTable shown = find(rules, JTable.class);
		select(shown, 0, 0);
		release(button(rules, "-"));
		assertEquals(1, shown.getRowCount());
		assertEquals("44", shown.getValueAt(0, 0));
		list.dispose();
	}

	@Test
	public void cpsRoutingsWithPrefixRules() throws Exception {
		freshContext();
		prefixRules(new CPSRoutingList(), "pages/cps.html", CPSRoutingForm.class, "Regole CPS");
	}
}
