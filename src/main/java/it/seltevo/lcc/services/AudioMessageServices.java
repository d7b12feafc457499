/*
 * Declares remote operations, each marked @Operation in a @YaJeService interface, for uploading
 * audio message payloads, downloading or checking them by integer id, and querying conversion
 * progress.
 */
package it.seltevo.lcc.services;

import it.seltevo.lcc.objects.AudioMessagePayload;

import org.yajerpc.lib.dd.annotations.Operation;
import org.yajerpc.lib.dd.annotations.YaJeService;

@YaJeService
public interface AudioMessageServices {

	@Operation
	public Boolean uploadAudioMessage( AudioMessagePayload amessage ) throws Exception;
	
	@Operation
	public AudioMessagePayload downloadAudioMessage( Integer id ) throws Exception;
	
	@Operation
	public Boolean isAudioMessage( Integer id ) throws Exception;
	
	@Operation
	public Integer getCurrentlyConvertingFile() throws Exception;
	
	@Operation
	public Boolean isConversionInProgress() throws Exception;
	
}
