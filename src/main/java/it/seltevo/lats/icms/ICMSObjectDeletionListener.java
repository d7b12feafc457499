package it.seltevo.lats.icms;

import com.muscariello.smm.SMMException;

/**
 * Told when an object that ICMS parameters of type TYPE_OBJECT may refer to has been deleted.
 */
public interface ICMSObjectDeletionListener {

	/**
	 * Only called after activateDeletionListeners; id is the primary key of the deleted object.
	 */
	public void icmsObjectDeleted(Class<?> objectType, Integer id) throws SMMException;
}
