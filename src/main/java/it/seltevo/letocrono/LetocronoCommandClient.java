package it.seltevo.letocrono;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the element port of a Letocrono unit. One TCP connection a question: the client sends
 * the line "ELEMENTS", the unit answers one "id;name;label" line an element and closes.
 */
public class LetocronoCommandClient {

	private InetAddress address;
	private int port;

	public LetocronoCommandClient(InetAddress address, int port) {
		this.address = address;
		this.port = port;
	}

	public List<LetocronoElement> getElementsStatus() throws Exception {
		List<LetocronoElement> elements = new ArrayList<LetocronoElement>();
		Socket s = new Socket();
		try {
			// Connecting and each read give up after 5000 ms, so a silent unit raises an exception
			// instead of hanging.
			s.connect(new InetSocketAddress(address, port), 5000);
			s.setSoTimeout(5000);
			OutputStream out = s.getOutputStream();
			out.write("ELEMENTS\n".getBytes("UTF-8"));
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// Limit 3 keeps any ';' inside the label; fewer than three fields or a non-numeric
				// id throws, and the whole list is lost.
				String[] f = line.split(";", 3);
				elements.add(new LetocronoElement(Integer.valueOf(f[0]), f[1], f[2]));
			}
		} finally {
			s.close();
		}
		return elements;
	}
}
