/*
 * Drives the answering-group list window: three users are stored, two groups are added with
 * members chosen in the form's two-list selector, the first is edited to swap a member, and both
 * are deleted. Each save answers No to the dial-plan dialog, and the checks read the groups back
 * through the DAO with their users.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.muscariello.smm.GenericDao;

import it.seltevo.appliance.gui.panels.stdlist.MultipleSelectionList;
import it.seltevo.lats.dao.AnsweringGroupDao;
import it.seltevo.lats.dao.InternalDialplanDao;
import it.seltevo.lats.dao.TelephonyUserDao;
import it.seltevo.lats.models.AnsweringGroup;
import it.seltevo.lats.models.TelephonyUser;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Gruppi di Risposta: groups with their members chosen in the two lists, edited and deleted.
 */
public class AnsweringGroupJobsTest {

	/** "+", name and members, Salva, then "No" in the dial-plan dialog. */
	private void newGroup(BaseFrame list, final String name, String... members) throws Exception {
		release(button(list, "+"));
		final Window form = windowWith(AnsweringGroupForm.class);
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Nome")).setText(name);
			}
		});
		// Members are moved to the chosen list in the order given, which is the order the group
		// keeps, as the later checks show.
		moveRight((MultipleSelectionList) labelled(form, "Membri"), members);
		clickLater(button(form, "Salva"));
		// Answering No leaves the internal dial plan empty, as checked after both groups are
		// saved.
		release(button(window(DialplanAdd.class), "No"));
	}

	@Test
	public void groupsAddedWithMembersEditedAndDeleted() throws Exception {
		freshContext();
		TelephonyUserDao users = GenericDao.genericDaoForClass(TelephonyUserDao.class);
		for (String name : new String[] { "mario", "luigi", "anna" }) {
			TelephonyUser u = new TelephonyUser();
			u.setUsername(name);
			users.save(u);
		}
		AnsweringGroupDao dao = GenericDao.genericDaoForClass(AnsweringGroupDao.class);
		BaseFrame list = new BaseFrame(new AnsweringGroupList(), "pages/ansg.html");
		list.setVisible(true);
		final JTable table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);

		newGroup(list, "centralino", "mario", "anna");
		newGroup(list, "notte", "luigi");
		waitRows(table, 2);
		assertEquals("centralino", table.getValueAt(0, 1));
		// The order follows the selection, not storage: anna was stored after luigi yet follows
		// mario here.
		assertEquals("[mario, anna]", dao.getCompleteElement(1).getMyUsers().toString());
		assertEquals("[luigi]", dao.getCompleteElement(2).getMyUsers().toString());
		assertTrue(GenericDao.genericDaoForClass(InternalDialplanDao.class).getAllValueObjects().isEmpty());

		// Edit "centralino": members shown; mario leaves, luigi joins
		Object before = table.getModel();
		select(table, 0, 0);
		release(button(list, "Edit"));
		final Window edit = windowWith(AnsweringGroupForm.class);
		final MultipleSelectionList members = (MultipleSelectionList) labelled(edit, "Membri");
		assertEquals("[mario, anna]", members.getValue().toString());
		onEdt(new Runnable() {
			public void run() {
				// The list at index 1 holds the chosen members; its first entry, mario, is
				// selected and "<" moves it back.
				findAll(members, JList.class).get(1).setSelectedIndex(0);
				button(members, "<").doClick();
			}
		});
		moveRight(members, "luigi");
		clickLater(button(edit, "Salva"));
		waitRefill(table, before, 2);
		AnsweringGroup g = dao.getCompleteElement(1);
		assertEquals("centralino", g.getName());
		// The kept member comes first and the added one after: anna, then luigi.
		assertEquals(Arrays.asList("anna", "luigi"), Arrays.asList(g.getMyUsers().get(0).getUsername(), g.getMyUsers().get(1).getUsername()));

		select(table, 0, 1);
		release(button(list, "-"));
		waitRows(table, 0);
		assertTrue(dao.getCompleteElements().isEmpty());
		// Deleting the groups leaves all three users in place.
		assertEquals(3, users.getAllElements().size());
		list.dispose();
	}
}
