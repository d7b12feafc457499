/*
 * Drives the general configuration panel inside a BaseFrame, after freshContext has reset the
 * context and database. The first test checks the default external-line prefix and message
 * language, changes the prefix, saves it, and has a second frame read the new value back. The
 * second test saves a blank prefix and expects an error dialog; the frame must stay open and the
 * stored configuration value must keep its default.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.panels.GeneralConfigurationPanel;
import it.seltevo.appliance.gui.sys.GUIContext;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Test;

/**
 * Configurazione Generale: the settings shown, changed, saved and read back; a blank mandatory
 * setting refused.
 */
public class GeneralConfigurationJobsTest {

	private static final String PREFIX = "Prefisso per le linee esterne";
	private static final String LANGUAGE = "Lingua dei messaggi";

	/**
	 * Each call builds a new panel and frame, so the second open in the first test reads from the
	 * saved configuration and not from the earlier panel's fields.
	 */
	private static BaseFrame open() throws Exception {
		BaseFrame f = new BaseFrame(new GeneralConfigurationPanel(), "pages/genconf.html");
		f.setVisible(true);
		return f;
	}

	/**
	 * Sets the text on the event thread and waits for it, so the value is in the field before
	 * Salva is clicked.
	 */
	private static void type(final BaseFrame f, final String prefix) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				((JTextField) labelled(f, PREFIX)).setText(prefix);
			}
		});
	}

	@Test
	public void settingChangedSavedAndReadBack() throws Exception {
		freshContext();
		final BaseFrame f = open();
		assertEquals("0", ((JTextField) labelled(f, PREFIX)).getText());
		assertEquals("italiano", ((JComboBox) labelled(f, LANGUAGE)).getSelectedItem());
		type(f, "9");
		// "Salva" pressed from the keyboard
		onEdt(new Runnable() {
			public void run() {
				button(f, "Salva").doClick();
			}
		});
		// A successful save closes the frame; disposing it still releases it before the second
		// open.
		assertFalse(f.isShowing());
		f.dispose();

		BaseFrame again = open();
		assertEquals("9", ((JTextField) labelled(again, PREFIX)).getText());
		assertEquals("italiano", ((JComboBox) labelled(again, LANGUAGE)).getSelectedItem());
		again.dispose();
	}

	@Test
	public void blankPrefixIsRefused() throws Exception {
		freshContext();
		BaseFrame f = open();
		type(f, "");
		// Released from another thread because the handler blocks in a modal error dialog; a
		// waited release would never return.
		releaseLater(button(f, "Salva"));
		ErrorDialog ed = window(ErrorDialog.class);
		String text = find(ed.getContentPane(), JTextPane.class).getText();
		assertTrue(text, text.startsWith("Impossibile eseguire: com.muscariello.smm.SMMValidationException: valore nullo"));
		release(button(ed, "Chiudi"));
		assertTrue(f.isShowing());
		// Reads the stored value by its configuration key, which shows that the refused save wrote
		// nothing.
		assertEquals("0", GUIContext.getInstance().getConfigurationSystem().getValue("conf.prefissoEsterno"));
		f.dispose();
	}
}
