package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.models.AnsweringGroup;
import it.seltevo.lats.models.AnsweringGroupComponent;
import it.seltevo.lats.models.TelephonyUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answering groups; the complete reads and saves also handle their member users, kept by
 * AnsweringGroupComponentsDao.
 */
public class AnsweringGroupDao extends GenericDao<AnsweringGroup> {

	private TelephonyUserDao userdao;
	private AnsweringGroupComponentsDao compdao;

	public AnsweringGroupDao(SMMDBConn conn) throws SMMException {
		super(conn,AnsweringGroup.class,"answering_group");
	}

	@Override
	protected void resolveDeferred() {
		// The DAO fields stay null until the registry calls this, so no method may run before
		// that.
		userdao=GenericDao.genericDaoForClass(TelephonyUserDao.class);
		compdao=GenericDao.genericDaoForClass(AnsweringGroupComponentsDao.class);
	}

	public List<AnsweringGroup> getCompleteElements() throws SMMException {
		return withMembers(getAllElements());
	}

	/**
	 * The group with its members, null if absent.
	 */
	public AnsweringGroup getCompleteElement(Integer pk) throws SMMException {
		AnsweringGroup g=getElement(pk);
		if (g!=null)
			withMembers(Collections.singletonList(g));
		return g;
	}

	/**
	 * Saves the group and replaces its stored members with those of myUsers, in list order.
	 */
	public Integer saveComplete(AnsweringGroup g) throws SMMException, SMMValidationException {
		Integer id=save(g);
		// Stored members are replaced: with null myUsers the group is left with none.
		compdao.deleteByGroup(id);
		if (g.getMyUsers()!=null) {
			for (TelephonyUser u : g.getMyUsers()) {
				AnsweringGroupComponent c=new AnsweringGroupComponent();
				c.setAnsweringGroupId(id);
				// Only the user id is stored; the rest of the user is read back from
				// TelephonyUserDao.
				c.setUserId(u.getId());
				compdao.save(c);
			}
		}
		return id;
	}

	/**
	 * The members go with the group; the deletion listeners (dial plan, ICMS) are told.
	 */
	@Override
	public void deleteByPk(Integer pk) throws SMMException {
		// Read before the delete so the listeners get the group; for an absent pk the rows are
		// still deleted, but no one is told.
		AnsweringGroup g=getElement(pk);
		compdao.deleteByGroup(pk);
		super.deleteByPk(pk);
		if (g!=null)
			DialplanObjResolverRegistry.dialplanableElementDeleted(g);
	}

	private List<AnsweringGroup> withMembers(List<AnsweringGroup> groups) throws SMMException {
		// All users are read once per call; a member whose user no longer exists is skipped.
		List<TelephonyUser> users=userdao.getAllElements();
		for (AnsweringGroup g : groups) {
			List<TelephonyUser> members=new ArrayList<TelephonyUser>();
			// Members follow the order of the component rows.
			for (AnsweringGroupComponent c : compdao.getByGroup(g.getId())) {
				for (TelephonyUser u : users) {
					if (u.getId().equals(c.getUserId()))
						members.add(u);
				}
			}
			g.setMyUsers(members);
		}
		return groups;
	}
}
