/*
 * Replacement of the outside library com.muscariello.autodiscover (no registry serves it): the
 * identity a device sends back to a probe, with its addresses and interface names in step.
 */
package com.muscariello.autodiscover;

import java.net.InetAddress;
import java.util.List;

public class AutodiscoverIdentifyResponse {

	private String identifier;
	private List<InetAddress> inetAddresses;
	private List<String> interfaceNames;

	public AutodiscoverIdentifyResponse(String identifier, List<InetAddress> inetAddresses, List<String> interfaceNames) {
		this.identifier = identifier;
		this.inetAddresses = inetAddresses;
		this.interfaceNames = interfaceNames;
	}

	public String getIdentifier() {
		return identifier;
	}

	public List<InetAddress> getInetAddresses() {
		return inetAddresses;
	}

	public List<String> getInterfaceNames() {
		return interfaceNames;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AutodiscoverIdentifyResponse)) {
			return false;
		}
		AutodiscoverIdentifyResponse r = (AutodiscoverIdentifyResponse) o;
		return identifier.equals(r.identifier) && inetAddresses.equals(r.inetAddresses)
				&& (interfaceNames == null ? r.interfaceNames == null : interfaceNames.equals(r.interfaceNames));
	}

	@Override
	public int hashCode() {
		return identifier.hashCode() * 31 + inetAddresses.hashCode();
	}
}
