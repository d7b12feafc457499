/*
 * Fetches two plain-text facts about an appliance, its serial and its version, each with one HTTP
 * GET built from the stored address and port. Both getters share ask, which opens a new connection
 * on every call.
 */
package it.seltevo.lats;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

/**
 * Asks an appliance, without credentials, what it says of itself in its free zone: a plain-text
 * GET of http://address:port/freezone/serial and /freezone/version.
 */
public class FreeZoneClient {

	private InetAddress address;
	private Integer port;

	public FreeZoneClient(InetAddress address, Integer port) {
		this.address = address;
		this.port = port;
	}

	public String getSerial() throws Exception {
		return ask("serial");
	}

	public String getVersion() throws Exception {
		return ask("version");
	}

	private String ask(String what) throws Exception {
		URL url = new URL("http", address.getHostAddress(), port.intValue(), "/freezone/" + what);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		// Ten-second limits on connecting and on each read, so an unreachable appliance fails
		// instead of blocking.
		c.setConnectTimeout(10000);
		c.setReadTimeout(10000);
		try {
			// Any status other than 200 becomes an Exception carrying the code and the URL;
			// finally still disconnects.
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("Risposta " + c.getResponseCode() + " da " + url);
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int n = in.read(b); n >= 0; n = in.read(b)) {
				out.write(b, 0, n);
			}
			// Decoded as UTF-8 and trimmed, so a trailing newline in the body is dropped.
			return out.toString("UTF-8").trim();
		} finally {
			c.disconnect();
		}
	}
}
