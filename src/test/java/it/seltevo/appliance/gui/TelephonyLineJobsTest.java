/*
 * Adds two telephony lines through the form (one with every editor filled, one with only a name),
 * edits the first, fails a deletion under a database lock and then deletes both. Each step is
 * checked against table cells and getFullObject. An ICMSInstancesArchive named trad1 is saved
 * first so that the form can offer it for picking. newLine presses "+" and types only the name,
 * returning the open form for the caller to fill and save.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.dao.ICMSInstancesArchiveDao;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.models.ICMSInstancesArchive;
import it.seltevo.lats.models.TelephonyLine;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Linee Telefoniche: list and form with combos, check box, list editors and inbound rule.
 */
public class TelephonyLineJobsTest {

	private Window newLine(BaseFrame list, final String name) throws Exception {
		release(button(list, "+"));
		final Window form = windowWith(TelephonyLineForm.class);
		// The name field is set on the EDT because the form is already showing.
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Nome")).setText(name);
			}
		});
		return form;
	}

	@Test
	public void linesAddedWithEveryEditorEditedAndDeleted() throws Exception {
		freshContext();
		ICMSInstancesArchive rule = new ICMSInstancesArchive();
		rule.setIcms(1);
		rule.setName("trad1");
		GenericDao.genericDaoForClass(ICMSInstancesArchiveDao.class).save(rule);
		TelephonyLineDao dao = GenericDao.genericDaoForClass(TelephonyLineDao.class);
		BaseFrame list = new BaseFrame(new TelephonyLineList(), "pages/tellines.html");
		list.setVisible(true);
		final JTable table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);

		final Window form = newLine(list, "linea1");
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Password")).setText("pw1");
				((JCheckBox) labelled(form, "Usa proxy in uscita")).setSelected(true);
			}
		});
		addEntries((Container) labelled(form, "Host consentiti"), "192.168.1.1", "192.168.1.2");
		moveRight((Container) labelled(form, "Codec"), "ulaw", "alaw");
		addEntries((Container) labelled(form, "Numeri assegnati"), "0612345", "0612346");
		// Picking this choice is expected to store registration 1, as asserted below.
		pick(form, "Registrazione verso il provider");
		pick(form, "trad1");
		clickLater(button(form, "Salva"));
		waitRows(table, 1);
		clickLater(button(newLine(list, "linea2"), "Salva"));
		waitRows(table, 2);
		// Row 0 is linea1: column 3 shows its assigned numbers joined by ";" and column 4 shows
		// the picked rule's name.
		assertEquals("0612345;0612346", table.getValueAt(0, 3));
		assertEquals("trad1", table.getValueAt(0, 4));
		TelephonyLine l = dao.getFullObject(1);
		assertEquals("192.168.1.1;192.168.1.2", l.getAllowedHosts());
		assertEquals("ulaw;alaw", l.getCodecs());
		assertEquals(Boolean.TRUE, l.getUseOutboundProxy());
		assertEquals(Integer.valueOf(1), l.getRegistration());

		// Edit linea1: filled in; the check box cleared and the name changed
		Object before = table.getModel();
		// The model is read before Edit, so waitRefill can wait for the table that follows the
		// save.
		select(table, 0, 0);
		release(button(list, "Edit"));
		final Window edit = windowWith(TelephonyLineForm.class);
		onEdt(new Runnable() {
			public void run() {
				JCheckBox proxy = (JCheckBox) labelled(edit, "Usa proxy in uscita");
				assertTrue(proxy.isSelected());
				proxy.setSelected(false);
				((JTextField) labelled(edit, "Nome")).setText("linea1b");
			}
		});
		clickLater(button(edit, "Salva"));
		waitRefill(table, before, 2);
		assertEquals("linea1b", table.getValueAt(0, 1));
		// The proxy flag is now stored FALSE, while the assigned numbers survive an edit that
		// never touched them.
		assertEquals(Boolean.FALSE, dao.getFullObject(1).getUseOutboundProxy());
		assertEquals("0612345;0612346", dao.getFullObject(1).getAssignedDID());

		// a deletion the database refuses is shown and the lines stay
		before = table.getModel();
		// Both rows are selected. deleteWhileLocked returns the shown error text, which must
		// mention the lock, and both lines must still be stored afterwards.
		select(table, 0, 1);
		assertTrue(deleteWhileLocked(list).contains("database is locked"));
		waitRefill(table, before, 2);
		assertEquals(2, dao.getAllFullObjects().size());

		// The selection is made again on the refilled table before the real deletion.
		select(table, 0, 1);
		release(button(list, "-"));
		waitRows(table, 0);
		assertTrue(dao.getAllFullObjects().isEmpty());
		list.dispose();
	}
}
