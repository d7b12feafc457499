package it.seltevo.lats;

/**
 * How a user or a line reaches the system: the pair of stored columns mediumAccessMode and
 * externalAccessMedium, with the catalog key of its description.
 */
public class MediumAccessModeObj {

	private Integer mediumAccessMode;
	private Integer externalAccessMedium;
	private String description;

	public MediumAccessModeObj(Integer mediumAccessMode, Integer externalAccessMedium, String description) {
		this.mediumAccessMode = mediumAccessMode;
		this.externalAccessMedium = externalAccessMedium;
		this.description = description;
	}

	public Integer getMediumAccessMode() {
		return mediumAccessMode;
	}

	public Integer getExternalAccessMedium() {
		return externalAccessMedium;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Equal when mode and medium are equal; the description does not count.
	 */
	@Override
	public boolean equals(Object obj) {
		// False for null; subclasses with the same pair are equal too.
		if (!(obj instanceof MediumAccessModeObj))
			return false;
		MediumAccessModeObj o = (MediumAccessModeObj) obj;
		return same(mediumAccessMode, o.mediumAccessMode) && same(externalAccessMedium, o.externalAccessMedium);
	}

	private static boolean same(Integer a, Integer b) {
		// Two nulls count as equal.
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Example: mode 2 and medium 3 give 2*31+3 = 65. Equal pairs always hash alike; some
		// different pairs collide, such as (1, 0) and (0, 31).
		return (mediumAccessMode == null ? 0 : mediumAccessMode * 31) + (externalAccessMedium == null ? 0 : externalAccessMedium);
	}

	@Override
	public String toString() {
		// The catalog key until setDescription replaces it; may be null.
		return description;
	}
}
