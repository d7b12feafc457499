/*
 * Types are added to the registry by their own constructors. buildPropertyTypeMap must then run
 * before any load, since loading skips stored rows whose parameter has no entry in that map.
 * Saving validates every parameter of the type before writing anything, then replaces all
 * configuration rows of the instance. Deletions elsewhere arrive through icmsObjectDeleted and
 * dialplanableElementDeleted, which both funnel into clearReferences; it deletes matching rows and
 * numbers each warning from one counter shared by the whole manager.
 */
package it.seltevo.lats.icms.impl;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;
import com.muscariello.smm.warn.SMMWarning;
import com.muscariello.smm.warn.WarningOutputWriter;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.DialplanableElement;
import it.seltevo.lats.DialplanableElementDeletionListener;
import it.seltevo.lats.dao.ICMSInstancesArchiveDao;
import it.seltevo.lats.dao.ICMSInstancesConfigurationDao;
import it.seltevo.lats.icms.ICMS;
import it.seltevo.lats.icms.ICMSCVArray;
import it.seltevo.lats.icms.ICMSCVScalar;
import it.seltevo.lats.icms.ICMSConfigValue;
import it.seltevo.lats.icms.ICMSInstance;
import it.seltevo.lats.icms.ICMSManager;
import it.seltevo.lats.icms.ICMSObjectDeletionListener;
import it.seltevo.lats.icms.ICMSProperty;
import it.seltevo.lats.models.ICMSInstancesArchive;
import it.seltevo.lats.models.ICMSInstancesConfiguration;
import it.seltevo.lats.models.TelephonyLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the registered ICMS types and stores their instances: the archive row (type and name) and
 * one configuration row per scalar value or list element. Clears the values that refer to a
 * deleted object or dialplanable element, with a warning for each rule touched. Registers the
 * instances of the dialplanable types as dialplanable elements (special functions).
 */
public class ICMSManagerDefaultImplementation implements ICMSManager, ICMSObjectDeletionListener, DialplanableElementDeletionListener {

	private ICMSInstancesConfigurationDao confdao;
	private ICMSInstancesArchiveDao archdao;
	/**
	 * A TreeMap keyed by type id gives the id order of getIcomingable and getDialplanable;
	 * registering an id again overwrites the earlier type.
	 */
	private Map<Integer, ICMS> registry=new TreeMap<Integer, ICMS>();
	/** Java type of each parameter, keyed by type id and parameter name. */
	private Map<String, Class<?>> propertyTypeMap=new HashMap<String, Class<?>>();
	private boolean warnOutEnable;
	private WarningOutputWriter warningOutputWriter;
	/**
	 * Advanced only when a warning is actually written, so numbering has no gaps across all
	 * clearReferences calls on this manager.
	 */
	private int warningCounter;

	public ICMSManagerDefaultImplementation(ICMSInstancesConfigurationDao confdao, ICMSInstancesArchiveDao archdao) {
		this.confdao=confdao;
		this.archdao=archdao;
		// The resolver reads the registry at call time, not at construction, so types registered
		// after this constructor are still seen.
		DialplanObjResolverRegistry.registerType(DialplanObjResolverRegistry.TYPE_ICMS_INSTANCE,"lats.dialplan.type.icms",
				new DialplanObjResolverRegistry.DialplanObjResolver() {
			public List<? extends DialplanableElement> getAll() throws SMMException {
				List<ICMSInstancesArchive> lst=new ArrayList<ICMSInstancesArchive>();
				for (ICMSInstancesArchive a:ICMSManagerDefaultImplementation.this.archdao.getAllElements())
					if (isDialplanable(a))
						lst.add(a);
				return lst;
			}

			public DialplanableElement getElement(Integer id) throws SMMException {
				ICMSInstancesArchive a=ICMSManagerDefaultImplementation.this.archdao.getElement(id);
				// A missing row or a type that is unknown or not dialplanable both give null, so
				// an instance of type 1 (incoming only) is never resolved here.
				return a!=null && isDialplanable(a) ? a : null;
			}
		});
	}

	private boolean isDialplanable(ICMSInstancesArchive a) {
		// An archive row whose type id is not registered counts as not dialplanable.
		ICMS icms=registryLookup(a.getIcms());
		return icms!=null && icms.isDialplanable();
	}

	public void registerICMS(ICMS icms) {
		registry.put(icms.getICMSTypeIdentifier(),icms);
	}

	public void setWarnOutEnable(boolean enable) {
		warnOutEnable=enable;
	}

	public void setWarningOutputWriter(WarningOutputWriter writer) {
		warningOutputWriter=writer;
	}

	public List<ICMS> getIcomingable() {
		List<ICMS> lst=new ArrayList<ICMS>();
		for (ICMS icms:registry.values())
			if (icms.isIncoming())
				lst.add(icms);
		return lst;
	}

	public List<ICMS> getDialplanable() {
		List<ICMS> lst=new ArrayList<ICMS>();
		for (ICMS icms:registry.values())
			if (icms.isDialplanable())
				lst.add(icms);
		return lst;
	}

	public ICMS registryLookup(Integer typeId) {
		return typeId==null ? null : registry.get(typeId);
	}

	/**
	 * Rebuilds the map of the Java type of every parameter of the registered types, used to turn
	 * the stored texts back into values.
	 */
	public void buildPropertyTypeMap() {
		// A new map is built and swapped in whole, keyed as "typeId/parameterName", for example
		// "2/icms.ivr.attesa" mapping to Integer.class.
		Map<String, Class<?>> map=new HashMap<String, Class<?>>();
		for (ICMS icms:registry.values())
			for (ICMSProperty p:icms.getProperties())
				map.put(icms.getICMSTypeIdentifier()+"/"+p.getPropertyName(),p.getJavaType());
		propertyTypeMap=map;
	}

	/**
	 * Every list parameter comes back (empty if it has no element); a scalar without a value is
	 * left out.
	 */
	public ICMSInstance loadICMSInstance(Integer id) throws SMMException {
		ICMSInstancesArchive arch=archdao.getElement(id);
		if (arch==null)
			return null;
		// Unlike a missing row, which gives null, a row of an unregistered type is an error.
		ICMS icms=registryLookup(arch.getIcms());
		if (icms==null)
			throw new SMMException("Tipo ICMS sconosciuto: "+arch.getIcms());
		Map<String, ICMSConfigValue> values=new HashMap<String, ICMSConfigValue>();
		for (ICMSProperty p:icms.getProperties())
			if (p.isArray()) {
				ICMSConfigValue cv=new ICMSCVArray();
				cv.setParamenterName(p.getPropertyName());
				cv.setArrayValue(new ArrayList<Object>());
				values.put(p.getPropertyName(),cv);
			}
		for (ICMSInstancesConfiguration row:confdao.getByInstance(id)) {
			ICMSProperty p=icms.getProperty(row.getParameter());
			// Rows for parameters the type no longer has, or missing from a stale or unbuilt type
			// map, are silently dropped.
			Class<?> type=propertyTypeMap.get(icms.getICMSTypeIdentifier()+"/"+row.getParameter());
			if (p==null || type==null)
				continue;
			Object v;
			try {
				// The stored text goes through the String constructor, so "15" becomes Integer 15,
				// while "abc" for an Integer parameter fails and is wrapped in an SMMException.
				v=type.getConstructor(String.class).newInstance(row.getValue());
			} catch (Exception ex) {
				throw new SMMException("Valore non valido per "+row.getParameter()+": "+row.getValue(),ex);
			}
			// List elements accumulate in the order getByInstance returns the rows; for a scalar,
			// a later row of the same name replaces an earlier one.
			if (p.isArray()) {
				values.get(p.getPropertyName()).getArrayValue().add(v);
			} else {
				ICMSConfigValue cv=new ICMSCVScalar();
				cv.setParamenterName(p.getPropertyName());
				cv.setScalarValue(v);
				values.put(p.getPropertyName(),cv);
			}
		}
		// The result follows the type's parameter order, not the row order.
		List<ICMSConfigValue> conf=new ArrayList<ICMSConfigValue>();
		for (ICMSProperty p:icms.getProperties())
			if (values.containsKey(p.getPropertyName()))
				conf.add(values.get(p.getPropertyName()));
		ICMSInstance inst=new ICMSInstanceImplementation();
		inst.setICMS(icms);
		inst.setId(arch.getId());
		inst.setName(arch.getName());
		inst.setConfiguration(conf);
		return inst;
	}

	public void saveICMSInstance(ICMSInstance instance) throws SMMException, SMMValidationException {
		ICMS icms=instance.getICMS();
		// The instance's type must be the very one registered under its id.
		if (icms==null || registryLookup(icms.getICMSTypeIdentifier())==null)
			throw new SMMValidationException("icms",SMMValidationException.INVALID_REFERENCE,"tipo ICMS non registrato");
		List<ICMSConfigValue> conf=instance.getConfiguration()==null ? new ArrayList<ICMSConfigValue>() : instance.getConfiguration();
		Map<String, ICMSConfigValue> byName=new HashMap<String, ICMSConfigValue>();
		for (ICMSConfigValue cv:conf) {
			ICMSProperty p=icms.getProperty(cv.getParameterName());
			if (p==null)
				throw new SMMValidationException(cv.getParameterName(),SMMValidationException.UNEXPECTED_VALUE,"parametro sconosciuto");
			// Cardinality is checked by subclass: an ICMSCVArray given for a scalar parameter is
			// refused. When a name appears twice, the later value wins in byName.
			if (p.isArray()!=(cv instanceof ICMSCVArray))
				throw new SMMValidationException(cv.getParameterName(),SMMValidationException.INVALID_CARDINALITY,
						p.isArray() ? "attesa una lista" : "atteso un solo valore");
			byName.put(p.getPropertyName(),cv);
		}
		// Parameters absent from the configuration are validated as null, so a missing mandatory
		// one fails before anything is written.
		for (ICMSProperty p:icms.getProperties()) {
			ICMSConfigValue cv=byName.get(p.getPropertyName());
			p.validate(cv==null ? null : (p.isArray() ? cv.getArrayValue() : cv.getScalarValue()));
		}
		ICMSInstancesArchive arch=new ICMSInstancesArchive();
		arch.setId(instance.getId());
		arch.setIcms(icms.getICMSTypeIdentifier());
		arch.setName(instance.getName());
		// The id returned by save is written back before the configuration rows, so a new
		// instance's rows point at its fresh id.
		Integer id=archdao.save(arch);
		instance.setId(id);
		// Old rows are removed first so the stored rows always mirror the current configuration;
		// without this, an update would pile up values.
		confdao.deleteByInstance(id);
		for (ICMSConfigValue cv:byName.values()) {
			if (cv instanceof ICMSCVArray) {
				// Each list element becomes its own row through toString, so options ["101","102"]
				// give two rows; a null list writes none.
				if (cv.getArrayValue()!=null)
					for (Object o:cv.getArrayValue())
						confdao.save(new ICMSInstancesConfiguration(id,cv.getParameterName(),o.toString()));
			} else if (cv.getScalarValue()!=null) {
				confdao.save(new ICMSInstancesConfiguration(id,cv.getParameterName(),cv.getScalarValue().toString()));
			}
		}
	}

	/**
	 * Refused while a line uses the instance as its inbound rule; a special function leaves the
	 * dial plan with it.
	 */
	public void deleteICMSInstanceById(Integer id) throws SMMException, SMMValidationException {
		// Without a registered DAO for TelephonyLine the check is skipped; otherwise the refusal
		// happens before anything is deleted.
		GenericDao linedao=GenericDao.registryLookup(TelephonyLine.class);
		if (linedao!=null)
			for (Object o:linedao.getAllElements())
				if (id.equals(((TelephonyLine) o).getInboundRouteId()))
					throw new SMMValidationException("inboundRule",SMMValidationException.INVALID_REFERENCE,
							"regola usata dalla linea "+o);
		// The archive row is read before deletion so the dialplanable check still works once the
		// row is gone.
		ICMSInstancesArchive arch=archdao.getElement(id);
		confdao.deleteByInstance(id);
		archdao.deleteByPk(id);
		if (arch!=null && isDialplanable(arch))
			DialplanObjResolverRegistry.dialplanableElementDeleted(arch);
	}

	public void icmsObjectDeleted(Class<?> objectType, Integer id) throws SMMException {
		clearReferences(objectType,id);
	}

	public void dialplanableElementDeleted(DialplanableElement element) throws SMMException {
		// The element's runtime class must equal a property's object type exactly; a subclass
		// would not match.
		clearReferences(element.getClass(),element.getId());
	}

	/**
	 * Removes the values of the object parameters of that type that hold that key.
	 */
	private void clearReferences(Class<?> objectType, Integer id) throws SMMException {
		// Rows are fetched by parameter name and compared as text, so key 7 matches the value "7".
		// The archive type check keeps a same-named parameter of another type untouched.
		for (ICMS icms:registry.values())
			for (ICMSProperty p:icms.getProperties()) {
				if (!ICMSProperty.TYPE_OBJECT.equals(p.getPropertyType()) || !objectType.equals(p.getObjectType()))
					continue;
				for (ICMSInstancesConfiguration row:confdao.getByParameter(p.getPropertyName())) {
					if (!String.valueOf(id).equals(row.getValue()))
						continue;
					ICMSInstancesArchive arch=archdao.getElement(row.getInstance());
					if (arch==null || !icms.getICMSTypeIdentifier().equals(arch.getIcms()))
						continue;
					// Only that row goes: in a list one element is removed, and a scalar is left
					// without a value.
					confdao.deleteByPk(row.getId());
					warn(arch,"Nella regola '"+arch.getName()+"' il parametro '"+p.getPropertyName()
							+"' non riferisce più l'elemento eliminato");
				}
			}
	}

	private void warn(Object referredObject, String message) {
		// When warnings are disabled or no writer is set, the message is dropped and the counter
		// stays put.
		if (warnOutEnable && warningOutputWriter!=null)
			warningOutputWriter.addWarning(new SMMWarning(++warningCounter,message,referredObject));
	}
}
