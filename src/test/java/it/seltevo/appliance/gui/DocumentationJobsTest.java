/*
 * Serves a fresh copy of stubs/docs over an HTTP server on loopback and points the context's
 * remote documentation server at it, or at an unreachable or wrong address. The tests start the
 * program, answer its update dialog, and check the files copied under docs, the version match, the
 * error texts, and the help window showing a page fetched on demand. Setup clears the local
 * documentation first; teardown stops the server, clears the address and disposes every window.
 */
package it.seltevo.appliance.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lcc.services.rds.RDSException;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lobobrowser.html.domimpl.HTMLDocumentImpl;
import org.lobobrowser.html.gui.HtmlPanel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Documentation jobs: the download offered at start, the version check, the error without a
 * server, the help page of a window. A copy of the stand-in tree stubs/docs is served on loopback.
 */
public class DocumentationJobsTest {

	/**
	 * Recreated for each test, since tests rewrite rds.list or delete a page inside it.
	 */
	private File tree;
	private HttpServer server;

	@Before
	public void serveTheStandIn() throws Exception {
		tree = new File("docserver");
		FileUtils.deleteDirectory(tree);
		// The source tree is found under the basedir system property, or ../.. when it is not set.
		FileUtils.copyDirectory(new File(System.getProperty("basedir", "../.."), "stubs/docs"), tree);
		// Port 0 lets the system pick a free port, which url() reads back from the server address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// The request path is resolved under the copy, so /docsync/lc3/info/rds.list maps
				// to docserver/docsync/lc3/info/rds.list.
				File f = new File(tree, ex.getRequestURI().getPath());
				if (f.isFile()) {
					ex.sendResponseHeaders(200, f.length());
					FileUtils.copyFile(f, ex.getResponseBody());
				} else {
					// as web servers do, the error comes with a page of its own
					byte[] page = "<html><body>404</body></html>".getBytes("UTF-8");
					ex.sendResponseHeaders(404, page.length);
					ex.getResponseBody().write(page);
				}
				ex.close();
			}
		});
		server.start();
		GuiTestSupport.freshContext();
		// Each test starts with no local documentation, which is why the first start reports it
		// absent.
		FileUtils.deleteDirectory(new File(GUIContext.DOCSYNCLOCAL));
	}

	@After
	public void stop() {
		server.stop(0);
		GUIContext.getInstance().setRemoteDocServer(null);
		// Disposing every window keeps the window lookups of the next test from finding this
		// test's dialogs and frames.
		disposeWindows();
	}

	@Test
	public void startWithoutDocumentationDownloadsEveryListedFileThenSeesANewerVersion() throws Exception {
		GUIContext.getInstance().setRemoteDocServer(url());
		ApplianceGUI.main(new String[0]);
		AggiornamentoDialog ad = GuiTestSupport.window(AggiornamentoDialog.class);
		assertTrue(labels(ad).contains("Documentazione assente"));
		GuiTestSupport.release(GuiTestSupport.button(ad, "Scarica"));
		// A BaseFrame appearing shows the program went on to open its main window after the
		// download.
		GuiTestSupport.window(BaseFrame.class);

		File remote = new File(tree, "docsync/lc3");
		List<String> list = FileUtils.readLines(new File(remote, "info/rds.list"), "UTF-8");
		// The first line of rds.list is the version and each further line a path; one ending in
		// "/" must exist as a directory under docs, and any other must match the served file byte
		// for byte.
		for (String path : list.subList(1, list.size()))
			assertTrue(path, path.endsWith("/") ? new File("docs", path).isDirectory()
					: FileUtils.contentEquals(new File(remote, path), new File("docs", path)));
		assertEquals(GUIContext.getInstance().getDocSync().getRemoteVersion(), GUIContext.getInstance().getDocSync().getLocalVersion());

		// the server now holds a newer version: the next start says so
		list.set(0, "2");
		FileUtils.writeLines(new File(remote, "info/rds.list"), "UTF-8", list, "\n");
		// The windows of the first start are disposed so the lookup finds the dialog of the
		// second.
		disposeWindows();
		ApplianceGUI.main(new String[0]);
		ad = GuiTestSupport.window(AggiornamentoDialog.class);
		assertTrue(labels(ad).contains("Una nuova versione della documentazione"));
		GuiTestSupport.release(GuiTestSupport.button(ad, "Annulla"));
		GuiTestSupport.window(BaseFrame.class);
	}

	@Test
	public void unreachableServerGivesTheErrorAndTheProgramStillOpens() throws Exception {
		// Binding port 0 and then closing the socket yields a loopback port with nothing
		// listening, so the connection is refused.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		String dead = "http://127.0.0.1:" + closed.getLocalPort() + "/docsync/lc3";
		closed.close();
		GUIContext.getInstance().setRemoteDocServer(dead);
		ApplianceGUI.main(new String[0]);
		final AggiornamentoDialog ad = GuiTestSupport.window(AggiornamentoDialog.class);
		// the error dialog is modal and opens inside the click: click from another thread
		new Thread() {
			public void run() {
				try {
					GuiTestSupport.release(GuiTestSupport.button(ad, "Scarica"));
				} catch (Exception ex) {
				}
			}
		}.start();
		ErrorDialog ed = GuiTestSupport.window(ErrorDialog.class);
		// The error names info/rds.list, so the download stops at the list before fetching any
		// listed file.
		assertEquals("Impossibile scaricare documentazione: Error while downloading resource: '" + dead + "/info/rds.list'",
				GuiTestSupport.find(ed.getContentPane(), JTextPane.class).getText());
		GuiTestSupport.release(GuiTestSupport.button(ed, "Chiudi"));
		GuiTestSupport.release(GuiTestSupport.button(ad, "Annulla"));
		GuiTestSupport.window(BaseFrame.class);
		try {
			// The version check itself fails with RDSException when the server cannot be reached.
			GUIContext.getInstance().isDocSyncUpdated();
			fail();
		} catch (RDSException ex) {
			assertEquals("Impossibile raggiungere il server di SyncroDocumentazione", ex.getMessage());
		}
	}

	@Test
	public void errorAnswersOfTheServerAreNotTakenForItsFiles() throws Exception {
		// a server that answers, but not with the documentation: not reachable
		GUIContext.getInstance().setRemoteDocServer(url() + "/altrove");
		GUIContext.getInstance().enableDocSync();
		try {
			GUIContext.getInstance().isDocSyncUpdated();
			fail();
		} catch (RDSException ex) {
			assertEquals("Impossibile raggiungere il server di SyncroDocumentazione", ex.getMessage());
		}
		// a listed page the server lacks stops the download with its error
		FileUtils.forceDelete(new File(tree, "docsync/lc3/pages/lcr.html"));
		GUIContext.getInstance().setRemoteDocServer(url());
		ApplianceGUI.main(new String[0]);
		final AggiornamentoDialog ad = GuiTestSupport.window(AggiornamentoDialog.class);
		// releaseLater keeps the test thread free to find the modal ErrorDialog opened by the
		// click.
		GuiTestSupport.releaseLater(GuiTestSupport.button(ad, "Scarica"));
		ErrorDialog ed = GuiTestSupport.window(ErrorDialog.class);
		// Unlike the refused connection, a 404 answer adds the HTTP status line to the message.
		assertEquals("Impossibile scaricare documentazione: Error while downloading resource: '" + url()
				+ "/pages/lcr.html' (HTTP/1.1 404 Not Found)", GuiTestSupport.find(ed.getContentPane(), JTextPane.class).getText());
		GuiTestSupport.release(GuiTestSupport.button(ed, "Chiudi"));
		// The update dialog stays open after the error, so Annulla can still be pressed.
		assertTrue(ad.isShowing());
		GuiTestSupport.release(GuiTestSupport.button(ad, "Annulla"));
		GuiTestSupport.window(BaseFrame.class);
	}

	@Test
	public void helpOfAWindowWithItsPageMissingDownloadsAndShowsThePage() throws Exception {
		GUIContext.getInstance().setRemoteDocServer(url());
		GUIContext.getInstance().enableDocSync();
		// as Finestre › Instradamento LCR opens it
		final BaseFrame f = new BaseFrame(new LCRRoutingList(), "pages/lcr.html");
		f.setVisible(true);
		// invokeLater clicks "?" without the test thread waiting for the click, as the dialog it
		// opens must be found while showing.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				menuItem(f.getJMenuBar(), "?").doClick();
			}
		});
		AggiornamentoDialog ad = GuiTestSupport.window(AggiornamentoDialog.class);
		assertTrue(labels(ad).contains("La risorsa locale è assente"));
		// the long message still leaves "Scarica" inside the dialog
		final AbstractButton scarica = GuiTestSupport.button(ad, "Scarica");
		final Container content = ad.getContentPane();
		// Waits for layout: the button's right edge, x plus width, must lie inside the content
		// width; with x 300 and width 90 the content must be at least 390 wide.
		GuiTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return scarica.getX() + scarica.getWidth() <= content.getWidth();
			}
		});
		GuiTestSupport.release(scarica);
		HelpDialog hd = GuiTestSupport.window(HelpDialog.class);
		HtmlPanel page = GuiTestSupport.find(hd.getContentPane(), HtmlPanel.class);
		HTMLDocumentImpl doc = (HTMLDocumentImpl) page.getRootNode();
		// The help window shows the page just downloaded to docs/pages/lcr.html.
		assertTrue(doc.getDocumentURI(), doc.getDocumentURI().endsWith("/docs/pages/lcr.html"));
		assertTrue(doc.getBody().getTextContent().contains("Pagina di aiuto segnaposto: Instradamento LCR"));
		assertTrue(page.getBlockRenderable() != null);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/docsync/lc3";
	}

	private static void disposeWindows() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/**
	 * Joins the texts of all labels, one a line, so a test can look for a phrase anywhere in the
	 * dialog.
	 */
	private static String labels(Container c) {
		StringBuilder s = new StringBuilder();
		for (JLabel l : GuiTestSupport.findAll(c, JLabel.class))
			s.append(l.getText()).append('\n');
		return s.toString();
	}

	/**
	 * Searches every item of every menu by exact text; getItem gives null for entries that are not
	 * menu items, and null is returned when nothing matches.
	 */
	private static JMenuItem menuItem(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++)
				if (m.getItem(j) != null && text.equals(m.getItem(j).getText()))
					return m.getItem(j);
		}
		return null;
	}
}
