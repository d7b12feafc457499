/*
 * Starts a fresh context, checks that its initialisation produced the timezone and catalog
 * managers, then opens the main frame around the user list and checks its menu titles and that the
 * table loads with more than one column.
 */
package it.seltevo.appliance.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.seltevo.appliance.gui.sys.GUIContext;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

public class ApplianceGUIStartTest {

	@Test
	public void initOnFreshDatabaseAndMainFrameAroundTheUserList() throws Exception {
		GUIContext ctx = GuiTestSupport.freshContext();
		// set by the last step of init: every earlier step ran
		assertEquals(Boolean.FALSE, ctx.getIpdnsschedopsvirtual());
		assertTrue(ctx.getTimezoneManager() != null && ctx.getCatalogManager() != null);

		JFrame main = (JFrame) ctx.getNewFrame(new TelephonyUserList());
		main.setVisible(true);
		StringBuilder menus = new StringBuilder();
		for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++)
			menus.append(main.getJMenuBar().getMenu(i).getText()).append(';');
		// contains rather than equals, so other menus may sit before or after these four; the
		// failure message shows the actual titles.
		assertTrue(menus.toString(), menus.toString().contains("Azioni;Finestre;Configurazione Apparato Remoto;Help"));
		JTable users = GuiTestSupport.find(main.getContentPane(), JTable.class);
		GuiTestSupport.waitRows(users, 0);
		assertTrue(users.getColumnCount() > 1);
		main.dispose();
	}
}
