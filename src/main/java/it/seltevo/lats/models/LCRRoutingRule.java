package it.seltevo.lats.models;

import it.seltevo.lats.RoutingSet;

/**
 * Rule of a LCR routing: numbers starting with prefix go through the routing set.
 */
public class LCRRoutingRule {

	private Integer id;
	private Integer lcrRoutingId;
	private String prefix;
	private Integer routingSetId;
	/**
	 * Transient; only routingSetId is stored. Calling setRoutingSetId alone leaves this object as
	 * it was, so the two can disagree.
	 */
	private transient RoutingSet routingSet;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getLcrRoutingId() {
		return lcrRoutingId;
	}

	public void setLcrRoutingId(Integer lcrRoutingId) {
		this.lcrRoutingId = lcrRoutingId;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public Integer getRoutingSetId() {
		return routingSetId;
	}

	public void setRoutingSetId(Integer routingSetId) {
		this.routingSetId = routingSetId;
	}

	public RoutingSet getRoutingSet() {
		return routingSet;
	}

	/**
	 * Also sets routingSetId.
	 */
	public void setRoutingSet(RoutingSet routingSet) {
		this.routingSet = routingSet;
		// A routing set without an id yet gives a null routingSetId.
		routingSetId = routingSet == null ? null : routingSet.getId();
	}

	@Override
	public String toString() {
		// Without a loaded routing set this shows the id, e.g. "39 -> Gruppo 4"; with neither set
		// it shows "Gruppo null".
		return prefix + " -> " + (routingSet != null ? routingSet.toString() : "Gruppo " + routingSetId);
	}

	/**
	 * Equal to another LCRRoutingRule with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof LCRRoutingRule) || id == null)
			return false;
		return id.equals(((LCRRoutingRule) obj).getId());
	}

	@Override
	public int hashCode() {
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
