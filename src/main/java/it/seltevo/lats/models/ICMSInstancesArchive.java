package it.seltevo.lats.models;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.DialplanableElement;

/**
 * One instance of an ICMS (special function): its id, the identifier of its ICMS type and its name.
 * Instances of dialplan-capable types are dialplanable elements of the type
 * DialplanObjResolverRegistry.TYPE_ICMS_INSTANCE, once the ICMS side registers that type.
 */
public class ICMSInstancesArchive implements DialplanableElement {

	private Integer id;
	/**
	 * Identifier of the ICMS type. TelephonyLine copies it into inboundRouteType.
	 */
	private Integer icms;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIcms() {
		return icms;
	}

	public void setIcms(Integer icms) {
		this.icms = icms;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getTypeIdentifier() {
		// Every instance has the same type whatever icms holds; only the element id tells
		// instances apart.
		return DialplanObjResolverRegistry.TYPE_ICMS_INSTANCE;
	}

	public String getDialplanDescription() {
		return "Funzione Speciale " + name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Equal to another ICMSInstancesArchive with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ICMSInstancesArchive) || id == null)
			return false;
		return id.equals(((ICMSInstancesArchive) obj).getId());
	}

	@Override
	public int hashCode() {
		// The hash moves from identity to id when the id is set; set it before using the instance
		// as a hash key.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
