/*
 * Declares remote @Operation methods to list network interfaces, apply a NetConfig to an interface
 * given either as a NetInterface or by its symbol string, and read or replace the nameserver list.
 */
package it.seltevo.lcc.services;

import it.seltevo.lcc.objects.NetConfig;
import it.seltevo.lcc.objects.NetInterface;

import java.util.List;

import org.yajerpc.lib.dd.annotations.Operation;
import org.yajerpc.lib.dd.annotations.YaJeService;

@YaJeService
public interface NetworkControlServices {

	@Operation
	public List<NetInterface> getNetworkInterfaces() throws Exception;
	@Operation
	public Boolean configureInterfaceBySymbol(String interfaceSymbol, NetConfig nconfig) throws Exception;
	@Operation
	public Boolean configureInterface( NetInterface nif, NetConfig nconfig ) throws Exception;
	@Operation
	public List<String> getNameservers() throws Exception;
	@Operation
	public Boolean setNameservers( List<String> nservers ) throws Exception;
	
}
