/*
 * Holds one process-wide SystemContext, set by pushInstance and read by getInstance. It stays null
 * until a context is pushed, and each push replaces the previous one.
 */
package it.seltevo.appliance.gui.sys;

import it.seltevo.utils.catalog.CatalogHandler;

public abstract class SystemContext {
	
	private  static SystemContext sysctxinstance;
	
	public static final Integer VIZMODE_VERTICAL = 1;
	public static final Integer VIZMODE_2BAG = 2;
	
	public abstract CatalogHandler getCatalogManager();
	
	public static SystemContext getInstance() {
		return SystemContext.sysctxinstance;
	}
	
	public static void pushInstance(SystemContext ctx) {
		SystemContext.sysctxinstance = ctx;
	}

}
