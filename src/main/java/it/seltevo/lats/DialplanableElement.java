package it.seltevo.lats;

/**
 * An element that can be given an extension in the internal dial plan. Two elements are equal
 * when type and id are equal; toString is the label shown in combos and lists.
 */
public interface DialplanableElement {

	/**
	 * Key of the element inside its type.
	 */
	public Integer getId();

	/**
	 * One of the values of DialplanObjResolverRegistry.getAllTypes().
	 */
	public Integer getTypeIdentifier();

	/**
	 * Readable description, used in the dial plan messages.
	 */
	public String getDialplanDescription();
}
