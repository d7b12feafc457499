/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): a model value
 * refused before it is stored. Not a subclass of SMMException.
 */
package com.muscariello.smm;

public class SMMValidationException extends Exception {

	public static final int FIELD_NULL=0;
	public static final int OVER_MAX_SIZE=4;
	public static final int UNEXPECTED_VALUE=5;
	public static final int FIELD_ACCESS=6;
	public static final int FORMAT=7;
	public static final int INVALID_REFERENCE=8;
	public static final int INVALID_CARDINALITY=9;
	public static final int BELOW_MIN_SIZE=10;
	public static final int ABOVE_MAX_SIZE=11;
	public static final int NOT_UNIQUE=12;

	private String fieldName;
	private int errortype;

	public SMMValidationException(String fieldName, int errortype, String message) {
		super(message);
		this.fieldName=fieldName;
		this.errortype=errortype;
	}

	public String getFieldName() {
		return fieldName;
	}

	public int getErrortype() {
		return errortype;
	}
}
