/*
 * Plain holder of an ICMS instance's type, id, name and parameter values, filled by the manager
 * when loading and read back when saving; it does no validation, so any checks happen in the
 * manager's save.
 */
package it.seltevo.lats.icms.impl;

import it.seltevo.lats.icms.ICMS;
import it.seltevo.lats.icms.ICMSConfigValue;
import it.seltevo.lats.icms.ICMSInstance;

import java.util.List;

public class ICMSInstanceImplementation implements ICMSInstance {

	private ICMS icms;
	private List<ICMSConfigValue> configuration;
	private Integer id;
	private String name;

	public ICMS getICMS() {
		return icms;
	}

	public void setICMS(ICMS icms) {
		this.icms=icms;
	}

	public List<ICMSConfigValue> getConfiguration() {
		return configuration;
	}

	public void setConfiguration(List<ICMSConfigValue> configuration) {
		this.configuration=configuration;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id=id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name=name;
	}
}
