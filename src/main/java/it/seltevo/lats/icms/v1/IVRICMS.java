package it.seltevo.lats.icms.v1;

import it.seltevo.lats.icms.ICMS;
import it.seltevo.lats.icms.ICMSManager;
import it.seltevo.lats.icms.ICMSProperty;
import it.seltevo.lats.models.AudioMessage;

import java.util.Arrays;

/**
 * Special function reached from the internal dial plan: plays a message, waits for a key and calls
 * the extension of that key (1 the first of the list, 2 the second...), or the default extension
 * when no key is pressed. Registers itself with the manager.
 */
public class IVRICMS extends ICMS {

	/**
	 * Stored in the archive rows as the instance's type. Registering another type with the same id
	 * replaces this one.
	 */
	public static final Integer TYPE_ID=2;

	/**
	 * The last argument is not needed by this function and may be null.
	 */
	public IVRICMS(ICMSManager manager, Object unused) {
		// Dialplanable, not incoming. The options are extensions in key order, and only the
		// default extension may be left empty.
		super(manager,TYPE_ID,"icms.ivr",false,true,Arrays.asList(
				new ICMSProperty("icms.ivr.messaggio",true,ICMSProperty.TYPE_OBJECT,ICMSProperty.CARDINALITY_SCALAR,
						null,AudioMessage.class),
				new ICMSProperty("icms.ivr.opzioni",true,ICMSProperty.TYPE_STRING,ICMSProperty.CARDINALITY_ARRAY,null,null),
				new ICMSProperty("icms.ivr.attesa",true,ICMSProperty.TYPE_INTEGER,ICMSProperty.CARDINALITY_SCALAR,null,null),
				new ICMSProperty("icms.ivr.predefinita",false,ICMSProperty.TYPE_STRING,ICMSProperty.CARDINALITY_SCALAR,null,null)));
	}
}
