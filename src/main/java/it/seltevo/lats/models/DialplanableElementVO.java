package it.seltevo.lats.models;

import it.seltevo.lats.DialplanableElement;

/**
 * Entry of the internal dial plan: an extension given to a dialplanable element, stored as
 * element type and element id.
 */
public class DialplanableElementVO {

	private Integer id;
	private String extension;
	private Integer elementType;
	private Integer elementId;
	/**
	 * Transient; only elementType and elementId are stored. Setting those two directly leaves this
	 * object as it was.
	 */
	private transient DialplanableElement dialplanElement;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public Integer getElementType() {
		return elementType;
	}

	public void setElementType(Integer elementType) {
		this.elementType = elementType;
	}

	public Integer getElementId() {
		return elementId;
	}

	public void setElementId(Integer elementId) {
		this.elementId = elementId;
	}

	public DialplanableElement getDialplanElement() {
		return dialplanElement;
	}

	/**
	 * Also sets elementType and elementId.
	 */
	public void setDialplanElement(DialplanableElement dialplanElement) {
		this.dialplanElement = dialplanElement;
		// Type and id come from the element, so an element without an id yet gives a null
		// elementId. Save the element first.
		elementType = dialplanElement == null ? null : dialplanElement.getTypeIdentifier();
		elementId = dialplanElement == null ? null : dialplanElement.getId();
	}

	@Override
	public String toString() {
		return extension;
	}

	/**
	 * Equal to another DialplanableElementVO with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Two unsaved entries are never equal, even with the same extension.
		if (!(obj instanceof DialplanableElementVO) || id == null)
			return false;
		return id.equals(((DialplanableElementVO) obj).getId());
	}

	@Override
	public int hashCode() {
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
