package it.seltevo.lats.models;

/**
 * One stored value of a general setting; a list has one row per element, in key order.
 */
public class Configuration {

	private Integer id;
	private String parameter;
	private String value;

	/**
	 * No id until stored. There is no equals override, so two rows with the same parameter and
	 * value stay distinct.
	 */
	public Configuration() {
	}

	public Configuration(String parameter, String value) {
		this.parameter=parameter;
		this.value=value;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id=id;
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
