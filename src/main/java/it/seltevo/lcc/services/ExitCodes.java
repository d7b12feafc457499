package it.seltevo.lcc.services;

/**
 * Here we define exit codes to determine if system has been requested to reboot or halt.
 * I suggest that error codes are >= 1, otherwise we might have troubles distinguishing if
 * termination has been caused by an error or not
 */
public interface ExitCodes {

	public static final int SYSTEM_REBOOT = 25;
	public static final int SYSTEM_HALT = 26;
	public static final int LCC_RESTART = 27;
	public static final int LETOCRONO_RESTART = 28;
	public static final int CONFIG_SYNC = 30;
	public static final int NORMAL_EXIT = 0;
	/**
	 * Restart codes are nonzero, so only 0 marks a normal exit. New codes must not reuse any value
	 * here.
	 */
	public static final int SIMPLE_RESTART = 1;
	
}
