package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.models.AccessGroup;
import it.seltevo.lats.models.TelephonyUser;

import java.util.Collections;
import java.util.List;

/**
 * Telephony users; the full reads also give each user its access group. The access mode follows
 * from the stored columns.
 */
public class TelephonyUserDao extends GenericDao<TelephonyUser> {

	private AccessGroupDao groupdao;
	private AnsweringGroupComponentsDao compdao;

	public TelephonyUserDao(SMMDBConn conn) throws SMMException {
		super(conn,TelephonyUser.class,"telephony_user");
	}

	@Override
	protected void resolveDeferred() {
		groupdao=GenericDao.genericDaoForClass(AccessGroupDao.class);
		compdao=GenericDao.genericDaoForClass(AnsweringGroupComponentsDao.class);
	}

	public List<TelephonyUser> getFullElements() throws SMMException {
		return withGroups(getAllElements());
	}

	/**
	 * The full user, null if absent.
	 */
	public TelephonyUser getFullElement(Integer pk) throws SMMException {
		TelephonyUser u=getElement(pk);
		if (u!=null)
			withGroups(Collections.singletonList(u));
		return u;
	}

	/**
	 * The user also leaves its answering groups; the deletion listeners (dial plan, ICMS) are
	 * told.
	 */
	@Override
	public void deleteByPk(Integer pk) throws SMMException {
		// Read before the delete, because the listeners need the deleted user and it can no longer
		// be read afterwards.
		TelephonyUser u=getElement(pk);
		compdao.deleteByUser(pk);
		super.deleteByPk(pk);
		// An absent key still runs both deletes but tells no listener.
		if (u!=null)
			DialplanObjResolverRegistry.dialplanableElementDeleted(u);
	}

	/**
	 * Each user's access group id is matched against every group in one read. The users are
	 * changed in place; a user with no matching group keeps its current group object.
	 */
	private List<TelephonyUser> withGroups(List<TelephonyUser> users) throws SMMException {
		List<AccessGroup> groups=groupdao.getAllElements();
		for (TelephonyUser u : users) {
			for (AccessGroup g : groups) {
				if (g.getId().equals(u.getAccessGroup()))
					u.setAccessGroupObj(g);
			}
		}
		return users;
	}
}
