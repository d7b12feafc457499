package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.muscariello.smm.GenericDao;

import it.seltevo.appliance.gui.panels.stdlist.LetocronoCommandSelector;
import it.seltevo.lats.dao.InternalDialplanDao;
import it.seltevo.lats.dao.LetocronoCommandDao;
import it.seltevo.lats.models.DialplanableElementVO;
import it.seltevo.lats.models.LetocronoCommand;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Comandi Letocrono: list and form with the command selector, the dial-plan dialog after a new
 * command, an extension handed on from one command to the next.
 */
public class LetocronoCommandJobsTest {

	/** Types the code (resolver off) and picks the action in the open form. */
	private void fill(final Window form, final String code, final String action) throws Exception {
		final LetocronoCommandSelector sel = (LetocronoCommandSelector) labelled(form, "Elemento Letocrono");
		onEdt(new Runnable() {
			public void run() {
				// The resolver checkbox is off, so the code is typed into the text field.
				assertTrue(!find(sel, JCheckBox.class).isSelected());
				find(sel, JTextField.class).setText(code);
			}
		});
		pick(form, action);
	}

	/**
	 * "+", code and action, Salva: the dial-plan dialog is given the extension; one already held
	 * is handed on with the "Si" of the question, which must lie inside its dialog.
	 */
	private void newCommand(BaseFrame list, String code, String action, final String ext, boolean held) throws Exception {
		release(button(list, "+"));
		Window form = windowWith(LetocronoCommandForm.class);
		fill(form, code, action);
		// clickLater, because the save opens the modal DialplanAdd dialog.
		clickLater(button(form, "Salva"));
		final DialplanAdd dp = window(DialplanAdd.class);
		onEdt(new Runnable() {
			public void run() {
				find(dp.getContentPane(), JTextField.class).setText(ext);
			}
		});
		// A free extension raises no question, so release can wait on Aggiungi.
		if (!held) {
			release(button(dp, "Aggiungi"));
			return;
		}
		// A held extension makes Aggiungi ask in a modal AskDialog.
		releaseLater(button(dp, "Aggiungi"));
		AskDialog ask = window(AskDialog.class);
		final AbstractButton si = button(ask, "Si");
		// inside the dialog once it is laid out
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// True once the right edge of "Si" is within its parent, e.g. x 120 + width 60 =
				// 180 <= parent width 200.
				return si.getX() + si.getWidth() <= si.getParent().getWidth();
			}
		});
		release(si);
	}

	@Test
	public void commandsAddedWithAnExtensionEditedAndDeleted() throws Exception {
		freshContext();
		LetocronoCommandDao dao = GenericDao.genericDaoForClass(LetocronoCommandDao.class);
		BaseFrame list = new BaseFrame(new LetocronoCommandList(), "pages/lcl.html");
		list.setVisible(true);
		final JTable table = find(list.getContentPane(), JTable.class);
		waitRows(table, 0);

		newCommand(list, "12", "Accendi", "301", false);
		// The same extension 301 is held by the first command, so the second takes it over.
		newCommand(list, "13", "Spegni", "301", true);
		waitRows(table, 2);
		assertEquals("12", table.getValueAt(0, 1));
		assertEquals("Accendi", table.getValueAt(0, 2));
		LetocronoCommand first = dao.getElement(1);
		assertEquals(Integer.valueOf(LetocronoCommand.ACTION_ON), first.getActionType());
		List<DialplanableElementVO> dp = GenericDao.genericDaoForClass(InternalDialplanDao.class).getAllValueObjects();
		// One dial-plan entry, now the second command's: the extension was moved, not duplicated.
		assertEquals(1, dp.size());
		assertEquals("301", dp.get(0).getExtension());
		assertEquals(dao.getElement(2), dp.get(0).getDialplanElement());

		// Edit the second command: filled in, code and action changed
		Object before = table.getModel();
		select(table, 1, 1);
		release(button(list, "Edit"));
		final Window edit = windowWith(LetocronoCommandForm.class);
		assertEquals("13", find((LetocronoCommandSelector) labelled(edit, "Elemento Letocrono"), JTextField.class).getText());
		assertEquals("Spegni", String.valueOf(((JComboBox) labelled(edit, "Azione")).getSelectedItem()));
		fill(edit, "14", "Commuta");
		// Not waited for; waitRefill waits for the reload that follows the save.
		clickLater(button(edit, "Salva"));
		waitRefill(table, before, 2);
		assertEquals("14", table.getValueAt(1, 1));
		assertEquals(Integer.valueOf(LetocronoCommand.ACTION_TOGGLE), dao.getElement(2).getActionType());
		assertEquals(2, dao.getAllElements().size());

		select(table, 0, 1);
		release(button(list, "-"));
		waitRows(table, 0);
		assertTrue(dao.getAllElements().isEmpty());
		// Deleting the commands also removed their dial-plan entry.
		assertTrue(GenericDao.genericDaoForClass(InternalDialplanDao.class).getAllValueObjects().isEmpty());
		list.dispose();
	}
}
