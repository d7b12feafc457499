/*
 * Exercises the Azioni menu of a BaseFrame around the audio-message list: Open File switching the
 * context to a copied SQLite file, the error for a file that is not a database, the resolver check
 * item kept in step with the context flag, and Quit with its exit status. Menu items are looked up
 * by text in the menu at a given index, and clicks go through the event thread.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.AudioMessageDao;
import it.seltevo.lats.models.AudioMessage;

import java.awt.Component;
import java.io.File;
import java.security.Permission;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * Menu Azioni: Open File, Abilita Ris. Comandi, Quit.
 */
public class ActionsJobsTest {

	/**
	 * Searches only the direct components of the menu at that index and returns the first menu
	 * item whose text matches exactly.
	 */
	private static JMenuItem item(BaseFrame f, int menu, String text) {
		for (Component c : f.getJMenuBar().getMenu(menu).getMenuComponents())
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * doClick runs on the event thread, where Swing components must be used.
	 */
	private static void click(final JMenuItem mi) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				mi.doClick();
			}
		});
	}

	/** Chooses Open File and approves the file in the FileChoose dialog. */
	private static void open(BaseFrame f, final File file) throws Exception {
		// clickLater lets the test thread go on and find the FileChoose window while it is open.
		clickLater(item(f, 0, "Open File"));
		final JFileChooser chooser = find(window(FileChoose.class), JFileChooser.class);
		onEdt(new Runnable() {
			public void run() {
				// The absolute path is set because the file was made relative to the working
				// directory; approveSelection acts as the approve button.
				chooser.setSelectedFile(file.getAbsoluteFile());
				chooser.approveSelection();
			}
		});
	}

	@Test
	public void openFileSwitchesTheListsToTheChosenDatabase() throws Exception {
		final GUIContext ctx = freshContext();
		AudioMessageDao dao = (AudioMessageDao) ctx.getDaoForClass(AudioMessageDao.class);
		AudioMessage m = new AudioMessage();
		m.setName("Altro file");
		dao.save(m);
		// The copy is taken after the save and before the delete, so altro.sqlite holds the row
		// "Altro file" while gui.sqlite ends with none, which is why the list first shows 0 rows.
		File other = new File("altro.sqlite");
		FileUtils.copyFile(new File("gui.sqlite"), other);
		dao.deleteByPk(1);
		BaseFrame main = new BaseFrame(new AudioMessageList(), "pages/audiomess.html");
		main.setVisible(true);
		waitRows(find(main, JTable.class), 0);

		open(main, other);
		// Opening finishes later, so the test waits for the connection URI to name the copy before
		// using the menu.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ctx.getSMMConnection().getCurrentURI().endsWith("altro.sqlite");
			}
		});
		// Finestre, once the reopening on the event thread is over
		click(item(main, 1, "Configurazione Messaggi Audio"));
		// main is disposed first so the BaseFrame found next is the one the menu item opened.
		main.dispose();
		BaseFrame list = window(BaseFrame.class);
		JTable table = find(list, JTable.class);
		waitRows(table, 1);
		assertEquals("Altro file", table.getValueAt(0, 1));
		list.dispose();
	}

	@Test
	public void aFileThatIsNotADatabaseGivesItsError() throws Exception {
		freshContext();
		File bad = new File("rotto.sqlite");
		FileUtils.writeStringToFile(bad, "questo non e' un database sqlite, solo testo qualsiasi", "UTF-8");
		BaseFrame main = new BaseFrame(new AudioMessageList(), "pages/audiomess.html");
		main.setVisible(true);
		open(main, bad);
		ErrorDialog ed = window(ErrorDialog.class);
		assertEquals("Impossibile aprire il file: [SQLITE_NOTADB] File opened that is not a database file"
				+ " (file is not a database)", find(ed, JTextPane.class).getText());
		release(button(ed, "Chiudi"));
		assertFalse(ed.isShowing());
		main.dispose();
	}

	@Test
	public void resolverCheckBoxSetsTheFlagAndFollowsIt() throws Exception {
		final GUIContext ctx = freshContext();
		BaseFrame main = new BaseFrame(new AudioMessageList(), "pages/audiomess.html");
		final JMenuItem check = item(main, 0, "Abilita Ris. Comandi");
		assertFalse(check.isSelected());
		click(check);
		assertTrue(ctx.isResolverEnabled());
		click(check);
		assertFalse(ctx.isResolverEnabled());
		// set from another window: the menu shows it when opened
		ctx.setResolverEnabled(true);
		main.getJMenuBar().getMenu(0).setSelected(true);
		assertTrue(check.isSelected());
		main.dispose();
	}

	@Test
	@SuppressWarnings("removal")
	public void quitEndsTheProgram() throws Exception {
		freshContext();
		BaseFrame main = new BaseFrame(new AudioMessageList(), "pages/audiomess.html");
		final JMenuItem quit = item(main, 0, "Quit");
		// Starts at -1 so the assertion fails if checkExit is never reached.
		final int[] status = { -1 };
		// System.exit is turned into an exception, so the test JVM lives on
		System.setSecurityManager(new SecurityManager() {
			// Allowing every other permission keeps the test running and lets the finally block
			// remove the manager again.
			public void checkPermission(Permission p) {
			}

			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit");
			}
		});
		try {
			onEdt(new Runnable() {
				public void run() {
					try {
						quit.doClick();
					} catch (SecurityException expected) {
					}
				}
			});
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
		main.dispose();
	}
}
