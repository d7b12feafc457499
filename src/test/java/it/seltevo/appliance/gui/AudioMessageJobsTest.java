/*
 * Adds, renames and deletes audio messages through the list window and its form, checking each
 * change both in the table and in the DAO.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.seltevo.lats.dao.AudioMessageDao;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Configurazione Messaggi Audio: the local records of the list and its form.
 */
public class AudioMessageJobsTest {

	/**
	 * Types the name on the event thread and clicks Salva with clickLater; callers then wait on
	 * the table for the save to show.
	 */
	private void fillAndSave(final Window form, final String name) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(form, "Nome")).setText(name);
			}
		});
		clickLater(button(form, "Salva"));
	}

	@Test
	public void messagesAddedEditedAndDeleted() throws Exception {
		AudioMessageDao dao = (AudioMessageDao) freshContext().getDaoForClass(AudioMessageDao.class);
		BaseFrame list = new BaseFrame(new AudioMessageList(), "pages/audiomess.html");
		list.setVisible(true);
		final JTable table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);

		release(button(list, "+"));
		fillAndSave(windowWith(AudioMessageForm.class), "Benvenuto");
		waitRows(table, 1);
		release(button(list, "+"));
		fillAndSave(windowWith(AudioMessageForm.class), "Attesa");
		waitRows(table, 2);
		// Column 1 holds the name and new rows follow the older ones, so the second message is row
		// 1 with id 2.
		assertEquals("Attesa", table.getValueAt(1, 1));
		assertEquals("Attesa", dao.getElement(2).getName());

		// Edit "Attesa": filled in, renamed
		Object before = table.getModel();
		select(table, 1, 1);
		release(button(list, "Edit"));
		Window edit = windowWith(AudioMessageForm.class);
		assertEquals("Attesa", ((JTextField) labelled(edit, "Nome")).getText());
		fillAndSave(edit, "Musica di attesa");
		waitRefill(table, before, 2);
		assertEquals("Musica di attesa", table.getValueAt(1, 1));
		assertEquals("Musica di attesa", dao.getElement(2).getName());
		assertEquals(2, dao.getAllElements().size());

		// "-" on the first row
		select(table, 0, 0);
		release(button(list, "-"));
		waitRows(table, 1);
		assertEquals(1, dao.getAllElements().size());
		// Deleting row 0 removed id 1, while id 2 remains.
		assertTrue(dao.getElement(1) == null);
		list.dispose();
	}
}
