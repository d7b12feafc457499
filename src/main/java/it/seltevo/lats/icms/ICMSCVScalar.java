package it.seltevo.lats.icms;

/**
 * Value of a scalar parameter (getScalarValue).
 */
public class ICMSCVScalar extends ICMSConfigValue {
}
