package it.seltevo.lats;

import it.seltevo.lats.models.LineRoutingSetElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered set of lines an outgoing call tries in turn; its rows are the LineRoutingSetElements
 * with its id, served by LineRoutingSetElementDao.
 */
public class RoutingSet implements RoutingMethod {

	private Integer id;
	/**
	 * Starts empty, but setRoutes accepts any list, null included.
	 */
	private List<LineRoutingSetElement> routes = new ArrayList<LineRoutingSetElement>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public List<LineRoutingSetElement> getRoutes() {
		return routes;
	}

	public void setRoutes(List<LineRoutingSetElement> routes) {
		this.routes = routes;
	}

	public String getMethodName() {
		return toString();
	}

	/**
	 * Equal to another RoutingSet with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof RoutingSet) || id == null)
			return false;
		return id.equals(((RoutingSet) obj).getId());
	}

	@Override
	public int hashCode() {
		// Without an id the identity hash is used, matching equals; assigning an id changes the
		// hash, so a set must not sit in a hashed collection while it gets one.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

	/**
	 * "Gruppo 3 [linea A, linea B]".
	 */
	@Override
	public String toString() {
		// A set without an id prints as "Gruppo null [...]".
		return "Gruppo " + id + " " + routes;
	}
}
