package it.seltevo.lcc.remote;

/**
* LetocronoCommandCentre API compatibile with YaJe.
*/
public class LetocronoCommandCentreYaJeStub extends org.yajerpc.lib.net.YaJeClient implements it.seltevo.lcc.services.SystemMaint, it.seltevo.lcc.services.ConfigurationServices, it.seltevo.lcc.services.NetworkControlServices, it.seltevo.lcc.services.AudioMessageServices {
	
	/**
	* Create a YaJeClient instance.
	* @param url the URL the YaJe server can be reached at.
	* @throws Exception when an error occours
	*/
	public LetocronoCommandCentreYaJeStub(java.lang.String url) throws java.lang.Exception {
		// Passes null for both user name and password, so this client is built without
		// credentials; use the three-string constructor when the server needs basic
		// authentication.
		super(url, null, null);
	}
	
	/**
	* Create a YaJeClient instance.
	* @throws Exception when an error occours
	*/
	public LetocronoCommandCentreYaJeStub() throws java.lang.Exception {
		// Fixed default endpoint on the local host at port 9099; the "/any" path is part of the
		// address the superclass receives, so changing it here changes every client built with
		// this constructor.
		super("http://localhost:9099/any", null, null);
	}
	
	/**
	* Create a YaJeClient instance.
	* @param url the URL the YaJe server can be reached at.
	* @param threadsafe sets if this client should be thread-safe or not.
	* @throws Exception when an error occours
	*/
	public LetocronoCommandCentreYaJeStub(java.lang.String url, boolean threadsafe) throws java.lang.Exception {
		// Same as the URL-only constructor, but the thread-safety choice is passed on to the
		// superclass; credentials stay null.
		super(url, threadsafe, null, null);
	}
	
	/**
	* Create a YaJeClient instance.
	* @param threadsafe sets if this client should be thread-safe or not.
	* @throws Exception when an error occours
	*/
	public LetocronoCommandCentreYaJeStub(boolean threadsafe) throws java.lang.Exception {
		// Combines the fixed local default endpoint with a caller-chosen thread-safety flag; no
		// credentials are given.
		super("http://localhost:9099/any", threadsafe, null, null);
	}
	
	/**
	* Create a YaJeClient instance with the given username and password for basic authentication with the given server.
	* @param url the URL the YaJe server can be reached at.
	* @param username basic authentication user name
	* @param password basic authentication password
	* 
	* @throws Exception when an error occours
	*/
	public LetocronoCommandCentreYaJeStub(java.lang.String url, java.lang.String username, java.lang.String password) throws java.lang.Exception {
		// Basic-authentication variant; the thread-safety flag is not given here, so the
		// superclass decides it.
		super(url, username, password);
	}
	
	/**
	* Create a thread-safe YaJeClient instance with the given username, password and realm for authentication with the given server.
	* @param url the URL the YaJe server can be reached at.
	* @param username authentication user name
	* @param password authentication password
	* @param realm the authentication realm for the underlying http connection
	* @throws Exception when an error occours
	*/
	public LetocronoCommandCentreYaJeStub(java.lang.String url, java.lang.String username, java.lang.String password, String realm) throws java.lang.Exception {
		// The realm variant always passes true for thread safety; callers cannot ask for a
		// non-thread-safe client with a realm.
		super(url, true, username, password, realm);
	}
	
	/**
	* Gets the letocrono unit serial number
	* @return This method return the Letocrono serial number
	*/
	@java.lang.Override
	public java.lang.String getLetocronoSerialNumber() throws java.lang.Exception {
		// Operations without arguments pass null rather than an empty list for the parameters;
		// every zero-argument call in this class follows that rule.
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getLetocronoSerialNumber", null);
	}
	
	
	/**
	* Halts and reboots the device
	* @return Will return the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean systemReboot() throws java.lang.Exception {
		// The Boolean result comes from the remote reply; the return type is taken from this
		// method's signature.
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.systemReboot", null);
	}
	
	
	/**
	* Halts the device
	* @return Will return the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean systemHalt() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.systemHalt", null);
	}
	
	
	/**
	* Restarts the Letocrono process
	* @return Will return the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean letocronoRestart() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.letocronoRestart", null);
	}
	
	
	/**
	* Restarts the LCC server process
	* @return Will return status of the operation
	*/
	@java.lang.Override
	public java.lang.Boolean lccRestart() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.lccRestart", null);
	}
	
	
	/**
	* Gets the Letocrono status message
	* @return Will return the Letocrono status message
	*/
	@java.lang.Override
	public it.seltevo.lcc.objects.StatusMessage getStatusMessage() throws java.lang.Exception {
		// The returned object is whatever the server serializes as a StatusMessage for this
		// operation.
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getStatusMessage", null);
	}
	
	
	/**
	* Changes a user password
	* @param oldPassword the current password
	* @param newPassword the new password
	* @return This method return true or false according to the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean changeUserPassword(java.lang.String oldPassword, java.lang.String newPassword) throws java.lang.Exception {
		// The order of the parameter list must match the server method's parameter order: old
		// password first, then new password.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(oldPassword);
		parameters.add(newPassword);
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.changeUserPassword", parameters);
	}
	
	
	/**
	* Uploads a Letocrono configuration to LCC storage
	* @param configuration the sqlite database object
	* @return Configuration upload result status
	*/
	@java.lang.Override
	public java.lang.Boolean uploadLetocronoConfiguration(it.seltevo.lcc.objects.SqliteDBObject configuration) throws java.lang.Exception {
		// The configuration object is sent as the only parameter of the upload.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(configuration);
		return this.invokeOperation("it.seltevo.lcc.services.ConfigurationServices.uploadLetocronoConfiguration", parameters);
	}
	
	
	/**
	* Uploads a Letocrono Command Centre configuration to LCC storage
	* @param configuration the sqlite database object
	* @return Configuration upload result status
	*/
	@java.lang.Override
	public java.lang.Boolean uploadLCCConfiguration(it.seltevo.lcc.objects.SqliteDBObject configuration) throws java.lang.Exception {
		// Same as the Letocrono upload, but the operation name sends it to the Command Centre
		// configuration.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(configuration);
		return this.invokeOperation("it.seltevo.lcc.services.ConfigurationServices.uploadLCCConfiguration", parameters);
	}
	
	
	/**
	* Get current Letocrono configuration
	* @return the Letocrono configuration
	*/
	@java.lang.Override
	public it.seltevo.lcc.objects.SqliteDBObject getLetocronoConfiguration() throws java.lang.Exception {
		// Read counterpart of uploadLetocronoConfiguration; it takes no parameters.
		return this.invokeOperation("it.seltevo.lcc.services.ConfigurationServices.getLetocronoConfiguration", null);
	}
	
	
	/**
	* Get current Letocrono Command Centre configuration
	* @return the Command Centre configuration
	*/
	@java.lang.Override
	public it.seltevo.lcc.objects.SqliteDBObject getLCCConfiguration() throws java.lang.Exception {
		// Read counterpart of uploadLCCConfiguration.
		return this.invokeOperation("it.seltevo.lcc.services.ConfigurationServices.getLCCConfiguration", null);
	}
	
	
	/**
	* Returns the server network interfaces list
	* @return a list containing server network interfaces description
	*/
	@java.lang.Override
	public java.util.List<it.seltevo.lcc.objects.NetInterface> getNetworkInterfaces() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.NetworkControlServices.getNetworkInterfaces", null);
	}
	
	
	/**
	* Configures the network interface with the given symbol 
	* @param interfaceSymbol the interface symbol
	* @param interfaceConfig the network configuration to apply to the interface
	* @return a Boolean indicating if the configuration of the interface was successful
	*/
	@java.lang.Override
	public java.lang.Boolean configureInterfaceBySymbol(java.lang.String interfaceSymbol, it.seltevo.lcc.objects.NetConfig interfaceConfig) throws java.lang.Exception {
		// The symbol goes first and the configuration second; swapping them sends the wrong values
		// to the server-side parameters.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(interfaceSymbol);
		parameters.add(interfaceConfig);
		return this.invokeOperation("it.seltevo.lcc.services.NetworkControlServices.configureInterfaceBySymbol", parameters);
	}
	
	
	/**
	* Configures the given network interface 
	* @param theInterface the interface to configure
	* @param interfaceConfig the network configuration to apply to the interface
	* @return a Boolean indicating if the configuration of the interface was successful
	*/
	@java.lang.Override
	public java.lang.Boolean configureInterface(it.seltevo.lcc.objects.NetInterface theInterface, it.seltevo.lcc.objects.NetConfig interfaceConfig) throws java.lang.Exception {
		// The interface object comes first and the configuration second, in the same order as the
		// other configure call.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(theInterface);
		parameters.add(interfaceConfig);
		return this.invokeOperation("it.seltevo.lcc.services.NetworkControlServices.configureInterface", parameters);
	}
	
	
	/**
	* Gets the Nameservers configured on server
	* @return a List containing Name-servers IP addresses
	*/
	@java.lang.Override
	public java.util.List<java.lang.String> getNameservers() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.NetworkControlServices.getNameservers", null);
	}
	
	
	/**
	* Configures the given Nameservers list on server
	* @param nameservers list of Name-servers IP addresses
	* @return a Boolean indicating if the configuration of name servers was successful
	*/
	@java.lang.Override
	public java.lang.Boolean setNameservers(java.util.List<java.lang.String> nameservers) throws java.lang.Exception {
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		// The whole list is added as one parameter, so the server receives a single list argument,
		// not one argument per name server.
		parameters.add(nameservers);
		return this.invokeOperation("it.seltevo.lcc.services.NetworkControlServices.setNameservers", parameters);
	}
	
	
	/**
	* Gets the Server current timestamp
	* @return a timestamp
	*/
	@java.lang.Override
	public java.lang.Integer getCurrentTimestamp() throws java.lang.Exception {
		// This operation is named under SystemMaint, not NetworkControlServices, even though it
		// sits among the network calls; the prefix must name the interface that declares it on the
		// server.
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getCurrentTimestamp", null);
	}
	
	
	/**
	* Sets the given time as Server time
	* @param time timestamp
	* @return a Boolean indicating if the setup of timestamp was successful
	*/
	@java.lang.Override
	public java.lang.Boolean setTime(java.lang.Integer time) throws java.lang.Exception {
		// The timestamp is sent as a boxed Integer, the same type getCurrentTimestamp returns.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(time);
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.setTime", parameters);
	}
	
	
	/**
	* Gets the configured server timezone
	* @return the configured timezone
	*/
	@java.lang.Override
	public java.lang.String getCurrentTimezone() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getCurrentTimezone", null);
	}
	
	
	/**
	* Sets the given timezone 
	* @param timezone the timezone
	* @return a Boolean indicating if the setup of timezone was successful
	*/
	@java.lang.Override
	public java.lang.Boolean setTimezone(java.lang.String timezone) throws java.lang.Exception {
		// The timezone string is forwarded as given; this class does no checking of it.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(timezone);
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.setTimezone", parameters);
	}
	
	
	/**
	* Uploads the given audio message on local Letocrono
	* @param audioMessage the audio message payload
	* @return a Boolean indicating the upload operation status
	*/
	@java.lang.Override
	public java.lang.Boolean uploadAudioMessage(it.seltevo.lcc.objects.AudioMessagePayload audioMessage) throws java.lang.Exception {
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(audioMessage);
		// Unlike most calls in this class, this one passes an extra value, 120, to
		// invokeOperation; the matching download call passes the same value. Keep the two in step
		// when tuning audio transfers.
		return this.invokeOperation("it.seltevo.lcc.services.AudioMessageServices.uploadAudioMessage",120, parameters);
	}
	
	
	/**
	* Downloads the audio message identified with the given id from Letocrono
	* @param audioMessageId audio message id
	* @return the payload contained by the audio message identified with the given id
	*/
	@java.lang.Override
	public it.seltevo.lcc.objects.AudioMessagePayload downloadAudioMessage(java.lang.Integer audioMessageId) throws java.lang.Exception {
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(audioMessageId);
		// Passes the same 120 as the upload call; the payload returned is the one stored under the
		// given id.
		return this.invokeOperation("it.seltevo.lcc.services.AudioMessageServices.downloadAudioMessage",120, parameters);
	}
	
	
	/**
	* Checks if the message with the given id is present 
	* @param audioMessageId message id
	* @return returns true if the message is present
	*/
	@java.lang.Override
	public java.lang.Boolean isAudioMessage(java.lang.Integer audioMessageId) throws java.lang.Exception {
		// The id is sent as the only parameter; the reply tells whether that message exists.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(audioMessageId);
		return this.invokeOperation("it.seltevo.lcc.services.AudioMessageServices.isAudioMessage", parameters);
	}
	
	
	/**
	* Sets how maintenance operations have to be scheduled
	* @param mode the scheduling mode to apply
	* @return a Boolean indicating the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean setMaintenanceOperationsScheduling(java.lang.String mode) throws java.lang.Exception {
		// The mode is forwarded as given; the accepted values are the ones returned by
		// getMaintnenaceOperationsSchedulingModes.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(mode);
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.setMaintenanceOperationsScheduling", parameters);
	}
	
	
	/**
	* Gets the current maintenance operation scheduling mode
	* @return the operations mode active
	*/
	@java.lang.Override
	public java.lang.String getMaintenanceOperationsScheduling() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getMaintenanceOperationsScheduling", null);
	}
	
	
	/**
	* Gets the maintenance operations possible scheduling modes
	* @return the possible modes
	*/
	@java.lang.Override
	public java.util.List<java.lang.String> getMaintnenaceOperationsSchedulingModes() throws java.lang.Exception {
		// The operation name repeats the interface method name letter for letter, spelling
		// included; the two must stay identical, or the server will not find the operation.
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getMaintnenaceOperationsSchedulingModes", null);
	}
	
	
	/**
	* Verify if lampiao communication is available
	* @return true or false according to the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean pingLampiao() throws java.lang.Exception {
		// Uses the extra invokeOperation argument with 5, far below the 120 used for the audio
		// calls, so a check that fails is reported quickly.
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.pingLampiao",5, null);
	}
	
	
	/**
	* Gets the Letocrono serial number
	* @return the serial number
	*/
	@java.lang.Override
	public java.lang.String getSerial() throws java.lang.Exception {
		// A separate operation from getLetocronoSerialNumber, with its own name on the server.
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getSerial", null);
	}
	
	
	/**
	* Gets the Letocrono description
	* @return the system description
	*/
	@java.lang.Override
	public java.lang.String getSystemDescription() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getSystemDescription", null);
	}
	
	
	/**
	* Sets if the Ap Mode should be on or not
	* @param enab if true set Ap Mode ON
	* @return true or false according to the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean enableApMode(java.lang.Boolean enab) throws java.lang.Exception {
		// The flag is sent as a boxed Boolean and passed on as given, null included.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(enab);
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.enableApMode", parameters);
	}
	
	
	/**
	* Sets if the VPN Mode should be on or not
	* @param enab if true set VPN Mode ON
	* @return true or false according to the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean enableVPNMode(java.lang.Boolean enab) throws java.lang.Exception {
		// Same shape as enableApMode, but aimed at the VPN operation.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(enab);
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.enableVPNMode", parameters);
	}
	
	
	/**
	* Gets if the Ap Mode is on or not
	* @return true or false according to the Ap Mode setting
	*/
	@java.lang.Override
	public java.lang.Boolean getApMode() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getApMode", null);
	}
	
	
	/**
	* Gets if the VPN Mode is on or not
	* @return true or false according to the VPN Mode setting
	*/
	@java.lang.Override
	public java.lang.Boolean getVPNMode() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getVPNMode", null);
	}
	
	
	/**
	* Gets the Ap Mode working status
	* @return true or false according to the working status
	*/
	@java.lang.Override
	public java.lang.Boolean getApWorkingStatus() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getApWorkingStatus", null);
	}
	
	
	/**
	* Gets the VPN working status
	* @return true or false according to the working status
	*/
	@java.lang.Override
	public java.lang.Boolean getVPNWorkingStatus() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getVPNWorkingStatus", null);
	}
	
	
	/**
	* Gets the current internet connection status
	* @return true if internet is working
	*/
	@java.lang.Override
	public java.lang.Boolean getInternetStatus() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getInternetStatus", null);
	}
	
	
	/**
	* Forces Letocrono to stop
	* @return true or false according to the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean letocronoForcedStop() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.letocronoForcedStop", null);
	}
	
	
	/**
	* Forces Letocrono to restart
	* @return true or false according to the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean letocronoForcedReStart() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.letocronoForcedReStart", null);
	}
	
	
	/**
	* Gets the ap mode address
	* @return the ap mode address
	*/
	@java.lang.Override
	public java.lang.String getAPModeAddress() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getAPModeAddress", null);
	}
	
	
	/**
	* Set ap mode address
	* @param address the address and network prefix
	* @return true or false according to the operation status
	*/
	@java.lang.Override
	public java.lang.Boolean setApModeAddress(java.lang.String address) throws java.lang.Exception {
		// The address string carries both the address and the network prefix in one value, as
		// getAPModeAddress returns it.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(address);
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.setApModeAddress", parameters);
	}
	
	
	/**
	* Gets the id of the file that is being converted
	* @return returns the currently converting file id
	*/
	@java.lang.Override
	public java.lang.Integer getCurrentlyConvertingFile() throws java.lang.Exception {
		// Reads the id of the file being converted; it is paired with isConversionInProgress.
		return this.invokeOperation("it.seltevo.lcc.services.AudioMessageServices.getCurrentlyConvertingFile", null);
	}
	
	
	/**
	* Gets the conversion status
	* @return returns true if a conversion is in progress
	*/
	@java.lang.Override
	public java.lang.Boolean isConversionInProgress() throws java.lang.Exception {
		return this.invokeOperation("it.seltevo.lcc.services.AudioMessageServices.isConversionInProgress", null);
	}
	
	
	/**
	* Method to set to which port the server should listen
	* @param listenPort the Port to listen the service(s)
	* @return true or false according to the operation status
	*/
	@java.lang.Override
	@org.yajerpc.lib.dd.annotations.Operation
	public java.lang.Boolean setListenPort(java.lang.Integer listenPort) throws java.lang.Exception {
		// The new port is sent as the only parameter; this client's own URL is not changed by the
		// call.
		java.util.List<Object> parameters = new java.util.ArrayList<Object>();
		parameters.add(listenPort);
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.setListenPort", parameters);
	}
	
	
	/**
	* Method to know to which port the server is listen
	* @return the port where currently listen the service
	*/
	@java.lang.Override
	@org.yajerpc.lib.dd.annotations.Operation
	public java.lang.Integer getListenPort() throws java.lang.Exception {
		// Reads back the port the server is listening on, the counterpart of setListenPort.
		return this.invokeOperation("it.seltevo.lcc.services.SystemMaint.getListenPort", null);
	}
	
}
