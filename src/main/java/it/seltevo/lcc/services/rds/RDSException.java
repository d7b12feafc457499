/*
 * Carries an integer code beside the message, so callers can tell local, remote, download and
 * parsing failures apart; constructors without a code fall back to GENERIC_ERROR.
 */
package it.seltevo.lcc.services.rds;

public class RDSException extends Exception {

    public static final int MISSING_LOCAL_RESOURCE = 404;
    public static final int MISSING_REMOTE_RESOURCE = 504;
    public static final int ERROR_DOWNLOADING_RESOURCE = 506;
    public static final int ERROR_READING_RESOURCE_FILE = 403;
    public static final int MISSING_LOCAL_RESFILE = 509;
    public static final int MISSING_REMOTE_RESFILE = 510;
    public static final int GENERIC_ERROR = 500;
    
    /**
     * Mutable through setCode, so a handler can reclassify an exception before rethrowing it.
     */
    private int code;
    
    public RDSException(final String message, int code) {
        super(message);
        this.code = code;
    }
    
    /**
     * Example: new RDSException("x") gives getCode() == 500.
     */
    public RDSException(final String message) {
        this(message, GENERIC_ERROR);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
