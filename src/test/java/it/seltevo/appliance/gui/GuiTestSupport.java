package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.sys.GUIContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Helpers of the GUI tests: the program's context on a fresh database, components found in the
 * open windows, waiting for the background work of the panels.
 */
public class GuiTestSupport {

	/** GUIContext as the program starts it, on a new ./gui.sqlite. */
	public static GUIContext freshContext() {
		// Windows left over from an earlier test would be found by window() and windowWith(),
		// which take the first showing one.
		for (Window w : Window.getWindows())
			w.dispose();
		// The file is removed before the context starts, so each test begins on an empty database.
		// delete only returns false when there is no file.
		new File("gui.sqlite").delete();
		// The first test in the JVM initialises the context; later tests reinitialise the same
		// instance on the new file.
		if (GUIContext.getInstance() == null)
			GUIContext.explicitInit();
		else
			GUIContext.getInstance().forceInit();
		return GUIContext.getInstance();
	}

	/**
	 * Depth-first, with a parent before its children, so find() gives the outermost,
	 * earliest-added match. A matching container is still searched inside.
	 */
	public static <C extends Component> List<C> findAll(Container root, Class<C> type) {
		List<C> found = new ArrayList<C>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(findAll((Container) c, type));
		}
		return found;
	}

	public static <C extends Component> C find(Container root, Class<C> type) {
		List<C> all = findAll(root, type);
		// Null when nothing matches. Callers cast or dereference the result directly, so a missing
		// component fails at the caller.
		return all.isEmpty() ? null : all.get(0);
	}

	/** The button with the given text in the container, or null. */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : findAll(root, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		return null;
	}

	/** The first showing window of the type, waited for. */
	public static <W extends Window> W window(final Class<W> type) throws Exception {
		return waitFor(new Callable<W>() {
			public W call() {
				for (Window w : Window.getWindows())
					if (type.isInstance(w) && w.isShowing())
						return type.cast(w);
				return null;
			}
		});
	}

	/** Polls until the call gives a non-null, non-false value; fails after 10 s. */
	public static <T> T waitFor(Callable<T> check) throws Exception {
		// A 10 s deadline polled every 100 ms, so at most about 100 calls. The check runs on the
		// test thread, not the event thread.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			T v = check.call();
			// Boolean.FALSE counts as "not yet", so Callable<Boolean> checks can return their
			// comparison directly.
			if (v != null && !Boolean.FALSE.equals(v))
				return v;
			Thread.sleep(100);
		}
		throw new AssertionError("condition not met in 10 s");
	}

	/** Waits until the table shows the given number of rows. */
	public static void waitRows(final JTable table, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return table.getRowCount() == rows;
			}
		});
	}

	/**
	 * Clicks a component whose code listens for mouse releases (most buttons of the program), on
	 * the event thread.
	 */
	public static void release(final Component c) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// Press, release and click in this order, at (1,1) inside the component, with
				// button 1. Listeners on any of the three events see a left click, and
				// dispatchEvent runs them before returning.
				long now = System.currentTimeMillis();
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	public static void onEdt(Runnable r) throws Exception {
		// invokeAndWait blocks until the runnable ends. Called from the event thread it throws an
		// Error. A runnable that opens a modal dialog blocks it until that dialog closes, hence
		// clickLater and releaseLater.
		SwingUtilities.invokeAndWait(r);
	}

	/** The editor of the form field whose label reads "label:" (a required mark "*" aside). */
	public static Component labelled(Container root, String label) {
		for (javax.swing.JLabel l : findAll(root, javax.swing.JLabel.class))
			if ((label + ":").equals(String.valueOf(l.getText()).replace("*", "")))
				return l.getLabelFor();
		return null;
	}

	/** The first showing window holding a component of the type, waited for. */
	public static Window windowWith(final Class<? extends Component> type) throws Exception {
		return waitFor(new Callable<Window>() {
			public Window call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && find(w, type) != null)
						return w;
				return null;
			}
		});
	}

	/** A click whose handler opens a modal dialog: given to the event thread, not waited for. */
	public static void clickLater(final AbstractButton b) {
		// invokeLater, not onEdt: the modal dialog would keep invokeAndWait from returning until
		// it closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Like release, not waited for: for buttons whose handler opens a modal dialog. */
	public static void releaseLater(final Component c) {
		// release() waits on invokeAndWait, so it runs on its own thread, which blocks until the
		// dialog closes while the test goes on. Exceptions are only printed, so a failed click
		// shows up as a timeout in window().
		new Thread(new Runnable() {
			public void run() {
				try {
					release(c);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** Types each value into a list editor (text field and "Aggiungi"). */
	public static void addEntries(final Container editor, final String... values) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				for (String v : values) {
					find(editor, javax.swing.JTextField.class).setText(v);
					button(editor, "Aggiungi").doClick();
				}
			}
		});
	}

	/** Moves the items shown with these texts, one by one, from the left list of a two-list editor with ">". */
	public static void moveRight(final Container editor, final String... items) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				javax.swing.JList from = find(editor, javax.swing.JList.class);
				for (String item : items) {
					// When several entries show the same text, the last one ends up selected.
					for (int i = 0; i < from.getModel().getSize(); i++)
						if (item.equals(from.getModel().getElementAt(i).toString()))
							from.setSelectedIndex(i);
					button(editor, ">").doClick();
				}
			}
		});
	}

	/** Selects, in the first combo box under root that offers it, the item shown as text. */
	public static void pick(final Container root, final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				for (javax.swing.JComboBox c : findAll(root, javax.swing.JComboBox.class))
					for (int i = 0; i < c.getItemCount(); i++)
						if (text.equals(String.valueOf(c.getItemAt(i)))) {
							c.setSelectedIndex(i);
							// Only the first combo offering the text, in findAll order, is
							// changed.
							return;
						}
				throw new AssertionError("no combo offers " + text);
			}
		});
	}

	/** Waits until a list reload has replaced the table model "before" and shows the given rows. */
	public static void waitRefill(final JTable table, final Object before, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The model's identity tells a reload from the old rows. The row count alone can
				// already match before the reload, e.g. 2 rows before and after an edit.
				return table.getModel() != before && table.getRowCount() == rows;
			}
		});
	}

	/** Selects the rows from..to of the table, on the event thread. */
	public static void select(final JTable table, final int from, final int to) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(from, to);
			}
		});
	}

	/**
	 * "-" on the selected rows while another program holds the database: the error the list
	 * shows, its dialog closed once the database is free again.
	 */
	public static String deleteWhileLocked(Container list) throws Exception {
		// This second connection is never committed; closing it ends the transaction and frees the
		// file.
		Connection other = DriverManager.getConnection("jdbc:sqlite:gui.sqlite");
		// BEGIN EXCLUSIVE holds the SQLite file lock until close, so the panel's delete fails with
		// the locking error.
		other.createStatement().execute("BEGIN EXCLUSIVE");
		release(button(list, "-"));
		ErrorDialog ed = window(ErrorDialog.class);
		// The lock is freed before the dialog is closed, so whatever follows the dialog finds the
		// database free.
		other.close();
		String text = find(ed.getContentPane(), JTextPane.class).getText();
		release(button(ed, "Chiudi"));
		return text;
	}
}
