/*
 * Runs each test against an ApplianceStandIn started on loopback ports that the @Before method
 * picks fresh, with the main frame of a newly reset GUI context showing the telephony user list.
 * Tests open windows through the main menu bar with menu and act through buttons. Results are read
 * either from dialog text, through closeWith and text, or directly from the appliance object's
 * getters. Most tests call connect first, which registers the appliance and connects without any
 * dialog; two tests reach the connection through the discovery and address dialogs instead. The
 * @After method disposes every window on the event thread and stops the appliance.
 */
package it.seltevo.appliance.gui;

import static it.seltevo.appliance.gui.GuiTestSupport.button;
import static it.seltevo.appliance.gui.GuiTestSupport.find;
import static it.seltevo.appliance.gui.GuiTestSupport.findAll;
import static it.seltevo.appliance.gui.GuiTestSupport.onEdt;
import static it.seltevo.appliance.gui.GuiTestSupport.release;
import static it.seltevo.appliance.gui.GuiTestSupport.releaseLater;
import static it.seltevo.appliance.gui.GuiTestSupport.select;
import static it.seltevo.appliance.gui.GuiTestSupport.waitFor;
import static it.seltevo.appliance.gui.GuiTestSupport.waitRefill;
import static it.seltevo.appliance.gui.GuiTestSupport.waitRows;
import static it.seltevo.appliance.gui.GuiTestSupport.window;
import static it.seltevo.appliance.gui.GuiTestSupport.windowWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.seltevo.appliance.gui.lcc.data.Appliance;
import it.seltevo.appliance.gui.panels.AutodiscoverNoStandalone;
import it.seltevo.appliance.gui.panels.DNSConfiguration;
import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.panels.NetIfSelect;
import it.seltevo.appliance.gui.panels.OkDialog;
import it.seltevo.appliance.gui.panels.stdlist.LetocronoCommandSelector;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.AudioMessageDao;
import it.seltevo.lats.models.AudioMessage;
import it.seltevo.lcc.objects.NetConfig;
import it.seltevo.lcc.objects.SqliteDBObject;
import it.seltevo.lcc.remote.LetocronoCommandCentreYaJeStub;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.appliance.ApplianceStandIn;

/**
 * The jobs that need an appliance, from the program's windows, against the appliance stand-in
 * started on free loopback ports for each test.
 */
public class RemoteJobsTest {

	/**
	 * The serial number the appliance reports, also used as its user name.
	 */
	private static final String SERIAL = "SA-TEST-9";
	private static final String PASSWORD = "segreta";
	/**
	 * Started before each test and stopped after it; tests read its state to check that commands
	 * arrived.
	 */
	private ApplianceStandIn appliance;
	/**
	 * HTTP port and element port, recorded in setup and given both to the appliance and to the
	 * connection forms.
	 */
	private int port;
	private int elementPort;
	private GUIContext ctx;
	private Frame main;

	@Before
	public void startApplianceAndProgram() throws Exception {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		// Port 0 lets the system choose free ports; the sockets are closed straight after, so the
		// appliance can bind the numbers read from them.
		ServerSocket s1 = new ServerSocket(0, 1, lo);
		ServerSocket s2 = new ServerSocket(0, 1, lo);
		DatagramSocket d = new DatagramSocket(0, lo);
		port = s1.getLocalPort();
		elementPort = s2.getLocalPort();
		int discoveryPort = d.getLocalPort();
		s1.close();
		s2.close();
		d.close();
		// The discovery port is set as the autodiscover.port property before the context is built,
		// and is also given to the appliance as its discovery port.
		System.setProperty("autodiscover.port", String.valueOf(discoveryPort));
		appliance = new ApplianceStandIn(port, SERIAL, PASSWORD, SERIAL, elementPort, discoveryPort);
		appliance.start();
		// The context is reset after the appliance has started; main is the frame whose menu bar
		// the menu helper searches.
		ctx = GuiTestSupport.freshContext();
		main = ctx.getNewFrame(new TelephonyUserList());
		main.setVisible(true);
	}

	@After
	public void stop() throws Exception {
		// Every window is disposed on the event thread, so none can be found by a later test's
		// window lookups.
		onEdt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
		appliance.stop();
	}

	@Test
	public void scanThenConnessioneThroughTheDialogsAndAWrongPasswordShowsAtTheFirstJob() throws Exception {
		// Discovery path: the scan must list the appliance with its four addresses and interface
		// names; Connessione then leads through the interface choice and the address dialog.
		menu("Autodiscover");
		AutodiscoverNoStandalone ad = find(windowWith(AutodiscoverNoStandalone.class), AutodiscoverNoStandalone.class);
		release(button(ad, "Avvia Scansione"));
		final JTable found = find(ad, JTable.class);
		waitRows(found, 1);
		release(button(ad, "Stop Scansione"));
		assertEquals(SERIAL, found.getValueAt(0, 0));
		assertEquals("127.0.0.1 - 127.0.1.1 - 127.0.2.1 - 127.0.3.1", found.getValueAt(0, 1));
		assertEquals("WAN - Secondario - AccessPoint - Telegestione", found.getValueAt(0, 2));
		select(found, 0, 0);
		// Each of these buttons opens a modal dialog, so it is released from another thread and
		// the next dialog is waited for.
		releaseLater(button(ad, "Connessione"));
		NetIfSelect choice = window(NetIfSelect.class);
		assertEquals(4, find(choice, JList.class).getModel().getSize());
		releaseLater(button(choice, "Seleziona"));
		IPConnectionDialog ip = window(IPConnectionDialog.class);
		List<JTextField> f = findAll(ip, JTextField.class);
		assertEquals("127.0.0.1", f.get(0).getText());
		// Field 0 comes filled with the chosen address; fields 1 and 2 receive the HTTP port and
		// the element port.
		f.get(1).setText(String.valueOf(port));
		f.get(2).setText(String.valueOf(elementPort));
		releaseLater(button(ip, "Connetti"));
		ApplianceConnectionDialog acd = window(ApplianceConnectionDialog.class);
		assertTrue(text(acd).contains(SERIAL + " [ver. " + ApplianceStandIn.VERSION + "] (127.0.0.1)"));
		// Even with a wrong password the program connects, as the title shows; the refusal only
		// appears at the first command, as an HTTP 401 in an error dialog.
		find(acd, JPasswordField.class).setText("sbagliata");
		release(button(acd, "Connetti"));
		assertTrue(main.getTitle().contains("Connected to " + SERIAL + " - 127.0.0.1 on port " + port));

		menu("Manutenzione");
		releaseLater(button(find(windowWith(LCCRemoteControlPanel.class), LCCRemoteControlPanel.class), "Riavvia"));
		assertTrue(closeWith(ErrorDialog.class).contains("HTTP 401"));
	}

	@Test
	public void connectFromATypedAddress() throws Exception {
		menu("Connect");
		IPConnectionDialog ip = window(IPConnectionDialog.class);
		List<JTextField> f = findAll(ip, JTextField.class);
		f.get(0).setText("127.0.0.1");
		// A port that is not a number is refused inside the address dialog itself, which stays
		// open for the corrected value.
		f.get(1).setText("porta");
		release(button(ip, "Connetti"));
		assertTrue(text(ip).contains("Porta non valida"));
		f.get(1).setText(String.valueOf(port));
		f.get(2).setText(String.valueOf(elementPort));
		releaseLater(button(ip, "Connetti"));
		ApplianceConnectionDialog acd = window(ApplianceConnectionDialog.class);
		// the user name, after the password field, is the serial the appliance gives
		assertEquals(SERIAL, findAll(acd, JTextField.class).get(1).getText());
		find(acd, JPasswordField.class).setText(PASSWORD);
		release(button(acd, "Connetti"));
		assertTrue(main.getTitle().contains("Connected to " + SERIAL));
		// The stub held by the context returns the appliance serial, which shows a working
		// connection with the right password.
		assertEquals(SERIAL, ctx.getLCCStub().getSerial());
	}

	@Test
	public void maintenanceCommandsReachTheAppliance() throws Exception {
		connect();
		menu("Manutenzione");
		LCCRemoteControlPanel p = find(windowWith(LCCRemoteControlPanel.class), LCCRemoteControlPanel.class);
		assertTrue(text(p).contains("Connesso a: " + SERIAL + " (127.0.0.1)"));
		// a press on "Spegni" dragged off the button before the release halts nothing
		final Component halt = button(p, "Spegni");
		// Press, exit and release at -5,-5 are dispatched in that order; the 500 ms pause then
		// gives any command time to arrive before status code 0 is checked.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				halt.dispatchEvent(new MouseEvent(halt, MouseEvent.MOUSE_PRESSED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				halt.dispatchEvent(new MouseEvent(halt, MouseEvent.MOUSE_EXITED, now, 0, -5, -5, 0, false));
				halt.dispatchEvent(new MouseEvent(halt, MouseEvent.MOUSE_RELEASED, now, 0, -5, -5, 1, false, MouseEvent.BUTTON1));
			}
		});
		Thread.sleep(500);
		assertEquals(Integer.valueOf(0), appliance.getStatusMessage().getCode());
		// A real click must set status code 2. Each later command sets the code checked after it:
		// 0 after Riavvia, 1 after the forced shutdown, and 0 again after the forced start.
		releaseLater(button(p, "Spegni"));
		assertTrue(closeWith(OkDialog.class).contains("Comando Eseguito Con Successo su: " + SERIAL));
		assertEquals(Integer.valueOf(2), appliance.getStatusMessage().getCode());
		releaseLater(button(p, "Riavvia"));
		closeWith(OkDialog.class);
		assertEquals(Integer.valueOf(0), appliance.getStatusMessage().getCode());
		releaseLater(button(p, "Riavvia Sistema Telefonico"));
		closeWith(OkDialog.class);
		// These two buttons show no dialog, so a waited release is enough before the status check.
		release(button(p, "Spegnimento Forzato Server Letocrono"));
		assertEquals(Integer.valueOf(1), appliance.getStatusMessage().getCode());
		release(button(p, "(Ri)Avvio Forzato Server Letocrono"));
		assertEquals(Integer.valueOf(0), appliance.getStatusMessage().getCode());
	}

	@Test
	public void configurationsGoToTheApplianceAndComeBack() throws Exception {
		// BaseDati is deleted so that the download lands in a new directory.
		FileUtils.deleteDirectory(new File("BaseDati"));
		connect();
		AudioMessageDao dao = (AudioMessageDao) ctx.getDaoForClass(AudioMessageDao.class);
		dao.save(message("Benvenuto"));
		dao.save(message("Attesa"));
		menu("Manutenzione");
		LCCRemoteControlPanel p = find(windowWith(LCCRemoteControlPanel.class), LCCRemoteControlPanel.class);
		releaseLater(button(p, "Carica Configurazione Appliance"));
		closeWith(OkDialog.class);
		// The upload must send the local database file byte for byte.
		assertArrayEquals(FileUtils.readFileToByteArray(new File("gui.sqlite")),
				appliance.getLCCConfiguration().outAsBinaryArray());
		// The message deleted here comes back with the download: the context switches to the
		// downloaded database under the serial's directory, where both messages remain.
		dao.deleteByPk(1);
		releaseLater(button(p, "Scarica Configurazione Appliance"));
		closeWith(OkDialog.class);
		String dir = "BaseDati/discovered/" + SERIAL + "/BaseDati/";
		assertTrue(ctx.getSMMConnection().getCurrentURI().endsWith(dir + "letoapp.sqlite"));
		assertEquals(2, dao.getAllElements().size());

		SqliteDBObject leto = new SqliteDBObject();
		// The Letocrono configuration is raw text held by the appliance. Download writes it as
		// LCimp.rsd in the same directory, and the edited file, once uploaded, must replace what
		// the appliance holds.
		leto.setBinaryArray("1;OUT1\n2;OUT2\n".getBytes("UTF-8"));
		appliance.uploadLetocronoConfiguration(leto);
		releaseLater(button(p, "Scarica Configurazione Letocrono"));
		closeWith(OkDialog.class);
		File rsd = new File(dir + "LCimp.rsd");
		assertEquals("1;OUT1\n2;OUT2\n", FileUtils.readFileToString(rsd, "UTF-8"));
		FileUtils.writeStringToFile(rsd, "1;OUT1\n2;OUT2\n3;OUT3\n", "UTF-8");
		releaseLater(button(p, "Carica Configurazione Letocrono"));
		closeWith(OkDialog.class);
		assertEquals("1;OUT1\n2;OUT2\n3;OUT3\n", new String(appliance.getLetocronoConfiguration().outAsBinaryArray(), "UTF-8"));
	}

	@Test
	public void networkInterfaceChosenInTheListIsConfigured() throws Exception {
		connect();
		menu("Configurazione Rete");
		InterfaceListDialog d = window(InterfaceListDialog.class);
		final JComboBox nifs = find(d, JComboBox.class);
		// Four interfaces are offered, matching the four addresses found by discovery; the one at
		// index 1 has the address 127.0.1.1.
		assertEquals(4, nifs.getItemCount());
		onEdt(new Runnable() {
			public void run() {
				nifs.setSelectedIndex(1);
			}
		});
		release(button(d, "Configura"));
		LCCRemoteNetworkConfiguration n = find(windowWith(LCCRemoteNetworkConfiguration.class), LCCRemoteNetworkConfiguration.class);
		List<JTextField> f = findAll(n, JTextField.class);
		assertEquals("127.0.1.1", f.get(0).getText());
		assertEquals("255.255.255.0", f.get(1).getText());
		f.get(0).setText("127.0.1.7");
		f.get(1).setText("255.255.0.0");
		releaseLater(button(n, "Modifica"));
		assertTrue(closeWith(OkDialog.class).contains("Comando Eseguito Con Successo"));
		NetConfig now = appliance.getNetworkInterfaces().get(1).getCurrentConfigValues();
		assertEquals("127.0.1.7", now.getAddress());
		assertEquals("255.255.0.0", now.getNetmask());
		// the list, still open, gives the form what the appliance holds now
		release(button(d, "Configura"));
		assertEquals("127.0.1.7", findAll(find(windowWith(LCCRemoteNetworkConfiguration.class), LCCRemoteNetworkConfiguration.class), JTextField.class).get(0).getText());
	}

	@Test
	public void nameserversAreShownAndReplacedButAnEmptyListIsNotSaved() throws Exception {
		connect();
		menu("Configurazione DNS");
		DNSConfiguration p = find(windowWith(DNSConfiguration.class), DNSConfiguration.class);
		final JList list = find(p, JList.class);
		// Removing the only nameserver and saving must keep the panel open and leave the
		// appliance's list unchanged.
		assertEquals("127.0.0.53", list.getModel().getElementAt(0));
		onEdt(new Runnable() {
			public void run() {
				list.setSelectedIndex(0);
			}
		});
		release(button(p, "Rimuovi"));
		release(button(p, "Salva"));
		assertTrue(p.isShowing());
		assertEquals(Arrays.asList("127.0.0.53"), appliance.getNameservers());
		JTextField input = find(p, JTextField.class);
		// Two servers added and then saved must replace the appliance's list entirely.
		for (String ns : new String[] { "127.0.0.2", "127.0.0.3" }) {
			input.setText(ns);
			release(button(p, "Aggiungi"));
		}
		releaseLater(button(p, "Salva"));
		assertTrue(closeWith(OkDialog.class).contains("Comando Eseguito Con Successo"));
		assertEquals(Arrays.asList("127.0.0.2", "127.0.0.3"), appliance.getNameservers());
	}

	@Test
	public void timeZoneAndClockAreSetButAnHourOutOfRangeIsRefused() throws Exception {
		connect();
		menu("Configurazione Data/Ora");
		TimeSettings t = find(windowWith(TimeSettings.class), TimeSettings.class);
		assertTrue(text(t).contains("(Europe/Rome)"));
		List<JTextField> f = findAll(t, JTextField.class);
		// Field 0 takes the hour, and 25 is refused with a message inside the panel.
		f.get(0).setText("25");
		release(button(t, "Cambia Data/Ora"));
		assertTrue(text(t).contains("L'ora '25' non \u00e8 valida"));
		final JComboBox zones = find(t, JComboBox.class);
		onEdt(new Runnable() {
			public void run() {
				zones.setSelectedItem("America/New_York");
			}
		});
		release(button(t, "Cambia Timezone"));
		assertEquals("America/New_York", appliance.getCurrentTimezone());
		// The fields take hour, minute, day, month and year in that order: 10:30 on 1 June 2030.
		// Because the zone was changed first, the appliance timestamp, in seconds, is compared
		// with that time in New York, within 120 s.
		String[] when = { "10", "30", "1", "6", "2030" };
		for (int i = 0; i < when.length; i++)
			f.get(i).setText(when[i]);
		release(button(t, "Cambia Data/Ora"));
		assertTrue(text(t).contains("Caricamento Orario Avvenuto con successo"));
		Calendar ny = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
		ny.set(2030, Calendar.JUNE, 1, 10, 30, 0);
		assertTrue(Math.abs(appliance.getCurrentTimestamp() - ny.getTimeInMillis() / 1000) < 120);
	}

	@Test
	public void maintenanceSchedulingIsChosen() throws Exception {
		connect();
		menu("Op. Man. Schedulate");
		final SchedOpsPanel s = find(windowWith(SchedOpsPanel.class), SchedOpsPanel.class);
		final JComboBox modes = find(s, JComboBox.class);
		// Three modes are offered, with every night as the default; index 2 is saved as "weekly"
		// and closes the panel.
		assertEquals(3, modes.getItemCount());
		assertEquals("Ogni notte", modes.getSelectedItem().toString());
		onEdt(new Runnable() {
			public void run() {
				modes.setSelectedIndex(2);
			}
		});
		release(button(s, "Salva"));
		assertEquals("weekly", appliance.getMaintenanceOperationsScheduling());
		assertFalse(s.isShowing());
	}

	@Test
	public void passwordChangesOnlyWithTheRightOldOneAndTheProgramStaysConnected() throws Exception {
		connect();
		menu("Cambia Password");
		ChangePasswordDialog d = window(ChangePasswordDialog.class);
		List<JPasswordField> f = findAll(d, JPasswordField.class);
		// The fields hold the old password, the new one and its repeat. First the two new
		// passwords differ, then the old one is wrong; both are refused inside the dialog, and the
		// right values finally change the password.
		f.get(0).setText(PASSWORD);
		f.get(1).setText("nuova1");
		f.get(2).setText("nuova2");
		release(button(d, "Cambia"));
		assertTrue(text(d).contains("Le due nuove password non coincidono"));
		f.get(0).setText("sbagliata");
		f.get(2).setText("nuova1");
		release(button(d, "Cambia"));
		assertTrue(text(d).contains("La password non \u00e8 stata cambiata"));
		f.get(0).setText(PASSWORD);
		releaseLater(button(d, "Cambia"));
		assertTrue(closeWith(OkDialog.class).contains("Password cambiata con successo"));
		// The context's stub must still answer after the change, while a new stub built with the
		// old password must fail.
		assertEquals(SERIAL, ctx.getLCCStub().getSerial());
		try {
			new LetocronoCommandCentreYaJeStub("http://127.0.0.1:" + port + "/lcc/any", SERIAL, PASSWORD).getSerial();
			fail("vecchia password accettata");
		} catch (Exception expected) {
		}
	}

	@Test
	public void listenPortIsChangedButNotANonNumber() throws Exception {
		connect();
		menu("Configura Porta");
		LCCRemotePortConfiguration p = find(windowWith(LCCRemotePortConfiguration.class), LCCRemotePortConfiguration.class);
		assertEquals(String.valueOf(port), find(p, JTextField.class).getText());
		// A port that is not a number is refused in an error dialog and leaves the port unchanged;
		// the panel is then reopened from the menu.
		find(p, JTextField.class).setText("porta");
		releaseLater(button(p, "Modifica"));
		assertTrue(closeWith(ErrorDialog.class).contains("numero di porto non valido: porta"));
		assertEquals(Integer.valueOf(port), appliance.getListenPort());
		menu("Configura Porta");
		p = find(windowWith(LCCRemotePortConfiguration.class), LCCRemotePortConfiguration.class);
		find(p, JTextField.class).setText("20001");
		releaseLater(button(p, "Modifica"));
		assertTrue(closeWith(OkDialog.class).contains("Comando Eseguito Con Successo"));
		assertEquals(Integer.valueOf(20001), appliance.getListenPort());
	}

	@Test
	public void accessPointAddressAndSwitchReachTheAppliance() throws Exception {
		connect();
		menu("Config. AccessPoint");
		APModeConfigPanel p = find(windowWith(APModeConfigPanel.class), APModeConfigPanel.class);
		JTextField address = find(p, JTextField.class);
		final JCheckBox enabled = find(p, JCheckBox.class);
		// The address is shown with a /24 prefix, and one typed without a prefix is saved with /24
		// kept. Clearing the checkbox turns AP mode off and leaves no virtual configuration
		// pending.
		assertEquals("127.0.2.1/24", address.getText());
		assertTrue(enabled.isSelected());
		address.setText("127.0.2.9");
		onEdt(new Runnable() {
			public void run() {
				enabled.setSelected(false);
			}
		});
		release(button(p, "Modifica"));
		assertFalse(p.isShowing());
		assertEquals("127.0.2.9/24", appliance.getAPModeAddress());
		assertFalse(appliance.getApMode());
		assertFalse(ctx.isVirtualConfigurationPending());
	}

	@Test
	public void audioFileOfTheSelectedMessageGoesUpAndComesBackEqualButNotOverTheLimit() throws Exception {
		connect();
		AudioMessageDao dao = (AudioMessageDao) ctx.getDaoForClass(AudioMessageDao.class);
		dao.save(message("Benvenuto"));
		dao.save(message("Attesa"));
		File wav = new File("attesa.wav");
		File big = new File("grande.wav");
		File back = new File("scaricato.wav");
		back.delete();
		// 300000 seeded random bytes give a file under the limit, while big is one byte over the
		// context's limit and must be refused with an error that names the limit.
		byte[] data = new byte[300000];
		new Random(3).nextBytes(data);
		FileUtils.writeByteArrayToFile(wav, data);
		FileUtils.writeByteArrayToFile(big, new byte[ctx.getFileUploadLimit() + 1]);
		BaseFrame f = new BaseFrame(new AudioMessageList(), "pages/audiomess.html");
		f.setVisible(true);
		final JTable table = find(f, JTable.class);
		waitRows(table, 2);
		// Row 1 is the second message, so its audio must be stored under key 2 while key 1 gets
		// none.
		select(table, 1, 1);
		releaseLater(button(f, "Upload File"));
		choose(big);
		assertTrue(closeWith(ErrorDialog.class).contains("Selected file exceeds limit of: 1024KB"));
		releaseLater(button(f, "Upload File"));
		choose(wav);
		assertTrue(closeWith(OkDialog.class).contains("File Caricato Con Successo"));
		assertArrayEquals(data, appliance.downloadAudioMessage(2).outAsBinaryArray());
		assertFalse(appliance.isAudioMessage(1));
		// The download waits until the appliance has finished converting the uploaded file.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return appliance.getCurrentlyConvertingFile() == null;
			}
		});
		releaseLater(button(f, "Download File"));
		// the name proposed keeps the format the file was uploaded in
		assertEquals("scaricato.wav", find(window(FileChoose.class), JFileChooser.class).getSelectedFile().getName());
		choose(back);
		assertTrue(closeWith(OkDialog.class).contains("File Salvato Con Successo"));
		assertArrayEquals(data, FileUtils.readFileToByteArray(back));
	}

	@Test
	public void withAResolverModeTheCommandSelectorAndListShowTheDeviceElementNames() throws Exception {
		// Set before connecting: in this mode the selector lists the four device elements under
		// the names the appliance gives them.
		ctx.setLetocronoResolverMode(GUIContext.LETOCRONO_RESOLVER_MODE_TOWARDS_APPLIANCE);
		connect();
		BaseFrame f = new BaseFrame(new LetocronoCommandList(), "pages/lcl.html");
		f.setVisible(true);
		JTable table = find(f, JTable.class);
		// Commands for elements 3 and 1 are added in that order, and the dial-plan offer is
		// declined each time.
		for (int element : new int[] { 3, 1 }) {
			release(button(f, "+"));
			LetocronoCommandSelector s = find(windowWith(LetocronoCommandSelector.class), LetocronoCommandSelector.class);
			final JComboBox els = find(s, JComboBox.class);
			assertEquals(4, els.getItemCount());
			assertEquals("1 - OUT1 (Cancello principale)", els.getItemAt(0).toString());
			find(s, JTextField.class).setText(String.valueOf(element));
			Window form = SwingUtilities.getWindowAncestor(s);
			releaseLater(button(form, "Salva"));
			// the form then offers to add the command to the dial plan
			release(button(window(DialplanAdd.class), "No"));
		}
		final Object loaded = table.getModel();
		release(button(f, "Agg."));
		waitRefill(table, loaded, 2);
		// the reload of the last save may still follow: the names are waited for
		final JTable shown = table;
		// getColumnIndex throws when the column is missing, as while the table is being reloaded;
		// that case counts as the condition not yet met.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				try {
					int col = shown.getColumnModel().getColumnIndex("elementId");
					return "OUT3".equals(shown.getValueAt(0, col)) && "OUT1".equals(shown.getValueAt(1, col));
				} catch (RuntimeException reloading) {
					return false;
				}
			}
		});
	}

	/** Connects as the connection dialog does, to the stand-in with the right password. */
	private void connect() throws Exception {
		// Builds the Appliance record with the serial as user name, adds it to the context and
		// connects to it directly.
		Appliance a = new Appliance();
		a.setUsername(SERIAL);
		a.setPassword(PASSWORD);
		a.setSerialNumber(SERIAL);
		a.setInetAddress(InetAddress.getByName("127.0.0.1"));
		a.setPort(port);
		a.setLetocronoPort(elementPort);
		ctx.addAppliance(a);
		ctx.connectToAppliance(a);
	}

	private static AudioMessage message(String name) {
		AudioMessage m = new AudioMessage();
		m.setName(name);
		return m;
	}

	/** Chooses an item of the main window's menus, later on the event thread (it may open a modal dialog). */
	private void menu(String item) {
		// Searches every menu of the bar for the item and clicks it through invokeLater, so a
		// modal dialog it opens cannot block the test thread; the test fails when no item has that
		// text.
		for (int i = 0; i < ((javax.swing.JFrame) main).getJMenuBar().getMenuCount(); i++)
			for (Component c : ((javax.swing.JFrame) main).getJMenuBar().getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
					final JMenuItem mi = (JMenuItem) c;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							mi.doClick();
						}
					});
					return;
				}
		fail("voce di menu assente: " + item);
	}

	/** Approves the file in the open FileChoose dialog. */
	private static void choose(final File file) throws Exception {
		// Sets the absolute file and approves it on the event thread, as the chooser's approve
		// button would.
		final JFileChooser chooser = find(window(FileChoose.class), JFileChooser.class);
		onEdt(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file.getAbsoluteFile());
				chooser.approveSelection();
			}
		});
	}

	/** The text of the showing dialog of the type, which is then closed. */
	private static String closeWith(Class<? extends Window> type) throws Exception {
		// The text is read before disposal, while the dialog's labels and fields still hold it.
		final Window w = window(type);
		String t = text(w);
		onEdt(new Runnable() {
			public void run() {
				w.dispose();
			}
		});
		return t;
	}

	private static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		// Only labels and text components are collected, one per line, in component-tree order;
		// other components add nothing.
		for (JComponent x : findAll(c, JComponent.class)) {
			if (x instanceof JLabel)
				sb.append(((JLabel) x).getText()).append('\n');
			else if (x instanceof JTextComponent)
				sb.append(((JTextComponent) x).getText()).append('\n');
		}
		return sb.toString();
	}
}
