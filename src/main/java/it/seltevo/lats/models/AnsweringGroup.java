package it.seltevo.lats.models;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.DialplanableElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of telephony users answering the same extension; the members are stored as
 * AnsweringGroupComponent rows.
 */
public class AnsweringGroup implements DialplanableElement {

	private Integer id;
	private String name;
	/**
	 * Transient, so Java serialization skips this list. Members are persisted as
	 * AnsweringGroupComponent rows, not through this list.
	 */
	private transient List<TelephonyUser> myUsers = new ArrayList<TelephonyUser>();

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

	public List<TelephonyUser> getMyUsers() {
		return myUsers;
	}

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public void setMyUsers(List<TelephonyUser> myUsers) {
		this.myUsers = myUsers;
	}

	public Integer getTypeIdentifier() {
		return DialplanObjResolverRegistry.TYPE_ANSWERING_GROUP;
	}

	public String getDialplanDescription() {
		return "Gruppo di Risposta " + name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Equal to another AnsweringGroup with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AnsweringGroup) || id == null)
			return false;
		return id.equals(((AnsweringGroup) obj).getId());
	}

	@Override
	public int hashCode() {
		// The hash moves from identity to id when the id is set, so set the id before putting the
		// group in a hash set or using it as a map key.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
