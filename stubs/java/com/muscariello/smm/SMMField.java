/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): one persisted
 * field of a model (a column).
 */
package com.muscariello.smm;

import java.lang.reflect.Method;

public class SMMField {

	private String fieldName;
	private Class<?> fieldType;
	private boolean primaryKey;
	private boolean nullable;
	private Method getter;
	private Method setter;

	SMMField(String fieldName, Class<?> fieldType, boolean primaryKey, boolean nullable, Method getter, Method setter) {
		this.fieldName=fieldName;
		this.fieldType=fieldType;
		this.primaryKey=primaryKey;
		this.nullable=nullable;
		this.getter=getter;
		this.setter=setter;
	}

	public String getFieldName() {
		return fieldName;
	}

	/** The column carries the field's name. */
	public String getColumnName() {
		return fieldName;
	}

	public Class<?> getFieldType() {
		return fieldType;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public boolean isNullable() {
		return nullable;
	}

	public Method getGetter() {
		return getter;
	}

	public Method getSetter() {
		return setter;
	}
}
