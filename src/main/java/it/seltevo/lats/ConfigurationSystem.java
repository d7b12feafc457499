package it.seltevo.lats;

import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.dao.ConfigurationDao;
import it.seltevo.lats.icms.ICMSProperty;
import it.seltevo.lats.models.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The general settings of the system: their definitions (as ICMS properties whose names are
 * catalog keys), their defaults and the values stored through the ConfigurationDao.
 */
public class ConfigurationSystem {

	private ConfigurationDao dao;
	private List<ICMSProperty> properties=new ArrayList<ICMSProperty>();
	private Map<String, Object> defaults=new HashMap<String, Object>();
	private Map<String, Object> values=new HashMap<String, Object>();

	public ConfigurationSystem(ConfigurationDao dao) throws SMMException {
		this.dao=dao;
		// digits dialled before an outside number
		define(new ICMSProperty("conf.prefissoEsterno",true,ICMSProperty.TYPE_STRING,ICMSProperty.CARDINALITY_SCALAR,null,null),"0");
		// language of the messages the system plays
		define(new ICMSProperty("conf.lingua",true,ICMSProperty.TYPE_ENUMERATION,ICMSProperty.CARDINALITY_SCALAR,
				Arrays.asList("italiano","inglese"),null),"italiano");
		// Runs after the definitions, which it needs in order to parse the stored rows.
		initProperties();
	}

	private void define(ICMSProperty p, Object def) {
		properties.add(p);
		defaults.put(p.getPropertyName(),def);
	}

	/**
	 * Reads the values from the current database; a setting never stored has its default.
	 */
	public void initProperties() throws SMMException {
		// Scalars start from their defaults. Array settings start empty, so they ignore their
		// defaults, and a setting with no rows reads as an empty list.
		Map<String, Object> loaded=new HashMap<String, Object>(defaults);
		for (ICMSProperty p:properties)
			if (p.isArray())
				loaded.put(p.getPropertyName(),new ArrayList<Object>());
		for (Configuration c:dao.getAllElements()) {
			ICMSProperty p=getProperty(c.getParameter());
			// Rows whose parameter is not defined are skipped.
			if (p==null)
				continue;
			Object v;
			try {
				v=p.fromText(c.getValue());
			} catch (Exception ex) {
				// One bad row aborts the whole load; values is left as it was, because it is
				// replaced only at the end.
				throw new SMMException("Valore non valido per "+c.getParameter()+": "+c.getValue(),ex);
			}
			if (p.isArray())
				((List<Object>) loaded.get(p.getPropertyName())).add(v);
			else
				loaded.put(p.getPropertyName(),v);
		}
		// Swapped in one step, so a reader never sees a half-built map.
		values=loaded;
	}

	public List<ICMSProperty> listProperties() {
		// The live list; changes to it alter the definitions used by setValue and initProperties.
		return properties;
	}

	/**
	 * The value of a setting (a List for CARDINALITY_ARRAY); null for an unknown name.
	 */
	public Object getValue(String name) {
		Object v=values.get(name);
		// Lists are copied so that callers cannot change the stored value.
		return v instanceof List ? new ArrayList<Object>((List<?>) v) : v;
	}

	/**
	 * Validates the value against the setting's definition and stores it.
	 */
	public void setValue(String name, Object value) throws SMMException, SMMValidationException {
		ICMSProperty p=getProperty(name);
		if (p==null)
			throw new SMMValidationException(name,SMMValidationException.UNEXPECTED_VALUE,"impostazione sconosciuta");
		p.validate(value);
		// Old rows go first, so a list is stored as one row per element. A null value only
		// deletes: getValue then returns null until the next initProperties, which brings the
		// default back.
		dao.deleteByParameter(name);
		if (value instanceof List) {
			for (Object o:(List<?>) value)
				dao.save(new Configuration(name,o.toString()));
			// Copied, so later changes to the caller's list do not reach the stored value.
			value=new ArrayList<Object>((List<?>) value);
		} else if (value!=null) {
			dao.save(new Configuration(name,value.toString()));
		}
		values.put(name,value);
	}

	private ICMSProperty getProperty(String name) {
		for (ICMSProperty p:properties)
			if (p.getPropertyName().equals(name))
				return p;
		return null;
	}
}
