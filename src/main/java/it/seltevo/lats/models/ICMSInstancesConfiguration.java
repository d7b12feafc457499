package it.seltevo.lats.models;

/**
 * One stored value of an ICMS instance parameter; a list has one row per element, in key order.
 */
public class ICMSInstancesConfiguration {

	private Integer id;
	private Integer instance;
	private String parameter;
	private String value;

	public ICMSInstancesConfiguration() {
	}

	/**
	 * id stays null until stored. There is no equals override, so rows compare by identity.
	 */
	public ICMSInstancesConfiguration(Integer instance, String parameter, String value) {
		this.instance=instance;
		this.parameter=parameter;
		this.value=value;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id=id;
	}

	public Integer getInstance() {
		return instance;
	}

	public void setInstance(Integer instance) {
		this.instance=instance;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter=parameter;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value=value;
	}
}
