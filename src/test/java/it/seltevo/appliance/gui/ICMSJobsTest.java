/*
 * Tests the incoming-call routing list and the special-functions list, each opened in a BaseFrame
 * over a fresh database. New rules go through newRule: "+" opens the selection dialog for type and
 * name, and its "Avanti" leads to the ICMS form, where parameters are picked and saved. After each
 * save the list table is polled until it shows the expected row count. Answering groups and audio
 * messages are saved through their DAOs beforehand, so the forms have items to offer. Saved
 * parameters are read back through the ICMS manager, which checks what was stored and not only
 * what the table shows.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.muscariello.smm.GenericDao;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.panels.ICMSFormPanel;
import it.seltevo.appliance.gui.panels.ObjResolverComboBox;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.AnsweringGroupDao;
import it.seltevo.lats.dao.AudioMessageDao;
import it.seltevo.lats.icms.ICMSConfigValue;
import it.seltevo.lats.models.AnsweringGroup;
import it.seltevo.lats.models.AudioMessage;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Test;

/**
 * Instradamento Chiamate Entranti and Funzioni Speciali: type and name chosen in the selection
 * dialog, parameters in the ICMS form.
 */
public class ICMSJobsTest {

	/**
	 * Saves a named answering group and returns the key the DAO gives it; that key is later
	 * compared with the rule's stored parameter.
	 */
	private static Integer group(String name) throws Exception {
		AnsweringGroup g = new AnsweringGroup();
		g.setName(name);
		return GenericDao.genericDaoForClass(AnsweringGroupDao.class).save(g);
	}

	/** "+", then type (the only one of its list) and name in the selection dialog: the new form. */
	private static Window newRule(BaseFrame list, final String type, final String name) throws Exception {
		// Not waited for, because the "+" handler opens the modal selection dialog and a blocking
		// release would stall the test thread.
		releaseLater(button(list, "+"));
		final ICMSSelectionDialog sel = window(ICMSSelectionDialog.class);
		// Each list is expected to offer exactly one rule type in its selection dialog.
		assertEquals(1, find(sel.getContentPane(), JComboBox.class).getItemCount());
		pick(sel, type);
		onEdt(new Runnable() {
			public void run() {
				find(sel.getContentPane(), JTextField.class).setText(name);
				button(sel, "Avanti").doClick();
			}
		});
		// The form is found by the panel it holds, not by its window class.
		return windowWith(ICMSFormPanel.class);
	}

	@Test
	public void incomingRulesAddedEditedOfferedToLinesAndDeleted() throws Exception {
		GUIContext ctx = freshContext();
		group("gruppo1");
		Integer g2 = group("gruppo2");
		BaseFrame list = new BaseFrame(new ICMSList(), "pages/icms.html");
		list.setVisible(true);
		JTable table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);
		// Adds two rules, regolaN tied to gruppoN; after each save the table must grow to N rows,
		// for example 2 after the second pass.
		for (int i = 1; i <= 2; i++) {
			Window form = newRule(list, "Instradamento tradizionale", "regola" + i);
			pick(form, "gruppo" + i);
			release(button(form, "Salva"));
			waitRows(table, i);
		}
		// Column 2 holds the rule name and column 1 its type.
		assertEquals("regola1", table.getValueAt(0, 2));
		assertEquals("Instradamento tradizionale", table.getValueAt(0, 1));
		// This second list is never shown and loads its own rows from the database, so finding two
		// rows there proves both rules were stored and not only displayed.
		BaseFrame reopened = new BaseFrame(new ICMSList(), "pages/icms.html");
		waitRows(find(reopened.getContentPane(), JTable.class), 2);
		reopened.dispose();

		// Edit regola1: its group shown, changed to gruppo2
		Object before = table.getModel();
		// The model saved just above lets waitRefill tell when the reload after the save has
		// replaced it.
		select(table, 0, 0);
		release(button(list, "Edit"));
		Window edit = windowWith(ICMSFormPanel.class);
		assertEquals("gruppo1", String.valueOf(find(edit, ObjResolverComboBox.class).getSelectedItem()));
		pick(edit, "gruppo2");
		release(button(edit, "Salva"));
		waitRefill(table, before, 2);
		Integer id = Integer.valueOf(String.valueOf(table.getValueAt(0, 0)));
		// The rule's first configuration value holds the group key, so after the edit it must
		// equal gruppo2's key.
		assertEquals(g2, ctx.getICMSManager().loadICMSInstance(id).getConfiguration().get(0).getScalarValue());

		// The inbound-rule editor of a new line offers both rules; the line saved with regola1
		BaseFrame lines = new BaseFrame(new TelephonyLineList(), "pages/tellines.html");
		release(button(lines, "+"));
		final Window line = windowWith(TelephonyLineForm.class);
		// Picking regola2 and then regola1 shows that the combo offers both rules; the last pick
		// is the one the line keeps.
		pick(line, "regola2");
		pick(line, "regola1");
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(line, "Nome")).setText("linea1");
				button(line, "Salva").doClick();
			}
		});
		lines.dispose();

		// regola1 is used by the line: its deletion is refused with the reason, the rows stay
		before = table.getModel();
		// Both rows are selected. Deleting them is refused because the line uses regola1, and once
		// the dialog is closed the table reloads with both rows still there.
		select(table, 0, 1);
		releaseLater(button(list, "-"));
		ErrorDialog ed = window(ErrorDialog.class);
		assertTrue(find(ed.getContentPane(), JTextPane.class).getText().startsWith("regola usata dalla linea"));
		release(button(ed, "Chiudi"));
		waitRefill(table, before, 2);
		// Only regola2, which no line uses, is then deleted, leaving one row.
		select(table, 1, 1);
		release(button(list, "-"));
		waitRows(table, 1);
		list.dispose();
	}

	@Test
	public void specialFunctionAddedAndDeleted() throws Exception {
		freshContext();
		AudioMessage m = new AudioMessage();
		m.setName("benvenuto");
		GenericDao.genericDaoForClass(AudioMessageDao.class).save(m);
		BaseFrame list = new BaseFrame(new ICMSListDialplanable(), "pages/icms-dialpl.html");
		list.setVisible(true);
		JTable table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);
		final Window form = newRule(list, "Risponditore automatico (IVR)", "menu1");
		pick(form, "benvenuto");
		// The key editor is a container found by its label; its "+" adds an entry whose text field
		// then receives the extension.
		final Container keys = (Container) labelled(form, "Interni dei tasti 1, 2, ...");
		release(button(keys, "+"));
		final JTextField wait = (JTextField) labelled(form, "Attesa della scelta (secondi)");
		onEdt(new Runnable() {
			public void run() {
				find(keys, JTextField.class).setText("201");
				wait.setText("cinque");
			}
		});
		// a number that is not one is refused, one typed with spaces is taken
		releaseLater(button(form, "Salva"));
		ErrorDialog ed = window(ErrorDialog.class);
		assertTrue(find(ed.getContentPane(), JTextPane.class).getText().contains("Valore non valido: 'cinque'"));
		release(button(ed, "Chiudi"));
		// Spaces around the number are accepted, and the stored value is the Integer 5.
		wait.setText(" 5 ");
		release(button(form, "Salva"));
		waitRows(table, 1);
		assertEquals("menu1", table.getValueAt(0, 2));
		Integer id = Integer.valueOf(String.valueOf(table.getValueAt(0, 0)));
		Object saved = null;
		// The configuration is searched by parameter name, not by position.
		for (ICMSConfigValue v : GUIContext.getInstance().getICMSManager().loadICMSInstance(id).getConfiguration())
			if (v.getParameterName().equals("icms.ivr.attesa"))
				saved = v.getScalarValue();
		assertEquals(5, saved);
		Object before = table.getModel();
		select(table, 0, 0);
		// deleteWhileLocked holds an exclusive transaction on a second connection, so the delete
		// fails with the SQLite lock message; the list then reloads with its single row.
		assertTrue(deleteWhileLocked(list).contains("database is locked"));
		waitRefill(table, before, 1);
		select(table, 0, 0);
		release(button(list, "-"));
		waitRows(table, 0);
		list.dispose();
	}

	@Test
	public void ruleWithoutItsGroupIsRefused() throws Exception {
		freshContext();
		group("gruppo1");
		BaseFrame list = new BaseFrame(new ICMSList(), "pages/icms.html");
		list.setVisible(true);
		Window form = newRule(list, "Instradamento tradizionale", "regola1");
		// No group has been picked, so the save must be refused and the form must stay open.
		releaseLater(button(form, "Salva"));
		ErrorDialog ed = window(ErrorDialog.class);
		assertEquals("Impossibile salvare l'elemento: Il campo 'Gruppo di risposta chiamato' non può essere nullo",
				find(ed.getContentPane(), JTextPane.class).getText());
		release(button(ed, "Chiudi"));
		assertTrue(form.isShowing());
		list.dispose();
	}
}
