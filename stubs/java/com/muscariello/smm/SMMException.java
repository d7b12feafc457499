/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): the checked
 * error of the small ORM over JDBC.
 */
package com.muscariello.smm;

public class SMMException extends Exception {

	public SMMException(String message) {
		super(message);
	}

	public SMMException(String message, Throwable cause) {
		super(message, cause);
	}
}
