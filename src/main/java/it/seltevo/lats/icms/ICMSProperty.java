package it.seltevo.lats.icms;

import com.muscariello.smm.SMMValidationException;

import java.util.List;

/**
 * Definition of one parameter of an ICMS type (or of the general configuration): name (a catalog
 * key), mandatory flag, type code, cardinality (1 = list), allowed values of an enumeration and
 * the model class an object reference points to.
 */
public class ICMSProperty {

	/**
	 * getJavaType maps these codes; TYPE_STRING, TYPE_ENUMERATION and any unknown code all map to
	 * String.
	 */
	public static final Integer TYPE_STRING=0;
	public static final Integer TYPE_INTEGER=1;
	public static final Integer TYPE_FLOAT=2;
	public static final Integer TYPE_BOOLEAN=3;
	public static final Integer TYPE_OBJECT=4;
	public static final Integer TYPE_ENUMERATION=5;

	/**
	 * isArray treats any value other than CARDINALITY_ARRAY, null included, as scalar.
	 */
	public static final Integer CARDINALITY_SCALAR=0;
	public static final Integer CARDINALITY_ARRAY=1;

	private String propertyName;
	private boolean mandatory;
	private Integer propertyType;
	private Integer propertyCardinality;
	private List<String> enumerations;
	private Class<?> objectType;

	public ICMSProperty(String propertyName, boolean mandatory, Integer propertyType, Integer propertyCardinality,
			List<String> enumerations, Class<?> objectType) {
		this.propertyName=propertyName;
		this.mandatory=mandatory;
		this.propertyType=propertyType;
		this.propertyCardinality=propertyCardinality;
		this.enumerations=enumerations;
		this.objectType=objectType;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public Integer getPropertyType() {
		return propertyType;
	}

	public Integer getPropertyCardinality() {
		return propertyCardinality;
	}

	public List<String> getEnumerations() {
		return enumerations;
	}

	/**
	 * The model class of a TYPE_OBJECT property; the value is the primary key of the referred object.
	 */
	public Class<?> getObjectType() {
		return objectType;
	}

	public boolean isArray() {
		// The constant comes first so that a null cardinality counts as scalar, not as an error.
		return CARDINALITY_ARRAY.equals(propertyCardinality);
	}

	/**
	 * Java type of one value: String, Integer, Float, Boolean; an object reference is an Integer
	 * key, an enumeration a String.
	 */
	public Class<?> getJavaType() {
		if (TYPE_INTEGER.equals(propertyType) || TYPE_OBJECT.equals(propertyType))
			return Integer.class;
		else if (TYPE_FLOAT.equals(propertyType))
			return Float.class;
		else if (TYPE_BOOLEAN.equals(propertyType))
			return Boolean.class;
		return String.class;
	}

	/**
	 * Rebuilds one value from its stored text (the String constructor of the Java type).
	 */
	public Object fromText(String text) throws Exception {
		if (text==null)
			return null;
		// Needs a public String constructor, which all four returned types have. Integer("12")
		// gives 12, Boolean("yes") gives false, and Integer("1.5") throws, wrapped by reflection.
		return getJavaType().getConstructor(String.class).newInstance(text);
	}

	/**
	 * Checks a value (a List for CARDINALITY_ARRAY) against this definition; the exception carries the
	 * property name and the SMMValidationException code.
	 */
	public void validate(Object value) throws SMMValidationException {
		if (isArray()) {
			// Null passes this check; it is refused below only when the property is mandatory.
			if (value!=null && !(value instanceof List))
				throw new SMMValidationException(propertyName,SMMValidationException.INVALID_CARDINALITY,"attesa una lista");
			List<?> lst=(List<?>) value;
			if (mandatory && (lst==null || lst.isEmpty()))
				throw new SMMValidationException(propertyName,SMMValidationException.FIELD_NULL,"lista vuota");
			if (lst!=null)
				for (Object o:lst) {
					// Null elements are refused even in an optional list.
					if (o==null)
						throw new SMMValidationException(propertyName,SMMValidationException.FIELD_NULL,"elemento nullo");
					validateElement(o);
				}
		} else {
			// A List for a scalar property is refused before the null check, so it never reaches
			// validateElement.
			if (value instanceof List)
				throw new SMMValidationException(propertyName,SMMValidationException.INVALID_CARDINALITY,"atteso un solo valore");
			if (value==null) {
				if (mandatory)
					throw new SMMValidationException(propertyName,SMMValidationException.FIELD_NULL,"valore nullo");
				return;
			}
			validateElement(value);
		}
	}

	private void validateElement(Object o) throws SMMValidationException {
		// The type is checked first because the reference check below casts to Integer. There is
		// no widening: an Integer value fails a TYPE_FLOAT property.
		if (!getJavaType().isInstance(o))
			throw new SMMValidationException(propertyName,SMMValidationException.FORMAT,
					"atteso "+getJavaType().getSimpleName()+", trovato "+o.getClass().getSimpleName());
		// With null enumerations no value is accepted.
		if (TYPE_ENUMERATION.equals(propertyType) && (enumerations==null || !enumerations.contains(o)))
			throw new SMMValidationException(propertyName,SMMValidationException.UNEXPECTED_VALUE,o.toString());
		// Without a registered DAO for objectType, exists is false and every reference is refused.
		if (TYPE_OBJECT.equals(propertyType) && !ICMSObjectResolverRegistry.exists(objectType,(Integer) o))
			throw new SMMValidationException(propertyName,SMMValidationException.INVALID_REFERENCE,o.toString());
	}
}
