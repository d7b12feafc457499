/*
 * Exercises the internal dial plan list and form over a fresh database. Before the list opens, one
 * telephony user and one Letocrono command are saved through their DAOs. Each entry is added with
 * "+" and then fill, which types the extension, picks an element type and an element in the
 * selector, and clicks Salva without waiting. Rows are checked both in the table and in the value
 * objects returned by InternalDialplanDao; then one entry is edited and both entries are deleted.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.muscariello.smm.GenericDao;

import it.seltevo.appliance.gui.handlers.DialplanableElementSelector;
import it.seltevo.lats.dao.InternalDialplanDao;
import it.seltevo.lats.dao.LetocronoCommandDao;
import it.seltevo.lats.dao.TelephonyUserDao;
import it.seltevo.lats.models.DialplanableElementVO;
import it.seltevo.lats.models.LetocronoCommand;
import it.seltevo.lats.models.TelephonyUser;

import java.awt.Window;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Piano di Numerazione Interno: extensions given to elements chosen by type, changed and deleted.
 */
public class InternalDialplanJobsTest {

	/** Types the extension and, when given, picks the element type and the element. */
	private void fill(final Window form, final String ext, String type, String element) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Interno")).setText(ext);
			}
		});
		// A null type leaves the element as it was, which lets the edit change only the extension.
		if (type != null) {
			DialplanableElementSelector sel = (DialplanableElementSelector) labelled(form, "Elemento");
			pick(sel, type);
			pick(sel, element);
		}
		// The click is handed to the event thread without waiting, because the save may open a
		// modal dialog.
		clickLater(button(form, "Salva"));
	}

	@Test
	public void extensionsAddedForChosenElementsChangedAndDeleted() throws Exception {
		freshContext();
		TelephonyUser mario = new TelephonyUser();
		mario.setUsername("mario");
		GenericDao.genericDaoForClass(TelephonyUserDao.class).save(mario);
		LetocronoCommand cmd = new LetocronoCommand();
		// The command's element id and action shape its toString, and the selector lists the
		// command under that text, which is why toString is what the test picks.
		cmd.setElementId(12);
		cmd.setActionType(LetocronoCommand.ACTION_ON);
		GenericDao.genericDaoForClass(LetocronoCommandDao.class).save(cmd);
		InternalDialplanDao dao = GenericDao.genericDaoForClass(InternalDialplanDao.class);
		BaseFrame list = new BaseFrame(new InternalDialplanList(), "pages/idp.html");
		list.setVisible(true);
		final JTable table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);

		release(button(list, "+"));
		fill(windowWith(InternalDialplanForm.class), "201", "Utenza Telefonica", "mario");
		waitRows(table, 1);
		release(button(list, "+"));
		fill(windowWith(InternalDialplanForm.class), "301", "Comando Letocrono", cmd.toString());
		waitRows(table, 2);
		assertEquals("201", table.getValueAt(0, 1));
		assertEquals("Utenza Telefonica", table.getValueAt(0, 2));
		assertEquals("mario", table.getValueAt(0, 3));
		assertEquals("Comando Letocrono", table.getValueAt(1, 2));
		// The entries are expected in the order they were added: index 0 is the user and index 1
		// the command.
		List<DialplanableElementVO> all = dao.getAllValueObjects();
		assertEquals(mario, all.get(0).getDialplanElement());
		assertEquals(cmd, all.get(1).getDialplanElement());

		// Edit mario's entry: filled in, given another extension
		Object before = table.getModel();
		select(table, 0, 0);
		release(button(list, "Edit"));
		Window edit = windowWith(InternalDialplanForm.class);
		assertEquals("201", ((JTextField) labelled(edit, "Interno")).getText());
		assertEquals(mario, ((DialplanableElementSelector) labelled(edit, "Elemento")).getValue());
		// Only the extension changes. The table must reload still holding two rows, and the entry
		// with key 1 must now hold 202.
		fill(edit, "202", null, null);
		waitRefill(table, before, 2);
		assertEquals("202", table.getValueAt(0, 1));
		assertEquals(2, dao.getAllValueObjects().size());
		assertEquals("202", dao.getValueObject(1).getExtension());

		// With both rows selected, a single "-" removes them, and the DAO must then be empty.
		select(table, 0, 1);
		release(button(list, "-"));
		waitRows(table, 0);
		assertTrue(dao.getAllValueObjects().isEmpty());
		list.dispose();
	}
}
