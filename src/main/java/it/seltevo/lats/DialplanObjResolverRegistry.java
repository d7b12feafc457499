package it.seltevo.lats;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.models.AnsweringGroup;
import it.seltevo.lats.models.LetocronoCommand;
import it.seltevo.lats.models.TelephonyUser;
import it.seltevo.utils.generic.LabeledValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The types of dialplanable elements, each with a catalog key and a resolver that loads its
 * elements. Users, answering groups and Letocrono commands are built in; other types (the ICMS
 * instances) are added with registerType. The DAOs that delete dialplanable elements call
 * dialplanableElementDeleted, which tells the DialplanableElementDeletionListeners once
 * activateDeletionListeners was called.
 */
public class DialplanObjResolverRegistry {

	/**
	 * The type identifiers also set the order of getAllTypes.
	 */
	public static final int TYPE_TELEPHONY_USER = 1;
	public static final int TYPE_ANSWERING_GROUP = 2;
	public static final int TYPE_LETOCRONO_COMMAND = 3;
	public static final int TYPE_ICMS_INSTANCE = 4;

	/**
	 * Loads the elements of one type.
	 */
	public interface DialplanObjResolver {

		public List<? extends DialplanableElement> getAll() throws SMMException;

		/**
		 * Null if absent.
		 */
		public DialplanableElement getElement(Integer id) throws SMMException;
	}

	/**
	 * TreeMap keeps the types ordered by identifier.
	 */
	private static final Map<Integer, String> labels = new TreeMap<Integer, String>();
	private static final Map<Integer, DialplanObjResolver> resolvers = new TreeMap<Integer, DialplanObjResolver>();
	private static final List<DialplanableElementDeletionListener> listeners = new ArrayList<DialplanableElementDeletionListener>();
	/**
	 * Deletions reported before activation are dropped, not queued.
	 */
	private static boolean active = false;

	static {
		// Runs once at class load; registering one of these identifiers again replaces its label
		// and resolver.
		registerType(TYPE_TELEPHONY_USER, "lats.dialplan.type.user", new DaoResolver(TelephonyUser.class));
		registerType(TYPE_ANSWERING_GROUP, "lats.dialplan.type.answeringgroup", new DaoResolver(AnsweringGroup.class));
		registerType(TYPE_LETOCRONO_COMMAND, "lats.dialplan.type.letocrono", new DaoResolver(LetocronoCommand.class));
	}

	/**
	 * Adds a type, or replaces the one with the same identifier.
	 */
	public static synchronized void registerType(Integer typeIdentifier, String catalogKey, DialplanObjResolver resolver) {
		// Both maps share the key and are updated together under the class lock.
		labels.put(typeIdentifier, catalogKey);
		resolvers.put(typeIdentifier, resolver);
	}

	/**
	 * New labelled values (callers translate the labels in place), ordered by type identifier.
	 */
	public static synchronized List<LabeledValue<Integer>> getAllTypes() {
		List<LabeledValue<Integer>> l = new ArrayList<LabeledValue<Integer>>();
		for (Map.Entry<Integer, String> e : labels.entrySet())
			l.add(new LabeledValue<Integer>(e.getValue(), e.getKey()));
		return l;
	}

	/**
	 * The current elements of a type; empty for an unknown type.
	 */
	public static List<DialplanableElement> getAllByType(Integer typeIdentifier) throws SMMException {
		List<DialplanableElement> l = new ArrayList<DialplanableElement>();
		// Only the lookup holds the lock; the resolver's database call runs outside it.
		DialplanObjResolver r = getResolver(typeIdentifier);
		if (r != null)
			l.addAll(r.getAll());
		return l;
	}

	/**
	 * The element of a type with that id, null if the type or the element is unknown.
	 */
	public static DialplanableElement getElement(Integer typeIdentifier, Integer id) throws SMMException {
		DialplanObjResolver r = getResolver(typeIdentifier);
		// A null id returns null without calling the resolver.
		return r == null || id == null ? null : r.getElement(id);
	}

	private static synchronized DialplanObjResolver getResolver(Integer typeIdentifier) {
		return resolvers.get(typeIdentifier);
	}

	/**
	 * A listener of the same class as one already added replaces it (a new one after a
	 * re-initialization).
	 */
	public static synchronized void addDialplanableElementDeletionListener(DialplanableElementDeletionListener l) {
		// Compared by exact class, so a subclass is not replaced. Scanning backwards keeps the
		// remaining indices valid while removing.
		for (int i = listeners.size() - 1; i >= 0; i--)
			if (listeners.get(i).getClass().equals(l.getClass()))
				listeners.remove(i);
		listeners.add(l);
	}

	/**
	 * From now on the listeners are told of deletions.
	 */
	public static synchronized void activateDeletionListeners() {
		active = true;
	}

	/**
	 * Called by a DAO after it deleted a dialplanable element; tells the listeners once activated.
	 */
	public static synchronized void dialplanableElementDeleted(DialplanableElement element) throws SMMException {
		if (!active)
			return;
		// Called under the lock, in the order added. An exception stops the remaining listeners
		// and reaches the deleting DAO.
		for (DialplanableElementDeletionListener l : listeners)
			l.dialplanableElementDeleted(element);
	}

	/**
	 * Resolver of a model served by a registered DAO.
	 */
	private static class DaoResolver implements DialplanObjResolver {

		private Class<?> model;

		DaoResolver(Class<?> model) {
			this.model = model;
		}

		public List<? extends DialplanableElement> getAll() throws SMMException {
			// Looked up on every call, so a DAO registered later is found; with none registered
			// the result is empty.
			GenericDao dao = GenericDao.registryLookup(model);
			return dao == null ? new ArrayList<DialplanableElement>() : dao.getAllElements();
		}

		public DialplanableElement getElement(Integer id) throws SMMException {
			GenericDao dao = GenericDao.registryLookup(model);
			return dao == null ? null : (DialplanableElement) dao.getElement(id);
		}
	}
}
