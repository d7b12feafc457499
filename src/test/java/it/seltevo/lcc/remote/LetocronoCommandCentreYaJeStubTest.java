package it.seltevo.lcc.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.muscariello.autodiscover.AutodiscoverClient;
import com.muscariello.autodiscover.AutodiscoverIdentifyResponse;

import it.seltevo.appliance.gui.adp2.LetocronoTranslator;
import it.seltevo.lats.FreeZoneClient;
import it.seltevo.lcc.objects.AudioMessagePayload;
import it.seltevo.lcc.objects.NetConfig;
import it.seltevo.lcc.objects.SqliteDBObject;
import it.seltevo.letocrono.LetocronoCommandClient;
import it.seltevo.letocrono.LetocronoElement;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.appliance.ApplianceStandIn;

/**
 * The RPC stub and the device clients against the appliance stand-in on loopback ports.
 */
public class LetocronoCommandCentreYaJeStubTest {

	private static final String SERIAL = "SA-TEST-1";
	private static InetAddress lo;
	private static int port;
	private static int elementPort;
	private static ApplianceStandIn appliance;

	@BeforeClass
	public static void startAppliance() throws Exception {
		lo = InetAddress.getByName("127.0.0.1");
		port = freePort();
		elementPort = freePort();
		DatagramSocket d = new DatagramSocket(0, lo);
		int discoveryPort = d.getLocalPort();
		d.close();
		System.setProperty("autodiscover.port", String.valueOf(discoveryPort));
		appliance = new ApplianceStandIn(port, "admin", "segreta", SERIAL, elementPort, discoveryPort);
		appliance.start();
	}

	@AfterClass
	public static void stopAppliance() {
		appliance.stop();
	}

	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0, 1, lo);
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	private static LetocronoCommandCentreYaJeStub stub(String password) throws Exception {
		return new LetocronoCommandCentreYaJeStub("http://127.0.0.1:" + port + "/lcc/any", "admin", password);
	}

	@Test
	public void valuesSetAreReadBack() throws Exception {
		LetocronoCommandCentreYaJeStub s = stub("segreta");
		List<String> ns = Arrays.asList("127.0.0.2", "127.0.0.3");
		assertTrue(s.setNameservers(ns));
		assertEquals(ns, s.getNameservers());
		assertTrue(s.setTimezone("America/New_York"));
		assertEquals("America/New_York", s.getCurrentTimezone());
		List<String> modes = s.getMaintnenaceOperationsSchedulingModes();
		String mode = modes.get(modes.size() - 1);
		assertTrue(s.setMaintenanceOperationsScheduling(mode));
		assertEquals(mode, s.getMaintenanceOperationsScheduling());
		assertTrue(s.setListenPort(9199));
		assertEquals(Integer.valueOf(9199), s.getListenPort());
		int hourAgo = (int) (System.currentTimeMillis() / 1000) - 3600;
		assertTrue(s.setTime(hourAgo));
		assertTrue(Math.abs(s.getCurrentTimestamp() - hourAgo) <= 2);
		NetConfig c = new NetConfig();
		c.setAddress("127.0.1.9");
		c.setNetmask("255.255.0.0");
		assertTrue(s.configureInterfaceBySymbol("eth1", c));
		assertEquals("127.0.1.9", s.getNetworkInterfaces().get(1).getCurrentConfigValues().getAddress());
	}

	@Test
	public void databasesAndAudioComeBackEqual() throws Exception {
		LetocronoCommandCentreYaJeStub s = stub("segreta");
		Random r = new Random(1);
		byte[] lccdb = new byte[4096];
		byte[] letodb = new byte[2048];
		byte[] wav = new byte[300000];
		r.nextBytes(lccdb);
		r.nextBytes(letodb);
		r.nextBytes(wav);
		SqliteDBObject db = new SqliteDBObject();
		db.setBinaryArray(lccdb);
		assertTrue(s.uploadLCCConfiguration(db));
		db.setBinaryArray(letodb);
		assertTrue(s.uploadLetocronoConfiguration(db));
		assertArrayEquals(lccdb, s.getLCCConfiguration().outAsBinaryArray());
		assertArrayEquals(letodb, s.getLetocronoConfiguration().outAsBinaryArray());
		AudioMessagePayload am = new AudioMessagePayload();
		am.setId(7);
		am.setOriginalFormat("wav");
		am.setBinaryArray(wav);
		assertTrue(s.uploadAudioMessage(am));
		assertEquals(Integer.valueOf(7), s.getCurrentlyConvertingFile());
		assertTrue(s.isAudioMessage(7));
		AudioMessagePayload back = s.downloadAudioMessage(7);
		assertArrayEquals(wav, back.outAsBinaryArray());
		assertEquals("wav", back.getOriginalFormat());
	}

	@Test
	public void wrongCredentialsAreRefusedAndThePasswordChanges() throws Exception {
		try {
			stub("sbagliata").getSerial();
			fail("credenziali errate accettate");
		} catch (Exception expected) {
		}
		assertTrue(stub("segreta").changeUserPassword("segreta", "nuova"));
		try {
			stub("segreta").getSerial();
			fail("vecchia password accettata");
		} catch (Exception expected) {
		}
		assertEquals(SERIAL, stub("nuova").getSerial());
		assertTrue(stub("nuova").changeUserPassword("nuova", "segreta"));
	}

	@Test
	public void aScanFindsTheApplianceWithTranslatedInterfaceNames() throws Exception {
		AutodiscoverClient client = new AutodiscoverClient(null, false);
		client.setInterfaceNameTranslator(new LetocronoTranslator());
		client.setup(null);
		new Thread(client).start();
		List<AutodiscoverIdentifyResponse> found = client.getResults();
		for (int i = 0; i < 50 && found.isEmpty(); i++) {
			Thread.sleep(100);
			found = client.getResults();
		}
		client.stopRunning();
		assertEquals(1, found.size());
		assertEquals(SERIAL, found.get(0).getIdentifier());
		assertEquals(Arrays.asList("WAN", "Secondario", "AccessPoint", "Telegestione"), found.get(0).getInterfaceNames());
		assertEquals(lo, found.get(0).getInetAddresses().get(0));
	}

	@Test
	public void deviceClientsGetSerialVersionAndElements() throws Exception {
		FreeZoneClient fz = new FreeZoneClient(lo, port);
		assertEquals(SERIAL, fz.getSerial());
		assertEquals(ApplianceStandIn.VERSION, fz.getVersion());
		List<LetocronoElement> els = new LetocronoCommandClient(lo, elementPort).getElementsStatus();
		assertTrue(els.size() > 1);
		assertEquals(Integer.valueOf(1), els.get(0).getElementId());
		assertEquals("OUT1", els.get(0).getElementName());
	}
}
