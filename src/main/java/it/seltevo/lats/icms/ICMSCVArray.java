package it.seltevo.lats.icms;

/**
 * Value of a parameter of cardinality 1 (getArrayValue).
 */
public class ICMSCVArray extends ICMSConfigValue {
}
