package it.seltevo.lats.icms;

import java.util.List;

/**
 * The value of one parameter of an ICMS instance: ICMSCVScalar carries the scalar value,
 * ICMSCVArray the list value of a parameter of cardinality CARDINALITY_ARRAY.
 */
public abstract class ICMSConfigValue {

	private String parameterName;
	private Object scalarValue;
	/**
	 * Raw List. After loadICMSInstance its elements are of the parameter's Java type
	 * (getJavaType).
	 */
	private List arrayValue;

	public String getParameterName() {
		return parameterName;
	}

	public void setParamenterName(String parameterName) {
		this.parameterName=parameterName;
	}

	public Object getScalarValue() {
		return scalarValue;
	}

	public void setScalarValue(Object scalarValue) {
		this.scalarValue=scalarValue;
	}

	public List getArrayValue() {
		return arrayValue;
	}

	public void setArrayValue(List arrayValue) {
		this.arrayValue=arrayValue;
	}
}
