package it.seltevo.lats;

/**
 * An outbound routing method an access group can use. Each implementing class is one source of
 * RoutingMethodRegistry; equal methods have the same class and id.
 */
public interface RoutingMethod {

	/**
	 * Key of the method inside its source.
	 */
	public Integer getId();

	/**
	 * Label of the method; RoutingSet builds it from toString.
	 */
	public String getMethodName();
}
