package it.seltevo.lats.icms;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.utils.generic.LabeledValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the objects a TYPE_OBJECT parameter may refer to (the object type is a model class served by
 * a registered GenericDao; the value is the object's primary key) and tells the deletion
 * listeners, once activated, when such an object is deleted.
 */
public class ICMSObjectResolverRegistry {

	/**
	 * Guarded by the class lock: every method that touches the list is synchronized.
	 */
	private static List<ICMSObjectDeletionListener> listeners=new ArrayList<ICMSObjectDeletionListener>();
	/**
	 * Deletions reported before activation are dropped, not queued.
	 */
	private static boolean active=false;

	/**
	 * The candidates of an object type, labelled with their toString, valued with their key.
	 */
	public static List<LabeledValue<Integer>> getAllByType(Class<?> objectType) throws SMMException {
		List<LabeledValue<Integer>> lst=new ArrayList<LabeledValue<Integer>>();
		GenericDao dao=GenericDao.registryLookup(objectType);
		if (dao==null)
			return lst;
		for (Object o:dao.getAllElements())
			lst.add(new LabeledValue<Integer>(o.toString(),getKey(o)));
		return lst;
	}

	/**
	 * True when an object of that type has that key.
	 */
	public static boolean exists(Class<?> objectType, Integer id) {
		GenericDao dao=GenericDao.registryLookup(objectType);
		try {
			// A null id never reaches getElement, and a DAO failure counts as absent.
			return dao!=null && id!=null && dao.getElement(id)!=null;
		} catch (SMMException ex) {
			return false;
		}
	}

	/**
	 * Primary key of a model object, null if its class has no registered DAO.
	 */
	private static Integer getKey(Object o) {
		GenericDao dao=GenericDao.registryLookup(o.getClass());
		if (dao==null)
			return null;
		try {
			// Expects an Integer key; any other key type or getter failure gives null.
			return (Integer) dao.getPrimaryKey().getGetter().invoke(o);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * A listener of the same class as one already added replaces it (a new manager after a
	 * re-initialization).
	 */
	public static synchronized void addICMSObjectDeletionListener(ICMSObjectDeletionListener l) {
		// Walks backwards so removing by index skips no element.
		for (int i=listeners.size()-1;i>=0;i--)
			if (listeners.get(i).getClass().equals(l.getClass()))
				listeners.remove(i);
		listeners.add(l);
	}

	public static synchronized void activateDeletionListeners() {
		active=true;
	}

	/**
	 * Called by the DAO of a referable model after it deleted the object with that key.
	 */
	public static synchronized void objectDeleted(Class<?> objectType, Integer id) throws SMMException {
		if (!active)
			return;
		for (ICMSObjectDeletionListener l:listeners)
			l.icmsObjectDeleted(objectType,id);
	}
}
