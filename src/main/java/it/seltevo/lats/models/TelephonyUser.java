/*
 * Holds the stored settings of one telephony user and makes it a dial plan element with type
 * TYPE_TELEPHONY_USER, described as "Utenza " followed by the username. The transient
 * accessGroupObj and the access-mode object are views kept in step with stored integer fields by
 * their setters; the access mode is looked up through TelephonySystemProperties. A static helper
 * lists the user types a technology allows. Equality and hashing depend only on id.
 */
package it.seltevo.lats.models;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.DialplanableElement;
import it.seltevo.lats.MediumAccessModeObj;
import it.seltevo.lats.TelephonySystemProperties;
import it.seltevo.utils.generic.LabeledValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Telephony user (an extension). The access group is stored as its id (accessGroup); the access
 * mode is the pair mediumAccessMode and externalAccessMedium.
 */
public class TelephonyUser implements DialplanableElement {

	private Integer id;
	private String username;
	private Integer accessGroup;
	private String resourceIdentifer;
	private Integer technology;
	private Integer userType;
	private String allowedHosts;
	private String password;
	private String codecs;
	private Integer mediumAccessMode;
	private Integer externalAccessMedium;
	private String dtmfmode;
	/**
	 * Transient mirror of accessGroup; setAccessGroup alone leaves it unchanged, so it can point
	 * at a group other than the stored id.
	 */
	private transient AccessGroup accessGroupObj;

	public static final int USERTYPE_FRIEND = 1;
	public static final int USERTYPE_PEER = 2;
	/**
	 * These codes, 1 to 3 in this order, must match the labelled list below, which numbers its
	 * keys from USERTYPE_FRIEND upward.
	 */
	public static final int USERTYPE_USER = 3;

	/**
	 * User types a technology allows, labelled with catalog keys; empty for an unknown technology.
	 */
	public static List<LabeledValue<Integer>> getUserTypesByTechnologyAsLabel(Integer technology) {
		// The null check comes first, so a missing technology falls through to the empty branch;
		// SIP and IAX2 both offer all three types, giving friend 1, peer 2, user 3.
		if (technology != null && (technology == TelephonySystemProperties.TECHNOLOGY_VOIP_SIP
				|| technology == TelephonySystemProperties.TECHNOLOGY_VOIP_IAX2))
			return GeneralModel.labeledList(USERTYPE_FRIEND, "lats.usertype.friend", "lats.usertype.peer",
					"lats.usertype.user");
		// Every other technology, and null, gets a new empty list rather than null, so callers can
		// iterate without checking.
		return new ArrayList<LabeledValue<Integer>>();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getAccessGroup() {
		return accessGroup;
	}

	public void setAccessGroup(Integer accessGroup) {
		this.accessGroup = accessGroup;
	}

	public String getResourceIdentifer() {
		return resourceIdentifer;
	}

	public void setResourceIdentifer(String resourceIdentifer) {
		this.resourceIdentifer = resourceIdentifer;
	}

	public Integer getTechnology() {
		return technology;
	}

	public void setTechnology(Integer technology) {
		this.technology = technology;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public String getAllowedHosts() {
		return allowedHosts;
	}

	public void setAllowedHosts(String allowedHosts) {
		this.allowedHosts = allowedHosts;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCodecs() {
		return codecs;
	}

	public void setCodecs(String codecs) {
		this.codecs = codecs;
	}

	public Integer getMediumAccessMode() {
		return mediumAccessMode;
	}

	public void setMediumAccessMode(Integer mediumAccessMode) {
		this.mediumAccessMode = mediumAccessMode;
	}

	public Integer getExternalAccessMedium() {
		return externalAccessMedium;
	}

	public void setExternalAccessMedium(Integer externalAccessMedium) {
		this.externalAccessMedium = externalAccessMedium;
	}

	public String getDtmfmode() {
		return dtmfmode;
	}

	public void setDtmfmode(String dtmfmode) {
		this.dtmfmode = dtmfmode;
	}

	public AccessGroup getAccessGroupObj() {
		return accessGroupObj;
	}

	/**
	 * Also sets accessGroup.
	 */
	public void setAccessGroupObj(AccessGroup accessGroupObj) {
		this.accessGroupObj = accessGroupObj;
		// A null group clears the stored accessGroup id as well.
		accessGroup = accessGroupObj == null ? null : accessGroupObj.getId();
	}

	/**
	 * The allowed access mode matching the stored pair, null if none.
	 */
	public MediumAccessModeObj getAccessMode() {
		// Looks the mode up afresh on each call from the two stored codes, so direct changes to
		// either code show at once.
		return TelephonySystemProperties.getMediumAccessMode(mediumAccessMode, externalAccessMedium);
	}

	public void setAccessMode(MediumAccessModeObj accessMode) {
		// A null mode clears both codes; the pair is not checked, so getAccessMode returns null
		// for a pair outside the allowed modes.
		mediumAccessMode = accessMode == null ? null : accessMode.getMediumAccessMode();
		externalAccessMedium = accessMode == null ? null : accessMode.getExternalAccessMedium();
	}

	public Integer getTypeIdentifier() {
		return DialplanObjResolverRegistry.TYPE_TELEPHONY_USER;
	}

	/**
	 * A user without a username is described as "Utenza null".
	 */
	public String getDialplanDescription() {
		return "Utenza " + username;
	}

	@Override
	public String toString() {
		return username;
	}

	/**
	 * Equal to another TelephonyUser with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Without an id, a user equals only itself, even against another user with identical
		// fields.
		if (!(obj instanceof TelephonyUser) || id == null)
			return false;
		return id.equals(((TelephonyUser) obj).getId());
	}

	@Override
	public int hashCode() {
		// Agrees with equals: hashes by id once saved and by identity before; set the id before
		// adding the user to hash-based collections, such as an answering group's member set.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
