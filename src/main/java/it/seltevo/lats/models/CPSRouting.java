package it.seltevo.lats.models;

import it.seltevo.lats.RoutingMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * CPS routing: prefix rules, each leading to a routing set; a routing method of access groups.
 */
public class CPSRouting implements RoutingMethod {

	private Integer id;
	private String name;
	/**
	 * Transient. Rules are stored as CPSRoutingRule rows pointing back through cpsRoutingId; Java
	 * serialization skips this list.
	 */
	private transient List<CPSRoutingRule> cpsrules = new ArrayList<CPSRoutingRule>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CPSRoutingRule> getCpsrules() {
		return cpsrules;
	}

	public void setCpsrules(List<CPSRoutingRule> cpsrules) {
		this.cpsrules = cpsrules;
	}

	/**
	 * The routing method is shown under the routing's own name.
	 */
	public String getMethodName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Equal to another CPSRouting with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof CPSRouting) || id == null)
			return false;
		return id.equals(((CPSRouting) obj).getId());
	}

	@Override
	public int hashCode() {
		// The hash changes when the id is first set; set the id before using the routing as a hash
		// key.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
