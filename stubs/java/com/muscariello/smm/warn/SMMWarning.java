/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): one warning
 * about one object.
 */
package com.muscariello.smm.warn;

public class SMMWarning {

	private Object id;
	private String message;
	private Object referredObject;

	public SMMWarning(Object id, String message, Object referredObject) {
		this.id=id;
		this.message=message;
		this.referredObject=referredObject;
	}

	public Object getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public Object getReferredObject() {
		return referredObject;
	}
}
