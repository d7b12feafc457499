/*
 * Holds the stored settings of one telephony line, mostly plain fields, plus derived views kept in
 * step with their stored keys. setInboundRule copies the instance's id and ICMS type into
 * inboundRouteId and inboundRouteType. The access-mode pair is read and written as one
 * MediumAccessModeObj, looked up through TelephonySystemProperties. Three static lists label the
 * integer codes stored in registration, calleridMode and matchop. Equality and hashing depend only
 * on id.
 */
package it.seltevo.lats.models;

import it.seltevo.lats.MediumAccessModeObj;
import it.seltevo.lats.TelephonySystemProperties;
import it.seltevo.utils.generic.LabeledValue;

import java.util.List;

/**
 * Telephony line (trunk). The inbound rule is an ICMS instance stored as inboundRouteId (instance id)
 * and inboundRouteType (its ICMS type); the access mode is the pair mediumAccessMode and
 * externalAccessMedium.
 */
public class TelephonyLine {

	private Integer id;
	private String name;
	private String trunkname;
	private Integer technology;
	private Integer inboundRouteId;
	private Integer inboundRouteType;
	private Integer mediumAccessMode;
	private Integer externalAccessMedium;
	private String password;
	private Boolean useOutboundProxy;
	private String outboundProxyHost;
	private String furiDomain;
	private String furiUser;
	private String defaultCallerid;
	private String matchExpr;
	private String substExpr;
	private String replExpr;
	private String allowedHosts;
	private String codecs;
	private String dtmfmode;
	private Integer registration;
	private Integer calleridMode;
	private Integer matchop;
	private String assignedDID;
	/**
	 * Marked transient, unlike the two ids it mirrors; setInboundRule keeps all three in step, but
	 * calling setInboundRouteId or setInboundRouteType alone leaves this object unchanged, so it
	 * can refer to another instance than the stored ids.
	 */
	private transient ICMSInstancesArchive inboundRule;

	/**
	 * Registration modes, labelled with catalog keys.
	 */
	public static List<LabeledValue<Integer>> getRegistrationModes() {
		// Codes come from key order starting at 0: 0 none, 1 out, 2 in; registration must store
		// values in this same numbering.
		return GeneralModel.labeledList(0, "lats.line.registration.none", "lats.line.registration.out",
				"lats.line.registration.in");
	}

	/**
	 * Caller id modes: kept, the default caller id, or rewritten by the expressions.
	 */
	public static List<LabeledValue<Integer>> getCalleridModes() {
		// Numbered from 0 in key order: 0 keep, 1 default, 2 transform; calleridMode stores one of
		// these codes.
		return GeneralModel.labeledList(0, "lats.line.callerid.keep", "lats.line.callerid.default",
				"lats.line.callerid.transform");
	}

	/**
	 * How matchExpr is matched.
	 */
	public static List<LabeledValue<Integer>> getMatchopModes() {
		// Four codes numbered from 0 in key order: 0 none, 1 prefix, 2 exact, 3 regex; matchop
		// stores one of them.
		return GeneralModel.labeledList(0, "lats.line.matchop.none", "lats.line.matchop.prefix",
				"lats.line.matchop.exact", "lats.line.matchop.regex");
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTrunkname() {
		return trunkname;
	}

	public void setTrunkname(String trunkname) {
		this.trunkname = trunkname;
	}

	public Integer getTechnology() {
		return technology;
	}

	public void setTechnology(Integer technology) {
		this.technology = technology;
	}

	public Integer getInboundRouteId() {
		return inboundRouteId;
	}

	public void setInboundRouteId(Integer inboundRouteId) {
		this.inboundRouteId = inboundRouteId;
	}

	public Integer getInboundRouteType() {
		return inboundRouteType;
	}

	public void setInboundRouteType(Integer inboundRouteType) {
		this.inboundRouteType = inboundRouteType;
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Boolean getUseOutboundProxy() {
		return useOutboundProxy;
	}

	public void setUseOutboundProxy(Boolean useOutboundProxy) {
		this.useOutboundProxy = useOutboundProxy;
	}

	public String getOutboundProxyHost() {
		return outboundProxyHost;
	}

	public void setOutboundProxyHost(String outboundProxyHost) {
		this.outboundProxyHost = outboundProxyHost;
	}

	public String getFuriDomain() {
		return furiDomain;
	}

	public void setFuriDomain(String furiDomain) {
		this.furiDomain = furiDomain;
	}

	public String getFuriUser() {
		return furiUser;
	}

	public void setFuriUser(String furiUser) {
		this.furiUser = furiUser;
	}

	public String getDefaultCallerid() {
		return defaultCallerid;
	}

	public void setDefaultCallerid(String defaultCallerid) {
		this.defaultCallerid = defaultCallerid;
	}

	public String getMatchExpr() {
		return matchExpr;
	}

	public void setMatchExpr(String matchExpr) {
		this.matchExpr = matchExpr;
	}

	public String getSubstExpr() {
		return substExpr;
	}

	public void setSubstExpr(String substExpr) {
		this.substExpr = substExpr;
	}

	public String getReplExpr() {
		return replExpr;
	}

	public void setReplExpr(String replExpr) {
		this.replExpr = replExpr;
	}

	public String getAllowedHosts() {
		return allowedHosts;
	}

	public void setAllowedHosts(String allowedHosts) {
		this.allowedHosts = allowedHosts;
	}

	public String getCodecs() {
		return codecs;
	}

	public void setCodecs(String codecs) {
		this.codecs = codecs;
	}

	public String getDtmfmode() {
		return dtmfmode;
	}

	public void setDtmfmode(String dtmfmode) {
		this.dtmfmode = dtmfmode;
	}

	public Integer getRegistration() {
		return registration;
	}

	public void setRegistration(Integer registration) {
		this.registration = registration;
	}

	public Integer getCalleridMode() {
		return calleridMode;
	}

	public void setCalleridMode(Integer calleridMode) {
		this.calleridMode = calleridMode;
	}

	public Integer getMatchop() {
		return matchop;
	}

	public void setMatchop(Integer matchop) {
		this.matchop = matchop;
	}

	public String getAssignedDID() {
		return assignedDID;
	}

	public void setAssignedDID(String assignedDID) {
		this.assignedDID = assignedDID;
	}

	public ICMSInstancesArchive getInboundRule() {
		return inboundRule;
	}

	/**
	 * Also sets inboundRouteId and inboundRouteType.
	 */
	public void setInboundRule(ICMSInstancesArchive inboundRule) {
		this.inboundRule = inboundRule;
		// A null rule sets both keys to null, clearing the stored inbound route as well as the
		// object.
		inboundRouteId = inboundRule == null ? null : inboundRule.getId();
		// The type is taken from the instance's getIcms, so an instance with an id but no ICMS
		// type yields an id with a null type.
		inboundRouteType = inboundRule == null ? null : inboundRule.getIcms();
	}

	/**
	 * The allowed access mode matching the stored pair, null if none.
	 */
	public MediumAccessModeObj getAccessMode() {
		// Nothing is cached: each call looks the mode up again from the two stored codes, so
		// changes made through setMediumAccessMode or setExternalAccessMedium show at once.
		return TelephonySystemProperties.getMediumAccessMode(mediumAccessMode, externalAccessMedium);
	}

	/**
	 * Inverse of getAccessMode: splits the object into its two codes, and null clears both; the
	 * pair is not checked here, so a pair outside the allowed modes makes a later getAccessMode
	 * return null.
	 */
	public void setAccessMode(MediumAccessModeObj accessMode) {
		mediumAccessMode = accessMode == null ? null : accessMode.getMediumAccessMode();
		externalAccessMedium = accessMode == null ? null : accessMode.getExternalAccessMedium();
	}

	@Override
	public String toString() {
		// A new line without a name returns null here rather than a string.
		return name;
	}

	/**
	 * Equal to another TelephonyLine with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Without an id, a line equals only itself, even against another line with identical
		// fields.
		if (!(obj instanceof TelephonyLine) || id == null)
			return false;
		return id.equals(((TelephonyLine) obj).getId());
	}

	@Override
	public int hashCode() {
		// Matches equals: saved lines hash by id and unsaved ones by identity; assign the id
		// before putting the line into hash-based collections.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
