/*
 * Persists audio messages; the only added step is announcing each deletion to
 * ICMSObjectResolverRegistry by class and key.
 */
package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.icms.ICMSObjectResolverRegistry;
import it.seltevo.lats.models.AudioMessage;

public class AudioMessageDao extends GenericDao<AudioMessage> {

	public AudioMessageDao(SMMDBConn conn) throws SMMException {
		super(conn,AudioMessage.class,"audio_message");
	}

	/**
	 * The ICMS instances that refer to the message lose the reference.
	 */
	@Override
	public void deleteByPk(Integer pk) throws SMMException {
		super.deleteByPk(pk);
		// This runs only after super.deleteByPk returns without throwing, so a failed delete
		// announces nothing.
		ICMSObjectResolverRegistry.objectDeleted(AudioMessage.class,pk);
	}
}
