package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.sys.GUIContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Helpers of the GUI tests: the program's context on a fresh database, components found in the
 * open windows, waiting for the background work of the panels.
 */
public class GuiTestSupport {

	/** GUIContext as the program starts it, on a new ./gui.sqlite. */
	public static GUIContext freshContext() {
		for (Window w : Window.getWindows())
			w.dispose();
		new File("gui.sqlite").delete();
		if (GUIContext.getInstance() == null)
			GUIContext.explicitInit();
		else
			GUIContext.getInstance().forceInit();
		return GUIContext.getInstance();
	}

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
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			T v = check.call();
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
				long now = System.currentTimeMillis();
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
