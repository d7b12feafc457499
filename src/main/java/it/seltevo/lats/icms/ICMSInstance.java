package it.seltevo.lats.icms;

import java.util.List;

/**
 * One configured instance of an ICMS type: its id (null until saved), name and parameter values.
 */
public interface ICMSInstance {

	public ICMS getICMS();

	public void setICMS(ICMS icms);

	/**
	 * When loaded by the manager, the order follows the type's parameter list.
	 */
	public List<ICMSConfigValue> getConfiguration();

	public void setConfiguration(List<ICMSConfigValue> configuration);

	public Integer getId();

	public void setId(Integer id);

	public String getName();

	public void setName(String name);
}
