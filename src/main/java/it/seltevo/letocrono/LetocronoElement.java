package it.seltevo.letocrono;

/**
 * An element of the Letocrono unit a command can act on: its code, name and descriptive label.
 */
public class LetocronoElement {

	private Integer elementId;
	private String elementName;
	private String elementLabel;

	public LetocronoElement(Integer elementId, String elementName, String elementLabel) {
		this.elementId = elementId;
		this.elementName = elementName;
		this.elementLabel = elementLabel;
	}

	public Integer getElementId() {
		return elementId;
	}

	public String getElementName() {
		return elementName;
	}

	public String getElementLabel() {
		return elementLabel;
	}

	/**
	 * Text shown in the element combo box.
	 */
	@Override
	public String toString() {
		// Example: id 3, name "porta", label "ingresso" gives "3 - porta (ingresso)"; a null field
		// prints as "null".
		return elementId + " - " + elementName + " (" + elementLabel + ")";
	}
}
