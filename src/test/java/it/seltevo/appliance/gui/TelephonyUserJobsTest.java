/*
 * Drives the user list and form, in which each new user, once saved, is followed by a DialplanAdd
 * dialog for an extension. openList sets the list and table fields, and the After method disposes
 * list, so every test has to call openList. addUser presses "+", types a name, saves and returns
 * that dialog, and extension types into the dialog's first text field. The second test checks that
 * a blank extension keeps the dialog open and that reusing an extension asks through an AskDialog
 * before moving it.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.muscariello.smm.GenericDao;

import it.seltevo.appliance.gui.panels.stdlist.MultipleInputList;
import it.seltevo.lats.dao.AccessGroupDao;
import it.seltevo.lats.dao.InternalDialplanDao;
import it.seltevo.lats.dao.TelephonyUserDao;
import it.seltevo.lats.models.AccessGroup;
import it.seltevo.lats.models.DialplanableElementVO;
import it.seltevo.lats.models.TelephonyUser;

import java.awt.Container;
import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

/**
 * Utenze Telefoniche: the user list and form, and the dial-plan dialog after a new user.
 */
public class TelephonyUserJobsTest {

	private BaseFrame list;
	private JTable table;

	@After
	public void close() {
		// Runs after each test and relies on openList having set list.
		list.dispose();
	}

	private void openList() throws Exception {
		list = new BaseFrame(new TelephonyUserList(), "pages/teluser.html");
		list.setVisible(true);
		table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);
	}

	/** "+" with the name typed in the form, then Salva: gives the dial-plan dialog. */
	private DialplanAdd addUser(final String name) throws Exception {
		release(button(list, "+"));
		final Window form = windowWith(TelephonyUserForm.class);
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Nome utente")).setText(name);
			}
		});
		clickLater(button(form, "Salva"));
		return window(DialplanAdd.class);
	}

	private void extension(final DialplanAdd dp, final String ext) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				find(dp.getContentPane(), JTextField.class).setText(ext);
			}
		});
	}

	@Test
	public void usersAddedWithTheirEditorsEditedAndDeleted() throws Exception {
		freshContext();
		AccessGroup g = new AccessGroup();
		g.setGroupName("interni");
		GenericDao.genericDaoForClass(AccessGroupDao.class).save(g);
		TelephonyUserDao dao = GenericDao.genericDaoForClass(TelephonyUserDao.class);
		openList();

		release(button(list, "+"));
		final Window form = windowWith(TelephonyUserForm.class);
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Nome utente")).setText("mario");
				((JComboBox) labelled(form, "Tipo utenza")).setSelectedIndex(1);
				((JComboBox) labelled(form, "Gruppo di accesso")).setSelectedIndex(1);
			}
		});
		addEntries((Container) labelled(form, "Host consentiti"), "10.0.0.1", "10.0.0.2");
		moveRight((Container) labelled(form, "Codec"), "ulaw", "alaw");
		clickLater(button(form, "Salva"));
		// Every new user raises the dial-plan dialog; "No" skips the extension, and the user row
		// still appears.
		release(button(window(DialplanAdd.class), "No"));
		release(button(addUser("luigi"), "No"));
		waitRows(table, 2);
		assertEquals("mario", table.getValueAt(0, 1));
		assertEquals("interni", table.getValueAt(0, 4));
		// mario was saved first on a fresh context, so he is read back with id 1.
		TelephonyUser mario = dao.getFullElement(1);
		assertEquals("10.0.0.1;10.0.0.2", mario.getAllowedHosts());
		assertEquals("ulaw;alaw", mario.getCodecs());
		assertEquals(Integer.valueOf(TelephonyUser.USERTYPE_PEER), mario.getUserType());

		// Edit: the form opens filled in; a host removed, the name changed
		select(table, 0, 0);
		final TableModel before = table.getModel();
		release(button(list, "Edit"));
		final Window edit = windowWith(TelephonyUserForm.class);
		// The hosts editor must already hold the two stored hosts, which shows the form was filled
		// from the saved user.
		final MultipleInputList hosts = (MultipleInputList) labelled(edit, "Host consentiti");
		assertEquals(2, hosts.getValue().size());
		// The edits and Salva run in one EDT task; the DAO checks right after expect the save to
		// be finished when it returns.
		onEdt(new Runnable() {
			public void run() {
				JTextField name = (JTextField) labelled(edit, "Nome utente");
				assertEquals("mario", name.getText());
				name.setText("mario2");
				find(hosts, JList.class).setSelectedIndex(0);
				button(hosts, "Rimuovi").doClick();
				button(edit, "Salva").doClick();
			}
		});
		assertEquals("mario2", dao.getFullElement(1).getUsername());
		assertEquals("10.0.0.2", dao.getFullElement(1).getAllowedHosts());

		// "-" on both rows, once the list is filled again: refused while the database is locked
		waitRefill(table, before, 2);
		// The model is captured only after the refill, so the next waitRefill waits for a further
		// reload rather than matching this one.
		final TableModel filled = table.getModel();
		select(table, 0, 1);
		assertTrue(deleteWhileLocked(list).contains("database is locked"));
		waitRefill(table, filled, 2);
		assertEquals(2, dao.getFullElements().size());
		select(table, 0, 1);
		release(button(list, "-"));
		waitRows(table, 0);
		assertTrue(dao.getFullElements().isEmpty());
	}

	@Test
	public void dialplanDialogRefusesABlankExtensionAndAsksBeforeReplacingOne() throws Exception {
		freshContext();
		InternalDialplanDao dialplan = GenericDao.genericDaoForClass(InternalDialplanDao.class);
		openList();

		DialplanAdd dp = addUser("mario");
		// Three spaces count as blank, so Aggiungi must leave the dialog showing.
		extension(dp, "   ");
		release(button(dp, "Aggiungi"));
		assertTrue(dp.isShowing());
		extension(dp, "201");
		release(button(dp, "Aggiungi"));
		assertTrue(!dp.isShowing());

		// 201 is mario's: "No" keeps it and the dialog, "Si" gives it to luigi
		dp = addUser("luigi");
		// With its surrounding spaces, " 201 " is still expected to clash with mario's 201 and
		// bring up the AskDialog.
		extension(dp, " 201 ");
		// Aggiungi is pressed with releaseLater, and only then the AskDialog's button, because the
		// ask dialog appears in response to that press.
		releaseLater(button(dp, "Aggiungi"));
		release(button(window(AskDialog.class), "No"));
		assertTrue(dp.isShowing());
		// After "No", the only entry still points at element 1, mario.
		assertEquals(Integer.valueOf(1), dialplan.getAllValueObjects().get(0).getElementId());
		releaseLater(button(dp, "Aggiungi"));
		release(button(window(AskDialog.class), "Si"));
		waitRows(table, 2);
		List<DialplanableElementVO> all = dialplan.getAllValueObjects();
		// After "Si", one entry remains: extension 201, now owned by element 2, luigi.
		assertEquals(1, all.size());
		assertEquals("201", all.get(0).getExtension());
		assertEquals(Integer.valueOf(2), all.get(0).getElementId());
	}
}
