/*
 * Holds the GUI's process-wide state as a single instance of a SystemContext subclass. That state
 * is a SQLite-backed set of DAOs, the message catalog, the ICMS manager, the list of known
 * appliances with the remote stub of the connected one, the open frames, and network settings
 * staged as "virtual" values. explicitInit creates the instance and runs init, and getInstance
 * returns null before that. Staged network values are collected through setters and then sent
 * through the stub by pushVirtualConfiguration, which needs connectToAppliance to have set the
 * stub first. getFieldDefByClass builds form and table field descriptors from DAO metadata and
 * then adjusts them per class, using catalog-resolved label lists from clvlist.
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMField;
import com.muscariello.smm.warn.WarningOutputWriter;
import com.muscariello.smm.warn.impl.StandardNonThreadSafeWarnOutputWriter;

import it.seltevo.appliance.gui.BaseFrame;
import it.seltevo.appliance.gui.handlers.ArrayComboBox;
import it.seltevo.appliance.gui.handlers.CPSRoutingRouteHandler;
import it.seltevo.appliance.gui.handlers.CheckBoxHandler;
import it.seltevo.appliance.gui.handlers.DialplanableElementFormHandler;
import it.seltevo.appliance.gui.handlers.DirectComboBoxHandler;
import it.seltevo.appliance.gui.handlers.ICMSComboboxHandler;
import it.seltevo.appliance.gui.handlers.LCRRoutingRouteHandler;
import it.seltevo.appliance.gui.handlers.LabeledValueComboBox;
import it.seltevo.appliance.gui.handlers.LabeledValueTableHandler;
import it.seltevo.appliance.gui.handlers.LetocronoCommandSelectorHandler;
import it.seltevo.appliance.gui.handlers.MediumAccessModeHandler;
import it.seltevo.appliance.gui.handlers.MultipleInputHandler;
import it.seltevo.appliance.gui.handlers.MultipleLineSetElementHandler;
import it.seltevo.appliance.gui.handlers.MultipleSelectionHandler;
import it.seltevo.appliance.gui.handlers.NumberHandler;
import it.seltevo.appliance.gui.handlers.OutboundRuleFormHandler;
import it.seltevo.appliance.gui.lcc.data.Appliance;
import it.seltevo.appliance.gui.panels.stdlist.FieldDef;
import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.panels.stdlist.GenericCatalogTableHandler;
import it.seltevo.appliance.gui.panels.stdlist.GenericTabHandler;
import it.seltevo.appliance.gui.panels.stdlist.HiddenFieldHandler;
import it.seltevo.appliance.gui.panels.stdlist.ICMSTableHandler;
import it.seltevo.appliance.gui.panels.stdlist.LetocronoCommandTableHandler;
import it.seltevo.appliance.gui.panels.stdlist.StringHandler;
import it.seltevo.appliance.gui.panels.stdlist.TableHandler;
import it.seltevo.lats.ConfigurationSystem;
import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.DialplanableElement;
import it.seltevo.lats.MediumAccessModeObj;
import it.seltevo.lats.RoutingMethod;
import it.seltevo.lats.RoutingMethodRegistry;
import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.TelephonySystemProperties;
import it.seltevo.lats.dao.AccessGroupDao;
import it.seltevo.lats.dao.AccessGroupOptionsDao;
import it.seltevo.lats.dao.AnsweringGroupComponentsDao;
import it.seltevo.lats.dao.AnsweringGroupDao;
import it.seltevo.lats.dao.AudioMessageDao;
import it.seltevo.lats.dao.CPSRoutingDao;
import it.seltevo.lats.dao.CPSRoutingRuleDao;
import it.seltevo.lats.dao.ConfigurationDao;
import it.seltevo.lats.dao.DeviceModelDao;
import it.seltevo.lats.dao.GeneralConfigurationDao;
import it.seltevo.lats.dao.ICMSInstancesArchiveDao;
import it.seltevo.lats.dao.ICMSInstancesConfigurationDao;
import it.seltevo.lats.dao.InternalDialplanDao;
import it.seltevo.lats.dao.LCRRoutingDao;
import it.seltevo.lats.dao.LCRRoutingRuleDao;
import it.seltevo.lats.dao.LetocronoCommandDao;
import it.seltevo.lats.dao.LineRoutingSetElementDao;
import it.seltevo.lats.dao.MediaGatewayDao;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.dao.TelephonyUserDao;
import it.seltevo.lats.dao.TelephonyUserOptionsDao;
import it.seltevo.lats.icms.ICMSManager;
import it.seltevo.lats.icms.ICMSObjectResolverRegistry;
import it.seltevo.lats.icms.impl.ICMSManagerDefaultImplementation;
import it.seltevo.lats.icms.v1.IVRICMS;
import it.seltevo.lats.icms.v1.TraditionalLetocronoICM;
import it.seltevo.lats.models.AccessGroup;
import it.seltevo.lats.models.AnsweringGroup;
import it.seltevo.lats.models.CPSRouting;
import it.seltevo.lats.models.CPSRoutingRule;
import it.seltevo.lats.models.DialplanableElementVO;
import it.seltevo.lats.models.ICMSInstancesArchive;
import it.seltevo.lats.models.LCRRouting;
import it.seltevo.lats.models.LCRRoutingRule;
import it.seltevo.lats.models.LetocronoCommand;
import it.seltevo.lats.models.TelephonyLine;
import it.seltevo.lats.models.TelephonyUser;
import it.seltevo.lats.utils.TimezoneManager;
import it.seltevo.lcc.objects.NetConfig;
import it.seltevo.lcc.remote.LetocronoCommandCentreYaJeStub;
import it.seltevo.lcc.services.rds.RDSException;
import it.seltevo.lcc.services.rds.RDSSync;
import it.seltevo.letocrono.LetocronoCommandClient;
import it.seltevo.utils.catalog.CatalogHandler;
import it.seltevo.utils.catalog.impl.FSCatalogHandler;
import it.seltevo.utils.generic.LabeledValue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Both constructors are private, so the only instance comes from explicitInit and is read through
 * getInstance.
 */
public class GUIContext extends SystemContext {

	/**
	 * Default remote documentation source, used by enableDocSync when remoteDocServer has not been
	 * set.
	 */
	public static final String DOCSYNCREMOTE="http://docs.example/docsync/lc3";
	/**
	 * Default local documentation folder, relative to the working directory, used when
	 * localDocFolder is null.
	 */
	public static final String DOCSYNCLOCAL="docs";	
	/**
	 * Null until explicitInit runs; forceInit reinitialises this same object rather than replacing
	 * it.
	 */
	private static GUIContext myInstance;
	/**
	 * Created empty by init and handed out by getMenuVoices; callers fill it.
	 */
	private HashMap<String,JPanel> menuvoices;
	/**
	 * Rebuilt by reinitLetocronoConnection according to letocronoResolverMode, and null while that
	 * mode is disabled.
	 */
	private LetocronoCommandClient lcc;
	/**
	 * Each reinitLetocronoConnection stores a new AtomicBoolean here, so a value set through
	 * setResolverEnabled lasts only until the next reconnection.
	 */
	private AtomicBoolean resolverEnabled;
	private Integer vizmode;
	/**
	 * One connection object shared by every DAO built in init; reinitDBConnection repoints it
	 * instead of replacing it, so the DAOs follow it.
	 */
	private SMMDBConn myConnection;
	private CatalogHandler cgmanager;
	private ICMSManager icmsManager;
	/**
	 * addAppliance removes any equal entry first, so no two entries are equal under equals.
	 */
	private List<Appliance> knownAppliances;
	/**
	 * Stub for the connected appliance, null when none is connected; pushVirtualConfiguration
	 * sends everything through it.
	 */
	private LetocronoCommandCentreYaJeStub currentstub;
	/**
	 * Every frame made by getNewFrame is added here and none is removed by this code;
	 * refreshFrameTitles walks the whole list.
	 */
	private List<Frame> myFrames; 
	private ConfigurationSystem cfgsys;
	private TimezoneManager timezoneManager;
	
	/**
	 * Set to false by init; this code only stores and returns it.
	 */
	private Boolean	ipdnsschedopsvirtual;
	/**
	 * This and the other virtual fields below hold staged settings, and null means "not staged";
	 * isVirtualConfigurationPending and pushVirtualConfiguration depend on that null convention.
	 */
	private List<String> virtualDNS;
	private HashMap<String,NetConfig> virtualNetworkConfiguration;
	private String virtualSchedops;
	private String virtualApAddress;
	private Boolean virtualApMode;
	/**
	 * Stays null until enableDocSync, and isDocSyncEnabled tests exactly that.
	 */
	private RDSSync docsync;
	private String remoteDocServer;
	private String localDocFolder;
	
	public String getRemoteDocServer() {
		return remoteDocServer;
	}
	public void setRemoteDocServer(String remoteDocServer) {
		this.remoteDocServer = remoteDocServer;
	}
	public String getLocalDocFolder() {
		return localDocFolder;
	}
	public void setLocalDocFolder(String localDocFolder) {
		this.localDocFolder = localDocFolder;
	}

	/**
	 * Resets all six staged values, including virtualPort declared further down, so that
	 * isVirtualConfigurationPending returns false afterwards.
	 */
	public void clearVirtualConfigurations() {
		this.virtualDNS = null;
		this.virtualNetworkConfiguration = null;
		this.virtualSchedops = null;
		this.virtualApAddress = null;
		this.virtualApMode=null;
		virtualPort=null;
	}	
	
	public void setVirtualSchedops( String snr) {
		virtualSchedops=snr;
	}
	public String getVirtualSchedops() {
		return virtualSchedops;
	}
	public void setVirtualApMode( Boolean snr) {
		virtualApMode=snr;
	}
	public Boolean getVirtualApMode() {
		return virtualApMode;
	}	
	/**
	 * InetAddress.getByName either returns an address or throws, so a name that does not resolve
	 * raises UnknownHostException and leaves the previously staged address in place; null unstages
	 * the address without any lookup.
	 */
	public void setVirtualApAddress( String snr) throws UnknownHostException {
		if (snr==null) virtualApAddress=null;
		else if (InetAddress.getByName(snr)!=null)
			virtualApAddress=snr;
	}
	public String getVirtualApAddress() {
		return virtualApAddress;
	}

	public List<String> getVirtualDNS() {
		return virtualDNS;
	}

	public void setVirtualDNS(List<String> virtualDNS) {
		this.virtualDNS = virtualDNS;
	}

	/**
	 * Creates the map lazily on first use; staging the same interface name again replaces the
	 * earlier NetConfig.
	 */
	public void addVirtNetConfiguration( String netif, NetConfig cfg) {
		if (virtualNetworkConfiguration==null)
			virtualNetworkConfiguration = new HashMap<String, NetConfig>();
		virtualNetworkConfiguration.put(netif, cfg);
	}
	/**
	 * Returns null both when nothing is staged at all and when the given interface has no staged
	 * entry.
	 */
	public NetConfig getVirtInterfaceConfiguration( String netif) {
		if (virtualNetworkConfiguration==null) return null;
		if (virtualNetworkConfiguration.containsKey(netif)) 
			return virtualNetworkConfiguration.get(netif);
		return null;
	}
	/**
	 * Staged listen port; null means no port change is pending.
	 */
	private Integer virtualPort;
	public Integer getVirtListenPort() {
		if (virtualPort==null) return null;
		return virtualPort;
	}
	public void setVirtListenPort(Integer aport) {
		virtualPort=aport;
	}
	/**
	 * True as soon as any one of the six staged values is non-null, for example when only the DNS
	 * list has been set.
	 */
	public Boolean isVirtualConfigurationPending() {
		return virtualNetworkConfiguration!=null||virtualDNS!=null
				||virtualSchedops!=null||virtualApMode!=null
				||virtualApAddress!=null||virtualPort!=null;
	}
	public HashMap<String, NetConfig> getVirtualNetConfiguration() {
		return virtualNetworkConfiguration;
	}
	/**
	 * Sends each non-null staged value through the current stub in this order: nameservers, every
	 * interface, AP address, AP mode, maintenance scheduling, listen port. Any exception,
	 * including the one raised when no appliance is connected and getLCCStub returns null, is
	 * printed and makes the method return false. In that case nothing is cleared, so values
	 * already sent stay staged and are sent again on the next attempt.
	 */
	public boolean pushVirtualConfiguration() {
		try {
			if (virtualDNS!=null) 
				getLCCStub().setNameservers(virtualDNS);
			// Interfaces are pushed in HashMap key order, not in the order they were staged.
			if (virtualNetworkConfiguration!=null) 
				for ( String nif: virtualNetworkConfiguration.keySet())
					getLCCStub().configureInterfaceBySymbol(nif, 
							virtualNetworkConfiguration.get(nif));
			if (virtualApAddress!=null)
				getLCCStub().setApModeAddress(virtualApAddress);
			if (virtualApMode!=null)
				getLCCStub().enableApMode(virtualApMode);
			if (virtualSchedops!=null)
				getLCCStub().setMaintenanceOperationsScheduling(virtualSchedops);
			if (virtualPort!=null)
				getLCCStub().setListenPort(virtualPort);

			// Staged values are cleared only once every call has succeeded; this is what makes
			// isVirtualConfigurationPending false after a successful push.
			clearVirtualConfigurations();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	public Boolean getIpdnsschedopsvirtual() {
		return ipdnsschedopsvirtual;
	}
	public void setIpdnsschedopsvirtual(Boolean ipdnsschedopsvirtual) {
		this.ipdnsschedopsvirtual = ipdnsschedopsvirtual;
	}
	public TimezoneManager getTimezoneManager() {
		return timezoneManager;
	}
	private GUIContext( Properties prp) {
		this.init(prp);
	}
	
	private GUIContext() {
		this.init(null);
	}
	
	/**
	 * Creates the singleton only when none exists; later calls leave the existing instance and its
	 * state untouched.
	 */
	public static void explicitInit() {
		if (myInstance==null)
			myInstance = new GUIContext();
	}

	/**
	 * Reruns init on the live instance. That closes the current database, rebuilds the DAOs,
	 * catalog and ICMS manager, empties knownAppliances and myFrames, resets the resolver mode to
	 * disabled and clears staged settings; currentstub is not reset.
	 */
	public void forceInit() {
		this.init(null);
	}
	
	/**
	 * Returns null until explicitInit has run.
	 */
	public static GUIContext getInstance() {
		return myInstance;
	}
	
	public LetocronoCommandClient getLetocronoCommandClient() {
		return lcc;
	}

	/**
	 * Set by init to 1024*1024 = 1,048,576 bytes and read through getFileUploadLimit.
	 */
	private int fileUploadLimitInBytes;

	/**
	 * Order matters here. The DAO registry is enabled before any DAO is built; every DAO exists
	 * before tables are created; the resolver mode is forced to disabled before
	 * reinitLetocronoConnection, so that call leaves lcc null. Any exception is logged at SEVERE
	 * and swallowed, so a failure part way through leaves later fields as they were, which is null
	 * on the first init.
	 */
	private void init(Properties prp) {
		fileUploadLimitInBytes=1024*1024;
		GenericDao.enableRegistry(true);
		GenericDao.enableDLFlag(2039);
		letocronoResolverMode=GUIContext.LETOCRONO_RESOLVER_MODE_DISABLED;
		// One writer is shared by GenericDao and the ICMS manager and is exposed by
		// getWarnOutWriter.
		warningOutputWriter = new StandardNonThreadSafeWarnOutputWriter();
		GenericDao.setWarningOutputWriter(warningOutputWriter);
		try {
			// a forceInit releases the database of the earlier state first
			if (myConnection!=null)
				myConnection.getConnection().close();
			// The database is the file gui.sqlite in the current working directory.
			myConnection = new SMMDBConn("jdbc:sqlite:./gui.sqlite",2);
			// Kept in a local because it is registered with RoutingMethodRegistry further down.
			AccessGroupDao agdao=new AccessGroupDao(myConnection);
			// the DAOs register themselves in the GenericDao registry
			new TelephonyUserDao(myConnection);
			new AccessGroupOptionsDao(myConnection);
			new AnsweringGroupComponentsDao(myConnection);
			new AnsweringGroupDao(myConnection);
			new AudioMessageDao(myConnection);
			new DeviceModelDao(myConnection);
			new GeneralConfigurationDao(myConnection);
			new InternalDialplanDao(myConnection);
			new MediaGatewayDao(myConnection);
			new TelephonyLineDao(myConnection);
			new TelephonyUserOptionsDao(myConnection);
			new LineRoutingSetElementDao(myConnection);
			new CPSRoutingRuleDao(myConnection);
			new CPSRoutingDao(myConnection);
			new LCRRoutingRuleDao(myConnection);
			new LCRRoutingDao(myConnection);
			new LetocronoCommandDao(myConnection);
			// This DAO, the next one and ConfigurationDao are kept in locals because the ICMS
			// manager and ConfigurationSystem are built from them below.
			ICMSInstancesArchiveDao iarchdao=new ICMSInstancesArchiveDao(myConnection);
			ICMSInstancesConfigurationDao iconfdao=new ICMSInstancesConfigurationDao(myConnection);
			ConfigurationDao configdao=new ConfigurationDao(myConnection);
			// Runs only after every DAO above has been constructed, so the registry already holds
			// all of them when the tables are created next.
			GenericDao.defferedResolversChain();
			GenericDao.createAllTables();
			GenericDao.spanWarningWriterEnable(true);
			RoutingMethodRegistry.registerForDeletionOnImplementingRoutingMethodSources(agdao);
			cfgsys=new ConfigurationSystem(configdao);
			// Looks first for the catalog as a classpath resource through the system class loader;
			// when that returns null, it falls back to the ./res directory with the arguments
			// "main" and "it".
			InputStream[] catalogResources=new InputStream[1];
			catalogResources[0]=ClassLoader.getSystemResourceAsStream("res/main.it.catalog");
			if (catalogResources[0]!=null) {
				cgmanager = new FSCatalogHandler(catalogResources);
				System.out.println("Reading Catalog from internal Resources");

			} else {
				cgmanager = new FSCatalogHandler("./res", new String[]{"main"}, "it");
				System.out.println("Reading Catalog from external Resources");
			}
			vizmode=SystemContext.VIZMODE_VERTICAL;
			menuvoices = new HashMap<String,JPanel>();			
			icmsManager=new ICMSManagerDefaultImplementation(iconfdao,iarchdao);
			icmsManager.setWarnOutEnable(true);
			icmsManager.setWarningOutputWriter(warningOutputWriter);

			((ICMSManagerDefaultImplementation) icmsManager).buildPropertyTypeMap();
			// Each deletion listener is added to its registry before that registry's listeners are
			// activated.
			DialplanObjResolverRegistry.addDialplanableElementDeletionListener((ICMSManagerDefaultImplementation) icmsManager);
			DialplanObjResolverRegistry.activateDeletionListeners();
			// At this point lcc still holds whatever an earlier init left (null the first time),
			// because reinitLetocronoConnection runs only further down.
			new TraditionalLetocronoICM(icmsManager,getLetocronoCommandClient(),null);
			new IVRICMS(icmsManager,null);
			ICMSObjectResolverRegistry.addICMSObjectDeletionListener((ICMSManagerDefaultImplementation) icmsManager);
			ICMSObjectResolverRegistry.activateDeletionListeners();
			((ICMSManagerDefaultImplementation) icmsManager).buildPropertyTypeMap();

			// Because the mode was set to disabled above, this call sets lcc to null and
			// resolverEnabled to false, and the loopback address and port are not used.
			reinitLetocronoConnection(InetAddress.getByName("127.0.0.1"),8081);
			knownAppliances=new ArrayList<Appliance>();
			myFrames = new ArrayList<Frame>();
			// Zone data is read from the relative path res/zones, so it depends on the working
			// directory.
			timezoneManager = new TimezoneManager("res/zones", null, null, null);
			// Hands this instance to SystemContext once the components above exist.
			SystemContext.pushInstance(this);
			ipdnsschedopsvirtual = false;
			clearVirtualConfigurations();
		} catch (Exception ex) {
			Logger.getLogger(GUIContext.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Holds one of the three constants below; init resets it to disabled.
	 */
	private int letocronoResolverMode;

	private WarningOutputWriter warningOutputWriter;

	public static final int LETOCRONO_RESOLVER_MODE_EVER_LOCAL=0;
	public static final int LETOCRONO_RESOLVER_MODE_TOWARDS_APPLIANCE=1;
	public static final int LETOCRONO_RESOLVER_MODE_DISABLED=2;

	/**
	 * Any value other than 1 or 2 is stored as LETOCRONO_RESOLVER_MODE_EVER_LOCAL (0); for example
	 * 7 becomes 0. The new mode does not rebuild lcc by itself and takes effect at the next
	 * reinitLetocronoConnection, such as the one inside connectToAppliance.
	 */
	public void setLetocronoResolverMode( int mode) {
		if (mode==LETOCRONO_RESOLVER_MODE_TOWARDS_APPLIANCE)
			letocronoResolverMode=LETOCRONO_RESOLVER_MODE_TOWARDS_APPLIANCE;
		else if (mode==LETOCRONO_RESOLVER_MODE_DISABLED)
		{
			letocronoResolverMode=LETOCRONO_RESOLVER_MODE_DISABLED;
		}
		else {
			letocronoResolverMode=LETOCRONO_RESOLVER_MODE_EVER_LOCAL;
		}
	}

	public int getLetocronoResolverMode() {
		return letocronoResolverMode;
	}

	/**
	 * Repoints the shared SMMDBConn at the given SQLite file. The DAOs were built with this same
	 * object, so they follow it. createAllTables makes sure the schema exists in the new file
	 * before the configuration properties are reloaded from it.
	 */
	public void reinitDBConnection ( File file) throws SMMException {
		System.out.println("Asking reconnection on File "+file.getAbsolutePath());
		myConnection.reinitConnection("jdbc:sqlite:"+file.getAbsolutePath(),
				2);
		GenericDao.createAllTables();
		cfgsys.initProperties();
	}

	/**
	 * Removing first means an appliance equal to an existing entry replaces it and moves to the
	 * end of the list.
	 */
	public void addAppliance( Appliance app) {
		removeAppliance(app);
		knownAppliances.add(app);
	}

	/**
	 * A null argument, as passed by disconnectFromAppliance when nothing is connected, removes
	 * nothing.
	 */
	public void removeAppliance( Appliance app) {
		if (knownAppliances.contains(app))
			knownAppliances.remove(app);
	}

	/**
	 * Scans the whole list and keeps the last appliance with a matching serial, so only that one
	 * is removed.
	 */
	public void removeApplianceBySerial( String serial) {
		Appliance toremove=null;
		for (Appliance a: knownAppliances) {
			if (a.getSerialNumber().equals(serial))
				toremove=a;
		}
		if (toremove!=null)
			knownAppliances.remove(toremove);
	}

	/**
	 * Returns the first listed appliance whose connected flag is set, or null when none is.
	 */
	public Appliance getCurrentlyConnectedAppliance() {
		for (Appliance a: this.knownAppliances)
			if (a.getConnected()) return a;
		return null;
	}

	/**
	 * Disconnects the current appliance first, which also removes it from knownAppliances. The new
	 * connection is made only when a is still in the list, is not flagged connected and has an
	 * address; otherwise the method returns with no stub and no error.
	 */
	public void connectToAppliance( Appliance a) throws Exception {
		System.out.println("Connecting ... "+a.getUsername());
		disconnectFromAppliance();
		if (knownAppliances.contains(a) && a.getConnected()==false && a.getInetAddress()!=null) {
			System.out.println("Connecting to .... "+a.getInetAddress().getHostAddress()+" on port "+a.getPort().toString());
			// The resolver client uses the appliance's letocronoPort, which is separate from the
			// HTTP port the stub uses.
			reinitLetocronoConnection(a.getInetAddress(), a.getLetocronoPort());
			currentstub=new LetocronoCommandCentreYaJeStub(
					"http://"+a.getInetAddress().getHostAddress()+":"+a.getPort().toString()+"/lcc/any", 
					a.getUsername(),a.getPassword());
			System.out.println("Connecting to YAJE .... http://"+a.getInetAddress().getHostAddress()+":"+a.getPort().toString()+"/lcc/any");
			// The connected flag is set only after the stub has been created and the titles
			// updated, so if the stub constructor throws, the exception propagates and a stays
			// unflagged.
			refreshFrameTitles("Connected to "+a.getSerialNumber()+" - "+a.getInetAddress().getHostAddress()+" on port "+a.getPort().toString()+", since "+(new Date().toString()));
			a.setConnected(true);
		}
	}

	public LetocronoCommandCentreYaJeStub getLCCStub() {
		return this.currentstub;
	}

	/**
	 * Drops the connected appliance from knownAppliances entirely, so it must be added again
	 * before it can be reconnected; its connected flag is not reset here.
	 */
	public void disconnectFromAppliance() {
		this.removeAppliance(this.getCurrentlyConnectedAppliance());
		currentstub=null;
	}

	public void reinitLetocronoConnection( InetAddress ia,int port) {
		try {
			if (letocronoResolverMode==LETOCRONO_RESOLVER_MODE_TOWARDS_APPLIANCE) {
				lcc = new LetocronoCommandClient(ia, port);
				resolverEnabled = new AtomicBoolean(true);
			} 
			else if (letocronoResolverMode==LETOCRONO_RESOLVER_MODE_DISABLED)			
			{
				lcc=null;
				resolverEnabled = new AtomicBoolean(false);
			} 
			else 
			{ 
				lcc = new LetocronoCommandClient(InetAddress.getByName("127.0.0.1"), 8081);
				resolverEnabled = new AtomicBoolean(true);			
			}

		} catch (Exception ex) {
			Logger.getLogger(GUIContext.class.getName()).log(Level.SEVERE, null, ex);
			resolverEnabled = new AtomicBoolean(false);
		}		
	}

	/**
	 * The argument is the DAO class itself, for example TelephonyUserDao.class, not the model
	 * class.
	 */
	public Object getDaoForClass( Class<?> classdao) {
		return GenericDao.genericDaoForClass(classdao);
	}

	/**
	 * Reads the flag object created by the most recent reinitLetocronoConnection.
	 */
	public boolean isResolverEnabled() {
		return resolverEnabled.get();
	}

	public void setResolverEnabled(boolean resolverEnabled) {
		this.resolverEnabled.set(resolverEnabled);
	}

	public int getFileUploadLimit() {
		return fileUploadLimitInBytes;
	}

	/**
	 * Adjusts the entries of prescan in place, matched by field name; unknown names are left
	 * untouched. It then appends accessGroupObj and accessMode, giving prescan.length+2 entries.
	 * The access group choices are loaded once, when this runs. If the DAO lookup or the load
	 * throws, prescan is returned with the in-place changes but without the two extra fields.
	 */
	private final FieldDef[] getFieldDefForTelephonyUser( FieldDef[] prescan) {

		for (FieldDef fdef:prescan) {
			if (fdef.getName().equals("accessGroup")) {
				fdef.setDisplayed(false);
				fdef.setTransientfield(true);
			} else if (fdef.getName().equals("resourceIdentifer")) {
				fdef.setDisplayed(false);
				fdef.setInputHandler(new HiddenFieldHandler());
			} else if (fdef.getName().equals("technology")) {
				fdef.setInputHandler(
						new LabeledValueComboBox<Integer>(clvlist(TelephonySystemProperties.getAvailUserTechLabeled()),
								Integer.class));
				fdef.setTableHandler(
						new LabeledValueTableHandler<Integer>(clvlist(TelephonySystemProperties.getAvailUserTechLabeled()),
								Integer.class,"technology"));
			} else if (fdef.getName().equals("userType")) {
				// The user type choices always come from the SIP technology list, whatever
				// technology the row has.
				fdef.setInputHandler(
						new LabeledValueComboBox<Integer>(clvlist(TelephonyUser.getUserTypesByTechnologyAsLabel(TelephonySystemProperties.TECHNOLOGY_VOIP_SIP)),
								Integer.class));
				fdef.setTableHandler(
						new LabeledValueTableHandler<Integer>(clvlist(TelephonyUser.getUserTypesByTechnologyAsLabel(TelephonySystemProperties.TECHNOLOGY_VOIP_SIP)),
								Integer.class,"userType"));
			} else if (fdef.getName().equals("allowedHosts")) {
				fdef.setDisplayed(false);
				fdef.setInputHandler(new MultipleInputHandler("Host da Aggiungere","Host Consentiti",false,true,false,";"));
			} else if (fdef.getName().equals("password")) {
				fdef.setDisplayed(false);
			} else if (fdef.getName().equals("codecs")) {
				fdef.setDisplayed(false);
				// Video codecs are listed before audio codecs, and the selection is stored joined
				// with ";".
				List<Object> codecs=new ArrayList<Object>();
				for (String codec : TelephonySystemProperties.getSupportedVideoCodecsAsList())
					codecs.add(codec);
				for (String codec : TelephonySystemProperties.getSupportedAudioCodecsAsList())
					codecs.add(codec);
				fdef.setInputHandler(new MultipleSelectionHandler(codecs,"Disponibili","Impostati",
						true,";"));
			} else if (fdef.getName().equals("mediumAccessMode") || fdef.getName().equals("externalAccessMedium")) {
				fdef.setDisplayed(false);
				fdef.setTransientfield(true);				
			} else if (fdef.getName().equals("dtmfmode")) {
				fdef.setDisplayed(false);
				List<Object> mylist = new ArrayList<Object>();
				for ( String s: TelephonySystemProperties.getDTMFModes())
					mylist.add(s);
				fdef.setInputHandler(new ArrayComboBox(mylist));
			}
		}
		try {

			AccessGroupDao acdao=GenericDao.genericDaoForClass(AccessGroupDao.class);
			FieldDef nufield = new FieldDef(
					"accessGroupObj",
					AccessGroup.class,
					false,
					new DirectComboBoxHandler(AccessGroup.class, acdao.getFullElements(), false),
					new GenericTabHandler("accessGroupObj.groupName"),
					false,
					true
					);

			FieldDef nufield2 = new FieldDef(
					"accessMode",
					MediumAccessModeObj.class,
					true,
					new MediumAccessModeHandler(),
					new GenericCatalogTableHandler("accessMode"),
					false,
					true
					);

			// Each addField call grows the array by one, so accessGroupObj ends up before
			// accessMode at the tail.
			return addField(addField(prescan,nufield),nufield2);
		} catch (Exception ex) {
			ex.printStackTrace();
			return prescan;
		}
	}

	/**
	 * The raw route id and type columns are hidden and transient; editing goes through the added
	 * routingMethod field instead. The result has fd.length+1 entries.
	 */
	private final FieldDef[] getFieldDefForAccessGroup( FieldDef[] fd) {
		for (FieldDef fdef: fd) {
			if (fdef.getName().equals("outboundRouteId")||fdef.getName().equals("outboundRouteType")) {
				fdef.setDisplayed(false);
				fdef.setTransientfield(true);
			}
		}

		FieldDef nufield = new FieldDef(
				"routingMethod",
				RoutingMethod.class,
				false,
				new OutboundRuleFormHandler(false),
				new GenericTabHandler("routingMethod"),
				false,
				true
				);
		return addField(fd,nufield);
	}

	/**
	 * Built from scratch rather than from DAO metadata, so it also works when no DAO is registered
	 * for RoutingSet.
	 */
	private final FieldDef[] getFieldDefForRoutingSet() {
		FieldDef[] fd=new FieldDef[2];
		fd[0]=new FieldDef("id",String.class,false,new HiddenFieldHandler(),new GenericTabHandler("id"),false,true);
		fd[1]=new FieldDef("routes",String.class,false,new MultipleLineSetElementHandler(),new GenericTabHandler("routes"),false,true);
		return fd;
	}

	/**
	 * Index 3 is filled before index 2, but the array order is id, extension, tipo,
	 * dialplanElement. tipo has no input handler; its table column reads
	 * dialplanElement.typeIdentifier and shows the matching label from the registry types.
	 */
	private final FieldDef[] getFieldDefForDialplanableElement() {
		FieldDef[] fd=new FieldDef[4];
		fd[0]=new FieldDef("id",Integer.class,false,new HiddenFieldHandler(),new GenericTabHandler("id"),false,true);
		fd[1]=new FieldDef("extension",String.class,false,new StringHandler(),new GenericTabHandler("extension"),false,true);
		fd[3]=new FieldDef("dialplanElement",DialplanableElement.class,false,new DialplanableElementFormHandler(),new GenericTabHandler("dialplanElement"),false,true);
		fd[2]=new FieldDef("tipo",String.class,false,null,
				new LabeledValueTableHandler(clvlist(DialplanObjResolverRegistry.getAllTypes()),
						Integer.class,"dialplanElement.typeIdentifier"),true,true);
		return fd;
	}

	/**
	 * Adjusts fd in place by field name, where the first matching branch wins, and then appends
	 * inboundRule and accessMode, giving fd.length+2 entries.
	 */
	private final FieldDef[] getFieldDefForTelephonyLine( FieldDef[] fd) {

		for (FieldDef fdef: fd) {
			// trunkname is hidden and made not required, so a form can be saved without it.
			if (fdef.getName().equals("trunkname")) {
				fdef.setDisplayed(false);
				fdef.setInputHandler(new HiddenFieldHandler());
				fdef.setRequired(false);
			} else if (fdef.getName().equals("inboundRouteId") || fdef.getName().equals("inboundRouteType")
					||fdef.getName().equals("mediumAccessMode")||fdef.getName().equals("externalAccessMedium")) {
				fdef.setDisplayed(false);
				fdef.setTransientfield(true);
			} else if (fdef.getName().equals("password")||
					fdef.getName().equals("mediumAccessMode")||fdef.getName().equals("externalAccessMedium")||
					fdef.getName().equals("useOutboundProxy")||
					fdef.getName().equals("outboundProxyHost")||
					fdef.getName().equals("furiDomain")||
					fdef.getName().equals("furiUser")||
					fdef.getName().equals("defaultCallerid")||
					fdef.getName().equals("matchExpr")||
					fdef.getName().equals("substExpr")||
					fdef.getName().equals("replExpr")) {
				fdef.setDisplayed(false);

			} else if (fdef.getName().equals("allowedHosts")) {
				fdef.setDisplayed(false);
				fdef.setInputHandler(new MultipleInputHandler("Aggiungi Host","Host Consentiti",false,true,false,";"));	
			} else if (fdef.getName().equals("codecs")) {
				fdef.setDisplayed(false);
				List<Object> codecs=new ArrayList<Object>();
				for (String codec : TelephonySystemProperties.getSupportedVideoCodecsAsList())
					codecs.add(codec);
				for (String codec : TelephonySystemProperties.getSupportedAudioCodecsAsList())
					codecs.add(codec);
				fdef.setInputHandler(new MultipleSelectionHandler(codecs,"Disponibili","Impostati",
						true,";"));
			} else if (fdef.getName().equals("technology")) {
				fdef.setInputHandler(
						new LabeledValueComboBox<Integer>(clvlist(TelephonySystemProperties.getAvailLineTechLabeled()),
								Integer.class));
				fdef.setTableHandler(
						new LabeledValueTableHandler<Integer>(clvlist(TelephonySystemProperties.getAvailLineTechLabeled()),
								Integer.class,"technology"));
			} else if (fdef.getName().equals("dtmfmode")) {
				fdef.setDisplayed(false);
				List<Object> mylist = new ArrayList<Object>();
				for ( String s: TelephonySystemProperties.getDTMFModes())
					mylist.add(s);
				fdef.setInputHandler(new ArrayComboBox(mylist));
			} else if (fdef.getName().equals("registration")){
				fdef.setDisplayed(false);
				fdef.setInputHandler(new LabeledValueComboBox<Integer>(clvlist(TelephonyLine.getRegistrationModes()),
								Integer.class));
				fdef.setTableHandler(new LabeledValueTableHandler<Integer>(clvlist(TelephonyLine.getRegistrationModes()),
								Integer.class,"registration"));
			} else if (fdef.getName().equals("calleridMode")) {
				fdef.setDisplayed(false);
				fdef.setInputHandler(new LabeledValueComboBox<Integer>(clvlist(TelephonyLine.getCalleridModes()),
								Integer.class));
				fdef.setTableHandler(new LabeledValueTableHandler<Integer>(clvlist(TelephonyLine.getCalleridModes()),
								Integer.class,"calleridMode"));
			} else if (fdef.getName().equals("matchop")) {
				fdef.setDisplayed(false);
				fdef.setInputHandler(new LabeledValueComboBox<Integer>(clvlist(TelephonyLine.getMatchopModes()),
								Integer.class));
				fdef.setTableHandler(new LabeledValueTableHandler<Integer>(clvlist(TelephonyLine.getMatchopModes()),
								Integer.class,"matchop"));
			} else if (fdef.getName().equals("assignedDID")) {
				// assignedDID is the one field here that is explicitly shown, with multiple
				// numbers joined by ";".
				fdef.setDisplayed(true);
				fdef.setInputHandler(new MultipleInputHandler("Aggiungi Numerazione","Numeri Assegnati",false,true,false,";"));				
			}
		}

		FieldDef nufield = new FieldDef(
				"inboundRule",
				ICMSInstancesArchive.class,
				false,
				new ICMSComboboxHandler(),
				new GenericTabHandler("inboundRule"),
				false,
				true
				);

		FieldDef nufield2 = new FieldDef(
				"accessMode",
				MediumAccessModeObj.class,
				true,
				new MediumAccessModeHandler(),
				new GenericCatalogTableHandler("accessMode"),
				false,
				true
				);

		return addField(addField(fd,nufield),nufield2);
	}

	/**
	 * Loads every telephony user when this runs and offers them as selectable members. Any
	 * failure, including having no registered DAO, is ignored, so the selector may offer a partial
	 * or empty list.
	 */
	private final FieldDef[] getFieldDefForAnsweringGroup( FieldDef[] fd) {
		List<Object> tus=new ArrayList<Object>();
		TelephonyUserDao tudao=GenericDao.genericDaoForClass(TelephonyUserDao.class);
		try {
			for (TelephonyUser x: tudao.getAllElements()) {
				tus.add(x);
			}
		} catch (Exception ex) {
		}

		FieldDef nufield = new FieldDef(
				"myUsers",
				java.util.List.class,
				false,
				new MultipleSelectionHandler(tus,"Non Membri","Membri",false,";"),
				new GenericTabHandler("myUsers"),
				false,
				true
				);

		return addField(fd,nufield);
	}

	/**
	 * Appends one lcrroutes field, edited by LCRRoutingRouteHandler, to the scanned fields.
	 */
	private final FieldDef[] getFieldDefForLCRRouting(FieldDef[] fd) {
		FieldDef field = new FieldDef(
				"lcrroutes",
				LCRRoutingRule.class,
				false,
				new LCRRoutingRouteHandler(),
				new GenericTabHandler("lcrroutes"),
				false,
				true);
		return addField(fd,field);
	}

	/**
	 * Appends one cpsrules field, edited by CPSRoutingRouteHandler, to the scanned fields.
	 */
	private final FieldDef[] getFieldDefForCPSRouting(FieldDef[] fd) {
		FieldDef field = new FieldDef(
				"cpsrules",
				CPSRoutingRule.class,
				false,
				new CPSRoutingRouteHandler(),
				new GenericTabHandler("cpsrules"),
				false,
				true);
		return addField(fd,field);
	}

	/**
	 * Changes handlers in place and returns the same array without adding fields.
	 */
	private final FieldDef[] getFieldDefForLetocronoCommand( FieldDef[] fd) {
		for (FieldDef fdef:fd) {
			if (fdef.getName().equals("elementId")) {
				fdef.setInputHandler(new LetocronoCommandSelectorHandler());
				fdef.setTableHandler(new LetocronoCommandTableHandler("elementId"));
			} else if (fdef.getName().equals("actionType")) {
				fdef.setInputHandler(new LabeledValueComboBox<Integer>(clvlist(LetocronoCommand.getActionTypes()),
						Integer.class));
				fdef.setTableHandler(new LabeledValueTableHandler<Integer>(clvlist(LetocronoCommand.getActionTypes()),
						Integer.class,"actionType"));
			}

		}
		return fd;
	}

	/**
	 * Scans DAO metadata when a DAO is registered for clazz; otherwise fd stays null. The
	 * per-class adjusters that read fd then fail, and the exception is printed with null returned,
	 * except for RoutingSet and DialplanableElementVO, which build their own arrays. Classes
	 * without a special case get the scanned array unchanged, and an adjuster that throws leaves
	 * fd as scanned.
	 */
	public FieldDef[] getFieldDefByClass( Class<?> clazz) {

		FieldDef[] fd=null;

		try {
			GenericDao mydao = GenericDao.registryLookup(clazz);
			if (mydao != null)
				fd = fieldDefScanner(clazz,mydao.getSMMFields());
			if (clazz.equals(TelephonyUser.class)) {
				fd = getFieldDefForTelephonyUser(fd);
			} else if (clazz.equals(AccessGroup.class)) {
				fd = getFieldDefForAccessGroup(fd);
			} else if (clazz.equals(RoutingSet.class)){
				fd = getFieldDefForRoutingSet();
			} else if (clazz.equals(TelephonyLine.class)) {
				fd = getFieldDefForTelephonyLine(fd);
			} else if (clazz.equals(LCRRouting.class)) {
				fd = getFieldDefForLCRRouting(fd);
			} else if (clazz.equals(CPSRouting.class)) {
				fd = getFieldDefForCPSRouting(fd);
			} else if (clazz.equals(LetocronoCommand.class)) {
				fd = getFieldDefForLetocronoCommand(fd);
			} else if (clazz.equals(DialplanableElementVO.class)) {
				fd = getFieldDefForDialplanableElement();
			} else if (clazz.equals(AnsweringGroup.class)) {
				fd = getFieldDefForAnsweringGroup(fd);
			} else if (clazz.equals(ICMSInstancesArchive.class)) {
				fd = getFieldDefForInstancesArchive(fd);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return fd;
	}

	/**
	 * Returns null when called with no arguments. A JPanel is used as it is, while an AWT Panel or
	 * other JComponent is wrapped in a new JPanel; any other first argument leaves the panel null.
	 * A String second argument becomes the title. Every frame made here is recorded for
	 * refreshFrameTitles.
	 */
	public Frame getNewFrame( Object... params) {

		if (params!=null&&params.length>0) {
			JPanel jp=null;
			if (params[0] instanceof JPanel) {
				jp = (JPanel)params[0];
			} else if (params[0] instanceof Panel) {
				jp=new JPanel();
				jp.add((Panel)params[0]);
			} else if (params[0] instanceof JComponent) {
				jp = new JPanel();
				jp.add((JComponent)params[0]);
			}
			Frame x=null;
			if (params.length>=2&&params[1] instanceof String)
				x=new BaseFrame(jp,(String)params[1]);
			else
				x=new BaseFrame(jp);
			myFrames.add(x);
			return x;
		}

		return null;	
	}

	/**
	 * Only visible frames are changed. Text from the last " -:::> " marker onward is cut before
	 * the new suffix is added, so suffixes replace each other instead of piling up. For example,
	 * "Users -:::> Connected to A" with toadd "Connected to B" becomes "Users -:::> Connected to
	 * B".
	 */
	public void refreshFrameTitles( String toadd) {
		for (Frame x : myFrames) {
			if (x.isVisible()) {
				String tt = x.getTitle();
				int ixof = tt.lastIndexOf(" -:::> ");
				if (ixof>=0) tt = tt.substring(0, ixof);
				tt+=" -:::> "+toadd;
				x.setTitle(tt);
			}
		}
	}	

	/**
	 * Returns a new array one longer with toadd last; x must not be null and is itself left
	 * unchanged.
	 */
	private FieldDef[] addField( FieldDef[] x, FieldDef toadd) {
		FieldDef[] put=new FieldDef[x.length+1];
		int i=0;
		for (FieldDef field: x) {
			put[i]=field;
			i++;
		}
		put[x.length]=toadd;
		return put;
	}

	/**
	 * Builds one FieldDef per SMMField, in list order. A primary key is hidden whatever its type;
	 * Boolean gets a checkbox; the numeric wrapper types get NumberHandler with their own type;
	 * anything else is edited as a string. Widths are 10, or 50 for strings. A field is required
	 * only when it is neither nullable nor the primary key, so a non-null primary key still counts
	 * as optional.
	 */
	private FieldDef[] fieldDefScanner( Class<?> handledclazz, List<SMMField> smmfields) throws Exception {
		FieldDef[] retlist = new FieldDef[smmfields.size()];
		int i=0;
		for ( SMMField smm: smmfields) {
			String fname = smm.getFieldName();
			smm.getColumnName();
			smm.getFieldType();
			TableHandler th = null;
			FormHandler x = null;
			if (smm.isPrimaryKey()) {
				x = new HiddenFieldHandler();
				th = new GenericTabHandler(fname).setSize(10);
			}	
			else if (smm.getFieldType().equals(Boolean.class)) {
				x =	new CheckBoxHandler();
				th = new GenericTabHandler(fname).setSize(10);
			} else if (smm.getFieldType().equals(Integer.class)
					|| smm.getFieldType().equals(Long.class)
					|| smm.getFieldType().equals(Short.class)
					|| smm.getFieldType().equals(java.lang.Double.class)
					|| smm.getFieldType().equals(java.lang.Float.class)) {
				x =	new NumberHandler(smm.getFieldType());
				th = new GenericTabHandler(fname).setSize(10);
			}	
			else {
				x = new StringHandler();		
				th = new GenericTabHandler(fname).setSize(50);
			}

			retlist[i] = new FieldDef(fname,String.class,!smm.isNullable()&&!smm.isPrimaryKey(),x,th); 
			i++;
		}
		return retlist;
	}

	public HashMap<String,JPanel> getMenuVoices() {
		return menuvoices;
	}

	public Integer getVizMode() {
		return vizmode;
	}

	public SMMDBConn getSMMConnection() {
		return myConnection;
	}

	public Connection getConnection() {
		return myConnection.getConnection();
	}

	@Override
	public CatalogHandler getCatalogManager() {
		return cgmanager;
	}

	/**
	 * Returns a new LabeledValue with the same value and a label resolved through the catalog with
	 * no arguments; a is not modified.
	 */
	public LabeledValue clv( LabeledValue a) {
		LabeledValue x = new LabeledValue();
		x.setValue(a.getValue());
		x.setLabel(cgmanager.resolveCatalog(a.getLabel(), new String[0]));
		return x;
	}

	/**
	 * Keeps the input order and needs cgmanager to have been set, which means init must have got
	 * past the catalog step.
	 */
	public List<LabeledValue<Integer>> clvlist( List<LabeledValue<Integer>> lst) {
		List<LabeledValue<Integer>> lval = new ArrayList<LabeledValue<Integer>>();
		for (LabeledValue lsta: lst)
			lval.add(clv(lsta));
		return lval;
	}

	public ICMSManager getICMSManager() {
		return icmsManager;
	}

	/**
	 * Only the icms column gets a different table handler, and the same array is returned.
	 */
	private final FieldDef[] getFieldDefForInstancesArchive(FieldDef[] fd) {
		for (FieldDef fdef:fd)
			if (fdef.getName().equals("icms"))
				fdef.setTableHandler(new ICMSTableHandler("icms"));
		return fd;
	}

	public ConfigurationSystem getConfigurationSystem() {
		return cfgsys;
	}

	/**
	 * Shrinks the dialog to the screen size where needed and then centres it. On a 1920x1080
	 * screen an 800x600 dialog goes to x=(1920-800)/2=560, y=(1080-600)/2=240; a dialog 2000 wide
	 * is cut to 1920 and placed at x=0.
	 */
	public static void CentraFinestra(JDialog frame) {
		Dimension screenSize =	Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		frame.setSize(frameSize);
		int y = ((int) (screenSize.getHeight() - frameSize.getHeight())) / 2;
		int x = ((int) (screenSize.getWidth() - frameSize.getWidth())) / 2;
		frame.setLocation(new Point(x, y));
	}
	/**
	 * Same sizing and centring as the JDialog overload, applied to a JFrame.
	 */
	public static void CentraFinestra(JFrame frame) {
		Dimension screenSize =	Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		frame.setSize(frameSize);
		int y = ((int) (screenSize.getHeight() - frameSize.getHeight())) / 2;
		int x = ((int) (screenSize.getWidth() - frameSize.getWidth())) / 2;
		frame.setLocation(new Point(x, y));
	}

	/**
	 * Uses the configured server and folder when they are set and the defaults otherwise. Each
	 * call replaces the previous RDSSync, so setter changes take effect only when this runs again.
	 */
	public void enableDocSync() throws RDSException {
		String usepath=DOCSYNCLOCAL;
		String remotepath=DOCSYNCREMOTE;
		if (remoteDocServer!=null) remotepath=remoteDocServer;
		if (localDocFolder!=null) usepath=localDocFolder;
		docsync=new RDSSync(usepath, remotepath);
	}

	public boolean isDocSyncEnabled() {
		return docsync!=null;
	}

	/**
	 * Returns true when the local version is at least the remote one. Throws RDSException when
	 * sync has not been enabled or the server does not pass the reachability test. The printed
	 * versions are fetched again, separately from the ones compared.
	 */
	public boolean isDocSyncUpdated() throws RDSException{
		System.out.println("verifico versione della documentazione");
		if(isDocSyncEnabled()) {
			if (docsync.reachabilityTest()) {
				System.out.println("la documentazione online e' raggiungibile");						
				boolean reval=docsync.getLocalVersion()>=docsync.getRemoteVersion();
				System.out.println("local ver: "+docsync.getLocalVersion()+" "
				+ "remote ver: "+docsync.getRemoteVersion());
				return reval;
			} else throw new RDSException("Impossibile raggiungere il server di SyncroDocumentazione");
		} else throw new RDSException("SyncroDocumentazione Non Abilitato");		
	}

	public RDSSync getDocSync() {
		return docsync;
	}

	/**
	 * Defaults to false; this code only stores and returns the flag.
	 */
	public boolean getDeepDebug() {
		return deepDebug;
	}
	public void setDeepDebug(boolean dbg) {
		deepDebug=dbg;
	}
	private boolean deepDebug;

	/**
	 * The same writer that init gave to GenericDao and the ICMS manager; forceInit replaces it
	 * with a new one.
	 */
	public WarningOutputWriter getWarnOutWriter() {
		return this.warningOutputWriter;
	}
}
