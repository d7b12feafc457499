/*
 * Replacement of the outside library com.muscariello.autodiscover (no registry serves it):
 * turns the interface names a device reports into the names shown.
 */
package com.muscariello.autodiscover;

public interface InterfaceNameTranslator {

	public String translate(String interfaceName);
}
