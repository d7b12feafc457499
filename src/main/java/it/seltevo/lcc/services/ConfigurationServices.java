/*
 * Declares remote @Operation methods that upload or return two configurations, each carried as a
 * SqliteDBObject, with Boolean results for uploads; every method may throw Exception.
 */
package it.seltevo.lcc.services;

import it.seltevo.lcc.objects.SqliteDBObject;

import org.yajerpc.lib.dd.annotations.Operation;
import org.yajerpc.lib.dd.annotations.YaJeService;

@YaJeService
public interface ConfigurationServices {

	@Operation
	public Boolean uploadLetocronoConfiguration( SqliteDBObject configuration ) throws Exception;
	@Operation
	public Boolean uploadLCCConfiguration( SqliteDBObject configuration ) throws Exception;
	@Operation
	public SqliteDBObject getLetocronoConfiguration() throws Exception;
	@Operation
	public SqliteDBObject getLCCConfiguration() throws Exception;

}
