package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.models.ICMSInstancesArchive;
import it.seltevo.lats.models.TelephonyLine;

import java.util.Collections;
import java.util.List;

/**
 * Telephony lines; the full reads also give each line its inbound rule (the ICMS instance of
 * inboundRouteId). The access mode follows from the stored columns.
 */
public class TelephonyLineDao extends GenericDao<TelephonyLine> {

	private ICMSInstancesArchiveDao archdao;
	private LineRoutingSetElementDao setdao;

	public TelephonyLineDao(SMMDBConn conn) throws SMMException {
		super(conn,TelephonyLine.class,"telephony_line");
	}

	/**
	 * Both DAO fields stay null until this runs, so the full reads and deleteByPk depend on it
	 * having run first.
	 */
	@Override
	protected void resolveDeferred() {
		archdao=GenericDao.genericDaoForClass(ICMSInstancesArchiveDao.class);
		setdao=GenericDao.genericDaoForClass(LineRoutingSetElementDao.class);
	}

	public List<TelephonyLine> getAllFullObjects() throws SMMException {
		return withInboundRules(getAllElements());
	}

	/**
	 * The full line, null if absent.
	 */
	public TelephonyLine getFullObject(Integer pk) throws SMMException {
		TelephonyLine l=getElement(pk);
		// The single line goes through the same matching as a list; the returned list is not
		// needed.
		if (l!=null)
			withInboundRules(Collections.singletonList(l));
		return l;
	}

	/**
	 * Saves each line by its key: inserted without one, updated with one. The flag changes
	 * nothing.
	 */
	public void saveTelephonyLine(List<TelephonyLine> lines, boolean flag) throws SMMException, SMMValidationException {
		for (TelephonyLine l : lines)
			save(l);
	}

	/**
	 * The line also leaves the routing sets that use it.
	 */
	@Override
	public void deleteByPk(Integer pk) throws SMMException {
		// The routing set elements using the line are removed before the line itself.
		setdao.deleteByLine(pk);
		super.deleteByPk(pk);
	}

	/**
	 * Reads every archived instance once per call and matches by id. The lines are changed in
	 * place and the same list is returned. A line whose inboundRouteId matches no instance keeps
	 * whatever inbound rule it had.
	 */
	private List<TelephonyLine> withInboundRules(List<TelephonyLine> lines) throws SMMException {
		List<ICMSInstancesArchive> rules=archdao.getAllElements();
		for (TelephonyLine l : lines) {
			for (ICMSInstancesArchive a : rules) {
				if (a.getId().equals(l.getInboundRouteId()))
					l.setInboundRule(a);
			}
		}
		return lines;
	}
}
