/*
 * Declares the remote maintenance operations of a @YaJeService interface: reboot, halt and restart
 * requests, clock, timezone and password changes, maintenance scheduling, and AP, VPN and internet
 * status toggles and queries. Setters and actions return Boolean, while getters return the value
 * they read. Every method may throw Exception, so callers handle failures per call.
 */
package it.seltevo.lcc.services;

import it.seltevo.lcc.objects.StatusMessage;

import java.util.List;

import org.yajerpc.lib.dd.annotations.Operation;
import org.yajerpc.lib.dd.annotations.YaJeService;

@YaJeService
public interface SystemMaint {

	@Operation
	public Boolean systemReboot() throws Exception;
	
	@Operation
	public Boolean systemHalt() throws Exception;	
	
	@Operation
	public Boolean letocronoRestart() throws Exception;
	
	@Operation
	public Boolean lccRestart() throws Exception;
	
	@Operation
	public String getLetocronoSerialNumber() throws Exception;
	
	@Operation
	public StatusMessage getStatusMessage() throws Exception;
	
	@Operation
	public Boolean changeUserPassword( String oldPass, String newPass) throws Exception;
	
	/**
	 * Time is exchanged as an Integer on both the getter and the setter below.
	 */
	@Operation
	public Integer getCurrentTimestamp()throws Exception;
	
	@Operation
	public Boolean setTime( Integer timestamp ) throws Exception;
	
	@Operation
	public String getCurrentTimezone() throws Exception;
	
	@Operation
	public Boolean setTimezone( String timezone ) throws Exception;
	
	/**
	 * Scheduling travels as a plain String, and a separate operation below returns the list of
	 * scheduling modes.
	 */
	@Operation
	public Boolean setMaintenanceOperationsScheduling( String scheduling ) throws Exception;
	
	@Operation
	public String getMaintenanceOperationsScheduling() throws Exception;
	
	@Operation
	public List<String> getMaintnenaceOperationsSchedulingModes() throws Exception;
	
	@Operation
	public Boolean pingLampiao() throws Exception;
	
	@Operation
	public String getSerial() throws Exception;	
	
	@Operation
	public String getSystemDescription() throws Exception;
	
	/**
	 * Each mode has three operations: an enable call taking a Boolean flag, a getter for the mode
	 * and a separate getter for working status.
	 */
	@Operation
	public Boolean enableApMode( Boolean enable ) throws Exception;
	
	@Operation
	public Boolean enableVPNMode( Boolean enable ) throws Exception;
	
	@Operation
	public Boolean getApMode() throws Exception;
	
	@Operation
	public Boolean getVPNMode() throws Exception;
	
	@Operation
	public Boolean getApWorkingStatus() throws Exception;
	
	@Operation
	public Boolean getVPNWorkingStatus() throws Exception;
	
	@Operation
	public Boolean getInternetStatus() throws Exception;
	
	@Operation
	public Boolean letocronoForcedStop() throws Exception;
	
	@Operation
	public Boolean letocronoForcedReStart() throws Exception;
	
	@Operation
	public String getAPModeAddress() throws Exception;
	
	@Operation
	public Boolean setApModeAddress( String apaddr ) throws Exception;	
	
	/**
	 * The listen port is passed and returned as an Integer.
	 */
	@Operation
	public Boolean setListenPort( Integer port ) throws Exception;
	
	@Operation
	public Integer getListenPort() throws Exception;
	
}
