/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): a deletion
 * that cannot be done.
 */
package com.muscariello.smm;

public class DeletionException extends Exception {

	public DeletionException(String message) {
		super(message);
	}
}
