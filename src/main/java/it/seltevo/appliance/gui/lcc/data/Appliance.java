/*
 * Plain holder of an appliance's credentials, serial number, version, connection flag, network
 * address and two ports, read and written through getters and setters. Identity for equals and
 * hashCode comes from the serial number alone, so the other fields may differ between appliances
 * that compare equal.
 */
package it.seltevo.appliance.gui.lcc.data;

import java.net.InetAddress;

/**
 * An appliance the GUI knows: where it answers, who it is and the credentials used.
 * Two appliances are equal when their serial numbers are.
 */
public class Appliance {

	private String username;
	private String password;
	private String serialNumber;
	private String version;
	/**
	 * Starts false rather than null, so a fresh appliance reads as not connected; setConnected
	 * still accepts null.
	 */
	private Boolean connected = false;
	private InetAddress inetAddress;
	private Integer port;
	private Integer letocronoPort;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Boolean getConnected() {
		return connected;
	}

	public void setConnected(Boolean connected) {
		this.connected = connected;
	}

	public InetAddress getInetAddress() {
		return inetAddress;
	}

	public void setInetAddress(InetAddress inetAddress) {
		this.inetAddress = inetAddress;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Integer getLetocronoPort() {
		return letocronoPort;
	}

	public void setLetocronoPort(Integer letocronoPort) {
		this.letocronoPort = letocronoPort;
	}

	@Override
	public boolean equals(Object obj) {
		// Also rejects null, since instanceof is false for it.
		if (!(obj instanceof Appliance))
			return false;
		String other = ((Appliance) obj).getSerialNumber();
		// With no serial number an appliance equals only itself; otherwise any Appliance with the
		// same serial is equal, e.g. two objects both holding serial "A1" but with different
		// addresses or ports.
		return serialNumber == null ? obj == this : serialNumber.equals(other);
	}

	@Override
	public int hashCode() {
		// Matches equals: identity hash while the serial is null, the serial's hash once set, so
		// changing the serial of an appliance held in a HashSet or as a HashMap key loses it
		// there.
		return serialNumber == null ? System.identityHashCode(this) : serialNumber.hashCode();
	}
}
