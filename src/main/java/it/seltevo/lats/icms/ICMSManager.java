package it.seltevo.lats.icms;

import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;
import com.muscariello.smm.warn.WarningOutputWriter;

import java.util.List;

/**
 * Registry of the ICMS types and store of their instances.
 */
public interface ICMSManager {

	/**
	 * Called by each ICMS type's constructor; a type with the same id replaces the earlier one.
	 */
	public void registerICMS(ICMS icms);

	/**
	 * The default manager writes warnings only when this is enabled and a writer is set.
	 */
	public void setWarnOutEnable(boolean enable);

	public void setWarningOutputWriter(WarningOutputWriter writer);

	/**
	 * Registered types usable as the inbound rule of a line, in id order.
	 */
	public List<ICMS> getIcomingable();

	/**
	 * Registered types usable as special functions of the internal dial plan, in id order.
	 */
	public List<ICMS> getDialplanable();

	/**
	 * Null for an unknown or null id.
	 */
	public ICMS registryLookup(Integer typeId);

	/**
	 * Null when no instance has that id.
	 */
	public ICMSInstance loadICMSInstance(Integer id) throws SMMException;

	/**
	 * Validates the values against the type's parameters, then inserts (null id) or updates the
	 * instance; the id is written back into it.
	 */
	public void saveICMSInstance(ICMSInstance instance) throws SMMException, SMMValidationException;

	/**
	 * May refuse with a validation exception. The default manager does so while a line still uses
	 * the instance as its inbound rule.
	 */
	public void deleteICMSInstanceById(Integer id) throws SMMException, SMMValidationException;
}
