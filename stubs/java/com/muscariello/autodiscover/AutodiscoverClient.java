/*
 * Replacement of the outside library com.muscariello.autodiscover (no registry serves it): a
 * discovery scan. run() sends the probe "AUTODISCOVER IDENTIFY" by UDP to 127.0.0.1 (this machine
 * only, never a broadcast) every 2 s for the scan window and collects the answers:
 * "AUTODISCOVER DEVICE", the identifier, then one "<interface> <address>" a line.
 */
package com.muscariello.autodiscover;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class AutodiscoverClient implements Runnable {

	public static final String PROBE = "AUTODISCOVER IDENTIFY";
	public static final String ANSWER = "AUTODISCOVER DEVICE";
	/** UDP port the probe goes to unless given; the system property autodiscover.port changes it. */
	public static final int DEFAULT_PORT = 9098;
	private static final long WINDOW = 20000;

	private int port;
	private boolean verbose;
	private InterfaceNameTranslator translator;
	private final List<AutodiscoverIdentifyResponse> results = new ArrayList<AutodiscoverIdentifyResponse>();
	private volatile boolean running;
	private volatile long deadline;
	private volatile int scan;

	/**
	 * @param probePort the port devices answer on, null for the default
	 * @param verbose prints each device found
	 */
	public AutodiscoverClient(Integer probePort, boolean verbose) {
		this.port = probePort != null ? probePort : Integer.getInteger("autodiscover.port", DEFAULT_PORT);
		this.verbose = verbose;
	}

	public void setInterfaceNameTranslator(InterfaceNameTranslator translator) {
		this.translator = translator;
	}

	/**
	 * Prepares a new scan: results cleared, running from now for the window (null: 20 s).
	 */
	public void setup(Long windowMillis) {
		synchronized (results) {
			results.clear();
		}
		scan++;
		deadline = System.currentTimeMillis() + (windowMillis != null ? windowMillis : WINDOW);
		running = true;
	}

	public void run() {
		if (!running) {
			setup(null);
		}
		int myscan = scan;
		DatagramSocket s = null;
		try {
			InetAddress loopback = InetAddress.getByName("127.0.0.1");
			s = new DatagramSocket(0, loopback);
			s.setSoTimeout(250);
			byte[] probe = PROBE.getBytes("UTF-8");
			byte[] buf = new byte[4096];
			long nextProbe = 0;
			while (running && myscan == scan && System.currentTimeMillis() < deadline) {
				if (System.currentTimeMillis() >= nextProbe) {
					s.send(new DatagramPacket(probe, probe.length, loopback, port));
					nextProbe = System.currentTimeMillis() + 2000;
				}
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				try {
					s.receive(p);
				} catch (SocketTimeoutException ex) {
					continue;
				}
				AutodiscoverIdentifyResponse r = parse(new String(p.getData(), 0, p.getLength(), "UTF-8"));
				synchronized (results) {
					if (r != null && !results.contains(r)) {
						results.add(r);
						if (verbose) {
							System.out.println("Autodiscover: " + r.getIdentifier() + " " + r.getInetAddresses());
						}
					}
				}
			}
		} catch (IOException ex) {
			if (verbose) {
				ex.printStackTrace();
			}
		} finally {
			if (s != null) {
				s.close();
			}
			if (myscan == scan) {
				running = false;
			}
		}
	}

	private AutodiscoverIdentifyResponse parse(String text) {
		String[] lines = text.split("\n");
		if (lines.length < 2 || !lines[0].equals(ANSWER)) {
			return null;
		}
		List<InetAddress> addresses = new ArrayList<InetAddress>();
		List<String> names = new ArrayList<String>();
		try {
			for (int i = 2; i < lines.length; i++) {
				String[] f = lines[i].split(" ");
				addresses.add(InetAddress.getByName(f[1]));
				names.add(translator != null ? translator.translate(f[0]) : f[0]);
			}
		} catch (Exception ex) {
			return null;
		}
		return new AutodiscoverIdentifyResponse(lines[1], addresses, names);
	}

	public boolean isStillRunning() {
		return running;
	}

	/**
	 * The devices found so far in this scan (a copy).
	 */
	public List<AutodiscoverIdentifyResponse> getResults() {
		synchronized (results) {
			return new ArrayList<AutodiscoverIdentifyResponse>(results);
		}
	}

	/**
	 * Milliseconds left of the scan window, 0 when no scan runs.
	 */
	public long getTimeRemaining() {
		return running ? Math.max(0, deadline - System.currentTimeMillis()) : 0;
	}

	public void stopRunning() {
		running = false;
	}
}
