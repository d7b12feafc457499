package it.seltevo.lats.models;

import it.seltevo.lats.RoutingMethod;
import it.seltevo.lats.RoutingMethodRegistry;

/**
 * Access group of telephony users: its outbound routing method is stored as source id
 * (outboundRouteType) and method id (outboundRouteId).
 */
public class AccessGroup {

	private Integer id;
	private String groupName;
	private Integer outboundRouteId;
	private Integer outboundRouteType;
	/**
	 * Transient, and nothing here derives it from the stored ids; only setRoutingMethod sets it.
	 */
	private transient RoutingMethod routingMethod;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getOutboundRouteId() {
		return outboundRouteId;
	}

	public void setOutboundRouteId(Integer outboundRouteId) {
		this.outboundRouteId = outboundRouteId;
	}

	public Integer getOutboundRouteType() {
		return outboundRouteType;
	}

	public void setOutboundRouteType(Integer outboundRouteType) {
		this.outboundRouteType = outboundRouteType;
	}

	public RoutingMethod getRoutingMethod() {
		return routingMethod;
	}

	/**
	 * Also sets the stored source and method id; null clears them.
	 */
	public void setRoutingMethod(RoutingMethod routingMethod) {
		this.routingMethod = routingMethod;
		// The source id comes from the method's class through the registry. The raw setters change
		// the stored pair without touching routingMethod.
		outboundRouteType = routingMethod == null ? null : RoutingMethodRegistry.getRMSByRoutingMethodClass(routingMethod.getClass());
		outboundRouteId = routingMethod == null ? null : routingMethod.getId();
	}

	@Override
	public String toString() {
		return groupName;
	}

	/**
	 * Equal to another AccessGroup with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// An unsaved group equals only itself, matching the identity fallback in hashCode.
		if (!(obj instanceof AccessGroup) || id == null)
			return false;
		return id.equals(((AccessGroup) obj).getId());
	}

	@Override
	public int hashCode() {
		// The hash changes once an id is set, so a group added to a hash set before it is saved is
		// no longer found there afterwards.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
