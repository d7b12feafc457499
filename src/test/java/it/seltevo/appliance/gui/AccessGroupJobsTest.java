/*
 * Runs the access-group list window against a fresh context: two groups are added, one with an LCR
 * outbound rule and one without, the second is edited to take the rule, both are deleted, and two
 * quick reloads of 200 stored groups are counted. After each action the test waits on the table
 * before checking it and the DAO.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.muscariello.smm.GenericDao;

import it.seltevo.appliance.gui.panels.WarningDialog;
import it.seltevo.lats.dao.AccessGroupDao;
import it.seltevo.lats.dao.LCRRoutingDao;
import it.seltevo.lats.models.AccessGroup;
import it.seltevo.lats.models.LCRRouting;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Gruppi di Accesso: list and form with the outbound rule editor.
 */
public class AccessGroupJobsTest {

	/**
	 * Opens the new-group form with "+" and types the name on the event thread, returning the form
	 * unsaved so the caller can set the rule or save at once.
	 */
	private Window newGroup(BaseFrame list, final String name) throws Exception {
		release(button(list, "+"));
		final Window form = windowWith(AccessGroupUserForm.class);
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Nome del gruppo")).setText(name);
			}
		});
		return form;
	}

	@Test
	public void groupsAddedWithAnOutboundRuleEditedAndDeleted() throws Exception {
		freshContext();
		LCRRouting lcr = new LCRRouting();
		lcr.setName("lcr1");
		// The LCR routing exists before the form opens so the rule editor can offer "lcr1".
		GenericDao.genericDaoForClass(LCRRoutingDao.class).saveFull(lcr);
		AccessGroupDao dao = GenericDao.genericDaoForClass(AccessGroupDao.class);
		BaseFrame list = new BaseFrame(new AccessGroupList(), "pages/accessgroup.html");
		list.setVisible(true);
		final JTable table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);

		Window form = newGroup(list, "interni");
		Container rule = (Container) labelled(form, "Instradamento in uscita");
		pick(rule, "Instradamento LCR");
		pick(rule, "lcr1");
		clickLater(button(form, "Salva"));
		waitRows(table, 1);
		// without a rule the group is saved with its warning
		clickLater(button(newGroup(list, "esterni"), "Salva"));
		release(button(window(WarningDialog.class), "Chiudi"));
		waitRows(table, 2);
		assertEquals("lcr1", table.getValueAt(0, 2));
		assertNull(dao.getFullElement(2).getRoutingMethod());
		// Edit "esterni": filled in, given the LCR rule
		Object before = table.getModel();
		select(table, 1, 1);
		release(button(list, "Edit"));
		final Window edit = windowWith(AccessGroupUserForm.class);
		assertEquals("esterni", ((JTextField) labelled(edit, "Nome del gruppo")).getText());
		rule = (Container) labelled(edit, "Instradamento in uscita");
		pick(rule, "Instradamento LCR");
		pick(rule, "lcr1");
		clickLater(button(edit, "Salva"));
		waitRefill(table, before, 2);
		assertEquals("lcr1", table.getValueAt(1, 2));
		assertEquals(2, dao.getFullElements().size());

		// Rows 0 through 1 are selected, so "-" removes both groups, as the empty table and DAO
		// confirm.
		select(table, 0, 1);
		release(button(list, "-"));
		waitRows(table, 0);
		assertTrue(dao.getFullElements().isEmpty());

		// "Agg." pressed twice in a row: the two loads still show each group once
		for (int i = 0; i < 200; i++) {
			AccessGroup g = new AccessGroup();
			g.setGroupName("gruppo" + i);
			dao.save(g);
		}
		Object loaded = table.getModel();
		release(button(list, "Agg."));
		release(button(list, "Agg."));
		waitRefill(table, loaded, 200);
		// The pause lets a second load that finishes after the first land before the count of 200
		// is checked.
		Thread.sleep(1000);
		assertEquals(200, table.getRowCount());
		list.dispose();
	}
}
