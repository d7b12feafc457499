package it.seltevo.lats.models;

import it.seltevo.lats.RoutingMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * LCR routing: prefix rules, each leading to a routing set; a routing method of access groups.
 */
public class LCRRouting implements RoutingMethod {

	private Integer id;
	private String name;
	/**
	 * Transient. Rules are stored as LCRRoutingRule rows pointing back through lcrRoutingId; Java
	 * serialization skips this list.
	 */
	private transient List<LCRRoutingRule> lcrroutes = new ArrayList<LCRRoutingRule>();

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

	public List<LCRRoutingRule> getLcrroutes() {
		return lcrroutes;
	}

	public void setLcrroutes(List<LCRRoutingRule> lcrroutes) {
		this.lcrroutes = lcrroutes;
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
	 * Equal to another LCRRouting with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof LCRRouting) || id == null)
			return false;
		return id.equals(((LCRRouting) obj).getId());
	}

	@Override
	public int hashCode() {
		// The hash changes when the id is first set; set the id before using the routing as a hash
		// key.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
