/*
 * Stand-in of the appliance, on this machine's loopback only. It
 * answers the RPC of LetocronoCommandCentreYaJeStub at http://127.0.0.1:<port>/lcc/any with basic
 * auth (POST {"operation":"<interface>.<method>","params":[...]}, reply {"result":...} or
 * {"error":"..."}), the free-zone questions of FreeZoneClient at /freezone/serial and
 * /freezone/version on the same port, the discovery probes of AutodiscoverClient by UDP and the
 * element port of LetocronoCommandClient by TCP. Its state lives in memory.
 * Arguments: port username password serial (defaults 9099 admin admin SA-0000001).
 */
package standin.appliance;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.muscariello.autodiscover.AutodiscoverClient;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import it.seltevo.lcc.objects.AudioMessagePayload;
import it.seltevo.lcc.objects.NetConfig;
import it.seltevo.lcc.objects.NetInterface;
import it.seltevo.lcc.objects.SqliteDBObject;
import it.seltevo.lcc.objects.StatusMessage;
import it.seltevo.lcc.services.AudioMessageServices;
import it.seltevo.lcc.services.ConfigurationServices;
import it.seltevo.lcc.services.NetworkControlServices;
import it.seltevo.lcc.services.SystemMaint;
import it.seltevo.letocrono.LetocronoElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplianceStandIn implements SystemMaint, ConfigurationServices, NetworkControlServices, AudioMessageServices {

	public static final String VERSION = "2.4.1";
	private static final List<String> SCHEDULING_MODES = Arrays.asList("disabled", "daily", "weekly");
	private static final long CONVERSION_MILLIS = 1500;

	private int port;
	private int letocronoPort;
	private int discoveryPort;
	private String username;
	private String serial;
	private Gson gson = new Gson();
	private HttpServer http;
	private ExecutorService executor;
	private ServerSocket elementServer;
	private DatagramSocket discovery;

	// State: what the setters store, the getters return.
	private String password;
	private List<String> nameservers = new ArrayList<String>(Arrays.asList("127.0.0.53"));
	private Map<String, NetInterface> interfaces = new LinkedHashMap<String, NetInterface>();
	private boolean apMode = true;
	private boolean vpnMode = true;
	private Integer listenPort;
	private String timezone = "Europe/Rome";
	private long clockOffset;
	private String scheduling = "daily";
	private SqliteDBObject lccConfiguration = database("letoapp.sqlite");
	private SqliteDBObject letocronoConfiguration = database("LCimp.rsd");
	private Map<Integer, AudioMessagePayload> audio = new HashMap<Integer, AudioMessagePayload>();
	private Integer converting;
	private boolean halted;
	private boolean letocronoRunning = true;
	private long bootTime = System.currentTimeMillis();
	private long letocronoStart = bootTime;
	private List<LetocronoElement> elements = new ArrayList<LetocronoElement>(Arrays.asList(
			new LetocronoElement(1, "OUT1", "Cancello principale"),
			new LetocronoElement(2, "OUT2", "Luci ingresso"),
			new LetocronoElement(3, "OUT3", "Allarme"),
			new LetocronoElement(10, "IN1", "Sensore porta")));

	public ApplianceStandIn(int port, String username, String password, String serial, int letocronoPort, int discoveryPort) {
		this.port = port;
		this.username = username;
		this.password = password;
		this.serial = serial;
		this.letocronoPort = letocronoPort;
		this.discoveryPort = discoveryPort;
		this.listenPort = port;
		addInterface("eth0", "WAN", true, config(null, null, null, true));
		addInterface("eth1", "LAN", false, config("127.0.1.1", "255.255.255.0", null, false));
		addInterface("uap0", "Access Point", false, config("127.0.2.1", "255.255.255.0", null, false));
		addInterface("tap0", "Telegestione", false, config("127.0.3.1", "255.255.255.0", null, false));
	}

	public static void main(String[] args) throws Exception {
		ApplianceStandIn a = new ApplianceStandIn(
				args.length > 0 ? Integer.parseInt(args[0]) : 9099,
				args.length > 1 ? args[1] : "admin",
				args.length > 2 ? args[2] : "admin",
				args.length > 3 ? args[3] : "SA-0000001",
				Integer.getInteger("letocrono.port", 8081),
				Integer.getInteger("autodiscover.port", AutodiscoverClient.DEFAULT_PORT));
		a.start();
		System.out.println("Stand-in dell'appliance " + a.serial + ": http://127.0.0.1:" + a.port + "/lcc/any (utente "
				+ a.username + "), elementi Letocrono su " + a.letocronoPort + ", autodiscover su UDP " + a.discoveryPort);
	}

	public void start() throws IOException {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(lo, port), 0);
		http.createContext("/lcc/any", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				rpc(exchange);
			}
		}).setAuthenticator(new BasicAuthenticator("lcc") {
			public boolean checkCredentials(String user, String pass) {
				synchronized (ApplianceStandIn.this) {
					return username.equals(user) && password.equals(pass);
				}
			}
		});
		http.createContext("/freezone/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				freeZone(exchange);
			}
		});
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
		elementServer = new ServerSocket(letocronoPort, 50, lo);
		discovery = new DatagramSocket(discoveryPort, lo);
		daemon(new Runnable() {
			public void run() {
				serveElements();
			}
		});
		daemon(new Runnable() {
			public void run() {
				serveDiscovery();
			}
		});
	}

	public void stop() {
		http.stop(0);
		executor.shutdown();
		discovery.close();
		try {
			elementServer.close();
		} catch (IOException ex) {
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Decodes the parameters with the types of the interface method the operation names and
	 * calls it on this object.
	 */
	private void rpc(HttpExchange exchange) throws IOException {
		JsonObject reply = new JsonObject();
		try {
			JsonObject req = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject();
			String op = req.get("operation").getAsString();
			int dot = op.lastIndexOf('.');
			Class<?> service = Class.forName(op.substring(0, dot));
			Method m = null;
			for (Method x : service.getMethods()) {
				if (x.getName().equals(op.substring(dot + 1))) {
					m = x;
				}
			}
			if (m == null || !service.isInterface() || !service.isInstance(this)) {
				throw new NoSuchMethodException("Operazione sconosciuta: " + op);
			}
			Type[] types = m.getGenericParameterTypes();
			JsonArray params = req.getAsJsonArray("params");
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				args[i] = gson.fromJson(params.get(i), types[i]);
			}
			Object result;
			synchronized (this) {
				result = m.invoke(this, args);
			}
			reply.add("result", gson.toJsonTree(result, m.getGenericReturnType()));
		} catch (InvocationTargetException e) {
			reply.addProperty("error", String.valueOf(e.getCause()));
		} catch (Exception e) {
			reply.addProperty("error", e.toString());
		}
		send(exchange, HttpURLConnection.HTTP_OK, reply.toString());
	}

	private void freeZone(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/freezone/serial")) {
			send(exchange, HttpURLConnection.HTTP_OK, serial);
		} else if (path.equals("/freezone/version")) {
			send(exchange, HttpURLConnection.HTTP_OK, VERSION);
		} else {
			send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Non trovato");
		}
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] b = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, b.length);
		OutputStream out = exchange.getResponseBody();
		out.write(b);
		out.close();
	}

	/**
	 * Element port: to the line "ELEMENTS" it answers one "id;name;label" line an element.
	 */
	private void serveElements() {
		while (true) {
			try {
				Socket s = elementServer.accept();
				try {
					String q = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
					StringBuilder sb = new StringBuilder();
					if ("ELEMENTS".equals(q)) {
						synchronized (this) {
							for (LetocronoElement e : elements) {
								sb.append(e.getElementId()).append(';').append(e.getElementName()).append(';')
										.append(e.getElementLabel()).append('\n');
							}
						}
					}
					s.getOutputStream().write(sb.toString().getBytes("UTF-8"));
				} finally {
					s.close();
				}
			} catch (IOException ex) {
				if (elementServer.isClosed()) {
					return;
				}
			}
		}
	}

	/**
	 * Answers each probe to its sender: the serial, then each interface that is up and its
	 * current address.
	 */
	private void serveDiscovery() {
		byte[] buf = new byte[512];
		while (true) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				discovery.receive(p);
				if (!AutodiscoverClient.PROBE.equals(new String(p.getData(), 0, p.getLength(), "UTF-8"))) {
					continue;
				}
				StringBuilder sb = new StringBuilder(AutodiscoverClient.ANSWER).append('\n').append(serial);
				synchronized (this) {
					for (NetInterface n : interfaces.values()) {
						if ((apMode || !n.getSymbol().startsWith("uap")) && (vpnMode || !n.getSymbol().startsWith("tap"))) {
							sb.append('\n').append(n.getSymbol()).append(' ').append(n.getCurrentConfigValues().getAddress());
						}
					}
				}
				byte[] b = sb.toString().getBytes("UTF-8");
				discovery.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
			} catch (IOException ex) {
				if (discovery.isClosed()) {
					return;
				}
			}
		}
	}

	private static NetConfig config(String address, String netmask, String gw, boolean dhcp) {
		NetConfig c = new NetConfig();
		c.setAddress(address);
		c.setNetmask(netmask);
		c.setDefaultgw(gw);
		c.setDhcp(dhcp);
		return c;
	}

	private void addInterface(String symbol, String name, boolean wan, NetConfig c) {
		NetInterface n = new NetInterface();
		n.setSymbol(symbol);
		n.setName(name);
		n.setWanInterface(wan);
		interfaces.put(symbol, n);
		apply(n, c);
	}

	/**
	 * Takes the configuration; a DHCP interface gets its lease from this machine's loopback.
	 */
	private static void apply(NetInterface n, NetConfig c) {
		n.setConfig(c);
		if (c.getDhcp()) {
			n.setCurrentConfigValues(config("127.0.0.1", "255.0.0.0", "127.0.0.1", true));
		} else {
			n.setCurrentConfigValues(config(c.getAddress(), c.getNetmask(), c.getDefaultgw(), false));
		}
	}

	private static SqliteDBObject database(String name) {
		// An empty file is an empty SQLite database.
		SqliteDBObject db = new SqliteDBObject();
		db.setDbName(name);
		db.setBinaryArray(new byte[0]);
		return db;
	}

	private static boolean isAddress(String s) {
		return s != null && s.matches("\\d{1,3}(\\.\\d{1,3}){3}");
	}

	// SystemMaint

	public Boolean systemReboot() {
		halted = false;
		bootTime = System.currentTimeMillis();
		return letocronoRestart();
	}

	public Boolean systemHalt() {
		halted = true;
		letocronoRunning = false;
		return true;
	}

	public Boolean letocronoRestart() {
		letocronoRunning = true;
		letocronoStart = System.currentTimeMillis();
		return true;
	}

	public Boolean lccRestart() {
		return !halted;
	}

	public String getLetocronoSerialNumber() {
		return "LC-" + serial;
	}

	public StatusMessage getStatusMessage() {
		StatusMessage s = new StatusMessage();
		if (halted) {
			s.setCode(2);
			s.setMessage("Sistema arrestato");
		} else if (!letocronoRunning) {
			s.setCode(1);
			s.setMessage("Letocrono fermo");
		} else {
			s.setCode(0);
			s.setMessage("Letocrono in esecuzione dal " + new Date(letocronoStart));
		}
		return s;
	}

	/**
	 * The password of the user changes only when the old one is given right.
	 */
	public Boolean changeUserPassword(String oldPass, String newPass) {
		if (!password.equals(oldPass) || newPass == null || newPass.length() == 0) {
			return false;
		}
		password = newPass;
		return true;
	}

	public Integer getCurrentTimestamp() {
		return (int) (System.currentTimeMillis() / 1000 + clockOffset);
	}

	/**
	 * The clock keeps running from the given time: it is the machine's clock plus an offset.
	 */
	public Boolean setTime(Integer timestamp) {
		if (timestamp == null) {
			return false;
		}
		clockOffset = timestamp.longValue() - System.currentTimeMillis() / 1000;
		return true;
	}

	public String getCurrentTimezone() {
		return timezone;
	}

	public Boolean setTimezone(String tz) {
		if (!Arrays.asList(TimeZone.getAvailableIDs()).contains(tz)) {
			return false;
		}
		timezone = tz;
		return true;
	}

	public Boolean setMaintenanceOperationsScheduling(String mode) {
		if (!SCHEDULING_MODES.contains(mode)) {
			return false;
		}
		scheduling = mode;
		return true;
	}

	public String getMaintenanceOperationsScheduling() {
		return scheduling;
	}

	public List<String> getMaintnenaceOperationsSchedulingModes() {
		return SCHEDULING_MODES;
	}

	public Boolean pingLampiao() {
		return letocronoRunning;
	}

	public String getSerial() {
		return serial;
	}

	public String getSystemDescription() {
		return "Appliance " + serial + " ver. " + VERSION + ", interfacce " + interfaces.keySet()
				+ (halted ? ", arrestata" : ", avviata il " + new Date(bootTime));
	}

	public Boolean enableApMode(Boolean enable) {
		if (enable == null) {
			return false;
		}
		apMode = enable;
		return true;
	}

	public Boolean enableVPNMode(Boolean enable) {
		if (enable == null) {
			return false;
		}
		vpnMode = enable;
		return true;
	}

	public Boolean getApMode() {
		return apMode;
	}

	public Boolean getVPNMode() {
		return vpnMode;
	}

	public Boolean getApWorkingStatus() {
		return apMode && !halted;
	}

	public Boolean getVPNWorkingStatus() {
		return vpnMode && !halted;
	}

	public Boolean getInternetStatus() {
		String gw = interfaces.get("eth0").getCurrentConfigValues().getDefaultgw();
		return !halted && isAddress(gw);
	}

	public Boolean letocronoForcedStop() {
		letocronoRunning = false;
		return true;
	}

	public Boolean letocronoForcedReStart() {
		return letocronoRestart();
	}

	/**
	 * The access-point interface's address and prefix length, e.g. 127.0.2.1/24.
	 */
	public String getAPModeAddress() {
		NetConfig c = interfaces.get("uap0").getConfig();
		int prefix = 0;
		for (String b : c.getNetmask().split("\\.")) {
			prefix += Integer.bitCount(Integer.parseInt(b));
		}
		return c.getAddress() + "/" + prefix;
	}

	/**
	 * The address with or without its prefix length; without it the netmask stays.
	 */
	public Boolean setApModeAddress(String apaddr) {
		String[] f = apaddr != null ? apaddr.split("/") : new String[0];
		if (f.length == 1 && isAddress(f[0])) {
			apply(interfaces.get("uap0"), config(f[0], interfaces.get("uap0").getConfig().getNetmask(), null, false));
			return true;
		}
		if (f.length != 2 || !isAddress(f[0]) || !f[1].matches("\\d{1,2}") || Integer.parseInt(f[1]) > 32) {
			return false;
		}
		long mask = 0xffffffffL << (32 - Integer.parseInt(f[1]));
		String netmask = ((mask >> 24) & 255) + "." + ((mask >> 16) & 255) + "." + ((mask >> 8) & 255) + "." + (mask & 255);
		apply(interfaces.get("uap0"), config(f[0], netmask, null, false));
		return true;
	}

	public Boolean setListenPort(Integer p) {
		if (p == null || p < 1 || p > 65535) {
			return false;
		}
		listenPort = p;
		return true;
	}

	public Integer getListenPort() {
		return listenPort;
	}

	// ConfigurationServices

	public Boolean uploadLetocronoConfiguration(SqliteDBObject configuration) {
		if (configuration == null || configuration.getBinaryData() == null) {
			return false;
		}
		letocronoConfiguration = configuration;
		return true;
	}

	public Boolean uploadLCCConfiguration(SqliteDBObject configuration) {
		if (configuration == null || configuration.getBinaryData() == null) {
			return false;
		}
		lccConfiguration = configuration;
		return true;
	}

	public SqliteDBObject getLetocronoConfiguration() {
		return letocronoConfiguration;
	}

	public SqliteDBObject getLCCConfiguration() {
		return lccConfiguration;
	}

	// NetworkControlServices

	public List<NetInterface> getNetworkInterfaces() {
		return new ArrayList<NetInterface>(interfaces.values());
	}

	public Boolean configureInterfaceBySymbol(String symbol, NetConfig nconfig) {
		NetInterface n = interfaces.get(symbol);
		if (n == null || nconfig == null || (!nconfig.getDhcp() && !isAddress(nconfig.getAddress()))) {
			return false;
		}
		apply(n, nconfig);
		return true;
	}

	public Boolean configureInterface(NetInterface nif, NetConfig nconfig) {
		return nif != null && configureInterfaceBySymbol(nif.getSymbol(), nconfig);
	}

	public List<String> getNameservers() {
		return new ArrayList<String>(nameservers);
	}

	public Boolean setNameservers(List<String> nservers) {
		if (nservers == null) {
			return false;
		}
		for (String s : nservers) {
			if (!isAddress(s)) {
				return false;
			}
		}
		nameservers = new ArrayList<String>(nservers);
		return true;
	}

	// AudioMessageServices

	/**
	 * Stores the file and converts it, which takes a moment; one conversion at a time.
	 */
	public Boolean uploadAudioMessage(AudioMessagePayload amessage) {
		if (converting != null || amessage == null || amessage.getId() == null || amessage.getBinaryData() == null) {
			return false;
		}
		audio.put(amessage.getId(), amessage);
		converting = amessage.getId();
		daemon(new Runnable() {
			public void run() {
				try {
					Thread.sleep(CONVERSION_MILLIS);
				} catch (InterruptedException ex) {
				}
				synchronized (ApplianceStandIn.this) {
					converting = null;
				}
			}
		});
		return true;
	}

	public AudioMessagePayload downloadAudioMessage(Integer id) {
		return audio.get(id);
	}

	public Boolean isAudioMessage(Integer id) {
		return audio.containsKey(id);
	}

	public Integer getCurrentlyConvertingFile() {
		return converting;
	}

	public Boolean isConversionInProgress() {
		return converting != null;
	}
}
