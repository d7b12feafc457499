/*
 * Fixed catalog of what the telephony system offers: integer codes for technologies, access modes
 * and external media, the codec and DTMF names, and three allowed mode and medium pairs kept as
 * shared instances. The labelled technology lists pass these codes with catalog keys to
 * GeneralModel.labeledList. getMediumAccessMode maps a stored mode and medium back to one of the
 * shared pairs.
 */
package it.seltevo.lats;

import it.seltevo.lats.models.GeneralModel;
import it.seltevo.utils.generic.LabeledValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the telephony system supports: technologies, codecs, DTMF modes and access modes.
 */
public class TelephonySystemProperties {

	public static final int TECHNOLOGY_VOIP_SIP = 1;
	public static final int TECHNOLOGY_VOIP_IAX2 = 2;

	/**
	 * The medium only qualifies the external mode, so the LAN pair carries a null medium.
	 */
	public static final int ACCESS_MODE_LOCAL = 0;
	public static final int ACCESS_MODE_EXTERNAL = 1;
	public static final int EXTERNAL_MEDIUM_INTERNET = 0;
	public static final int EXTERNAL_MEDIUM_VPN = 1;

	/**
	 * Shared instances: the GUI translates their descriptions in place.
	 */
	private static final List<MediumAccessModeObj> accessModes = Collections.unmodifiableList(Arrays.asList(
			new MediumAccessModeObj(ACCESS_MODE_LOCAL, null, "lats.accessmode.lan"),
			new MediumAccessModeObj(ACCESS_MODE_EXTERNAL, EXTERNAL_MEDIUM_INTERNET, "lats.accessmode.internet"),
			new MediumAccessModeObj(ACCESS_MODE_EXTERNAL, EXTERNAL_MEDIUM_VPN, "lats.accessmode.vpn")));

	public static List<LabeledValue<Integer>> getAvailUserTechLabeled() {
		return GeneralModel.labeledList(TECHNOLOGY_VOIP_SIP, "lats.tech.sip", "lats.tech.iax2");
	}

	public static List<LabeledValue<Integer>> getAvailLineTechLabeled() {
		return GeneralModel.labeledList(TECHNOLOGY_VOIP_SIP, "lats.tech.sip", "lats.tech.iax2");
	}

	/**
	 * Arrays.asList gives a fixed-size list, so calling add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static List<String> getSupportedVideoCodecsAsList() {
		return Arrays.asList("h261", "h263", "h263p", "h264");
	}

	public static List<String> getSupportedAudioCodecsAsList() {
		return Arrays.asList("ulaw", "alaw", "gsm", "g722", "g726", "g729", "ilbc", "speex");
	}

	/**
	 * A new array is built on each call, so a caller that changes it affects no one else.
	 */
	public static String[] getDTMFModes() {
		return new String[] {"rfc2833", "inband", "info", "auto"};
	}

	public static List<MediumAccessModeObj> getAllowedMediumAccessModes() {
		return accessModes;
	}

	/**
	 * The allowed access mode with that mode and medium, null if none.
	 */
	public static MediumAccessModeObj getMediumAccessMode(Integer mediumAccessMode, Integer externalAccessMedium) {
		// The method returns the matching shared list element rather than this key, so callers get
		// the instance whose description the GUI translates.
		MediumAccessModeObj key = new MediumAccessModeObj(mediumAccessMode, externalAccessMedium, null);
		for (MediumAccessModeObj m : accessModes)
			if (m.equals(key))
				return m;
		return null;
	}
}
