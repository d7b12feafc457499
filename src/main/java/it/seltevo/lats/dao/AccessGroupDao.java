package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.RoutingMethod;
import it.seltevo.lats.RoutingMethodRegistry;
import it.seltevo.lats.models.AccessGroup;

import java.util.List;

/**
 * Access groups; the full reads also give each group its outbound routing method.
 */
public class AccessGroupDao extends GenericDao<AccessGroup> {

	public AccessGroupDao(SMMDBConn conn) throws SMMException {
		super(conn,AccessGroup.class,"access_group");
	}

	public List<AccessGroup> getFullElements() throws SMMException {
		List<AccessGroup> l=getAllElements();
		for (AccessGroup g : l)
			withRoutingMethod(g);
		return l;
	}

	/**
	 * The full group, null if absent.
	 */
	public AccessGroup getFullElement(Integer pk) throws SMMException {
		AccessGroup g=getElement(pk);
		if (g!=null)
			withRoutingMethod(g);
		return g;
	}

	/**
	 * Saves each group by its key: inserted without one, updated with one (the edit flag is not
	 * needed for that). A group without a routing method gets a warning.
	 */
	public void saveAccessGroup(List<AccessGroup> groups, boolean edit) throws SMMException, SMMValidationException {
		for (AccessGroup g : groups) {
			// The group is stored even without a routing method; the warning comes after the save.
			save(g);
			if (g.getRoutingMethod()==null)
				raiseWarning(g,"Il gruppo non ha un metodo di instradamento in uscita");
		}
	}

	private void withRoutingMethod(AccessGroup g) throws SMMException {
		// An absent method leaves the group's routing method as it was read.
		RoutingMethod m=RoutingMethodRegistry.getRoutingMethod(g.getOutboundRouteType(),g.getOutboundRouteId());
		if (m!=null)
			g.setRoutingMethod(m);
	}
}
