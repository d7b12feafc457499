package it.seltevo.lats.icms;

/**
 * Value of a parameter of cardinality CARDINALITY_ARRAY (getArrayValue).
 */
public class ICMSCVArray extends ICMSConfigValue {
}
