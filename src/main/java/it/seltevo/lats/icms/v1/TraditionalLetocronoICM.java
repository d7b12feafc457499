package it.seltevo.lats.icms.v1;

import it.seltevo.lats.icms.ICMS;
import it.seltevo.lats.icms.ICMSManager;
import it.seltevo.lats.icms.ICMSProperty;
import it.seltevo.lats.models.AnsweringGroup;
import it.seltevo.letocrono.LetocronoCommandClient;

import java.util.Arrays;

/**
 * Inbound rule of a line: the incoming calls ring an answering group. Registers itself with the
 * manager.
 */
public class TraditionalLetocronoICM extends ICMS {

	/**
	 * Stored in the archive rows as the instance's type. A type registered later with the same id
	 * replaces this one.
	 */
	public static final Integer TYPE_ID=1;

	/**
	 * The Letocrono client and the last argument are not needed by this rule and may be null.
	 */
	public TraditionalLetocronoICM(ICMSManager manager, LetocronoCommandClient lcc, Object unused) {
		// Incoming only. The destination is the primary key of an AnsweringGroup, and that value
		// is cleared if the group is deleted.
		super(manager,TYPE_ID,"icms.tradizionale",true,false,Arrays.asList(
				new ICMSProperty("icms.tradizionale.destinazione",true,ICMSProperty.TYPE_OBJECT,ICMSProperty.CARDINALITY_SCALAR,
						null,AnsweringGroup.class)));
	}
}
