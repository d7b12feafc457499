package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.RoutingMethodRegistry;
import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.models.LineRoutingSetElement;
import it.seltevo.lats.models.TelephonyLine;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The lines of the routing sets. A RoutingSet has no table of its own: it is the group of the
 * rows with its id, ordered by priority (1 first).
 */
public class LineRoutingSetElementDao extends GenericDao<LineRoutingSetElement> {

	private TelephonyLineDao linedao;
	private LCRRoutingRuleDao lcrruledao;
	private CPSRoutingRuleDao cpsruledao;

	public LineRoutingSetElementDao(SMMDBConn conn) throws SMMException {
		super(conn,LineRoutingSetElement.class,"line_routing_set_element","routingSetId","lineId");
	}

	@Override
	protected void resolveDeferred() {
		// The DAO fields are null until the registry calls this.
		linedao=GenericDao.genericDaoForClass(TelephonyLineDao.class);
		lcrruledao=GenericDao.genericDaoForClass(LCRRoutingRuleDao.class);
		cpsruledao=GenericDao.genericDaoForClass(CPSRoutingRuleDao.class);
	}

	/**
	 * Every set, ordered by id, with its lines.
	 */
	public List<RoutingSet> getAllRoutingSets() throws SMMException {
		// Keyed by set id, so the sets come out in ascending id order.
		Map<Integer,RoutingSet> sets=new TreeMap<Integer,RoutingSet>();
		// Rows are sorted by priority before grouping, so each set keeps that order.
		for (LineRoutingSetElement e : withLines(getAllElements())) {
			RoutingSet s=sets.get(e.getRoutingSetId());
			if (s==null) {
				s=new RoutingSet();
				s.setId(e.getRoutingSetId());
				sets.put(s.getId(),s);
			}
			s.getRoutes().add(e);
		}
		return new ArrayList<RoutingSet>(sets.values());
	}

	/**
	 * The set with its lines, null if it has none.
	 */
	public RoutingSet getRoutingSetById(Integer id) throws SMMException {
		List<LineRoutingSetElement> l=getElementsWhere("routingSetId",id);
		// A set exists only through its rows: no rows, no set.
		if (l.isEmpty())
			return null;
		RoutingSet s=new RoutingSet();
		s.setId(id);
		s.setRoutes(withLines(l));
		return s;
	}

	/**
	 * Stores the lines of the set with priority 1..n in list order; a new set gets the next free
	 * id. A set without lines is not kept.
	 */
	public void saveRoutingSet(RoutingSet s) throws SMMException, SMMValidationException {
		// An empty set removes any stored one together with its rules and access-group references.
		if (s.getRoutes()==null || s.getRoutes().isEmpty()) {
			if (s.getId()!=null)
				deleteRoutingSetById(s.getId());
			raiseWarning(s,"Gruppo senza linee: non salvato");
			return;
		}
		if (s.getId()==null)
			s.setId(nextSetId());
		// All stored rows of the set are replaced.
		deleteWhere("routingSetId",s.getId());
		int prio=1;
		for (LineRoutingSetElement e : s.getRoutes()) {
			// A null id makes each row a new insert.
			e.setId(null);
			e.setRoutingSetId(s.getId());
			// Priorities restart at 1 on every save: three lines become 1, 2, 3 in list order.
			e.setPrio(prio++);
			save(e);
		}
	}

	/**
	 * The LCR and CPS rules that use the set go with it; the access groups that used it lose it.
	 */
	public void deleteRoutingSetById(Integer id) throws SMMException {
		// Order: the rows, then the LCR and CPS rules using the set, then the access groups.
		deleteWhere("routingSetId",id);
		lcrruledao.deleteByRoutingSet(id);
		cpsruledao.deleteByRoutingSet(id);
		RoutingMethodRegistry.routingMethodDeleted(RoutingSet.class,id);
	}

	/**
	 * Takes a deleted line out of its sets; a set left without lines is deleted.
	 */
	public void deleteByLine(Integer lineId) throws SMMException {
		// Read before the delete, to know which sets lose a line.
		List<LineRoutingSetElement> l=getElementsWhere("lineId",lineId);
		deleteWhere("lineId",lineId);
		for (LineRoutingSetElement e : l) {
			if (getElementsWhere("routingSetId",e.getRoutingSetId()).isEmpty())
				deleteRoutingSetById(e.getRoutingSetId());
		}
	}

	private List<LineRoutingSetElement> withLines(List<LineRoutingSetElement> l) throws SMMException {
		// All lines are read once; a row whose line is gone keeps no line object.
		List<TelephonyLine> lines=linedao.getAllElements();
		for (LineRoutingSetElement e : l) {
			for (TelephonyLine line : lines) {
				if (line.getId().equals(e.getLineId()))
					e.setLineObj(line);
			}
		}
		Collections.sort(l,new Comparator<LineRoutingSetElement>() {
			public int compare(LineRoutingSetElement a, LineRoutingSetElement b) {
				// A null priority counts as 0, so such rows sort first.
				return prio(a)-prio(b);
			}
		});
		return l;
	}

	private static int prio(LineRoutingSetElement e) {
		return e.getPrio()==null ? 0 : e.getPrio();
	}

	private Integer nextSetId() throws SMMException {
		try (Statement st=getConnection().createStatement();
				ResultSet rs=st.executeQuery("SELECT MAX(\"routingSetId\") FROM \""+getTableName()+"\"")) {
			// MAX on an empty table yields one NULL row, which getInt reads as 0, so the first id
			// is 1; with a maximum of 7 the next is 8.
			return rs.next() ? rs.getInt(1)+1 : 1;
		} catch (SQLException ex) {
			throw new SMMException(ex.getMessage(),ex);
		}
	}
}
