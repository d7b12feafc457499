package it.seltevo.utils.generic;

/**
 * A value with the label shown for it; lists and combo boxes display the label.
 */
public class LabeledValue<T> {

	private String label;
	private T value;

	public LabeledValue() {
	}

	public LabeledValue(String label, T value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	/**
	 * Two labeled values are equal when their values are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LabeledValue))
			return false;
		Object other = ((LabeledValue<?>) obj).getValue();
		return value == null ? other == null : value.equals(other);
	}

	@Override
	public int hashCode() {
		// Hash of the value only, matching equals: the label plays no part, so entries differing
		// only by label count as one.
		return value == null ? 0 : value.hashCode();
	}

	@Override
	public String toString() {
		return label;
	}
}
