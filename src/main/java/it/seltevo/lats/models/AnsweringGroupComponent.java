package it.seltevo.lats.models;

/**
 * Membership of one telephony user in one answering group.
 */
public class AnsweringGroupComponent {

	private Integer id;
	private Integer answeringGroupId;
	private Integer userId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAnsweringGroupId() {
		return answeringGroupId;
	}

	public void setAnsweringGroupId(Integer answeringGroupId) {
		this.answeringGroupId = answeringGroupId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * Equal to another AnsweringGroupComponent with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Two unsaved rows are never equal, even with the same group and user.
		if (!(obj instanceof AnsweringGroupComponent) || id == null)
			return false;
		return id.equals(((AnsweringGroupComponent) obj).getId());
	}

	@Override
	public int hashCode() {
		// The hash switches from identity to id once the id is set, so store the row before keying
		// hash collections on it.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
