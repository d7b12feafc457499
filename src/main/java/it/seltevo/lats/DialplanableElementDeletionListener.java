package it.seltevo.lats;

import com.muscariello.smm.SMMException;

/**
 * Told by DialplanObjResolverRegistry when a dialplanable element has been deleted.
 */
public interface DialplanableElementDeletionListener {

	/**
	 * The element as it was before its deletion (class, id and type identifier are set).
	 */
	public void dialplanableElementDeleted(DialplanableElement element) throws SMMException;
}
