package it.seltevo.lats.models;

/**
 * Audio message; its id is also the id of the audio file on the appliance.
 */
public class AudioMessage {

	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Equal to another AudioMessage with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AudioMessage) || id == null)
			return false;
		return id.equals(((AudioMessage) obj).getId());
	}

	@Override
	public int hashCode() {
		// Before the id is set, the hash is the identity hash. Setting the id later changes it, so
		// don't set it while the message sits in a hash set.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
