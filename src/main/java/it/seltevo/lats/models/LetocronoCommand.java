/*
 * Models one dial plan element whose type identifier is TYPE_LETOCRONO_COMMAND. It holds the
 * target element id and an actionType, which is one of ACTION_ON, ACTION_OFF or ACTION_TOGGLE.
 * getActionTypes pairs those same codes with catalog keys for selection lists. Identity rests on
 * id alone.
 */
package it.seltevo.lats.models;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.DialplanableElement;
import it.seltevo.utils.generic.LabeledValue;

import java.util.List;

/**
 * Command sent to a Letocrono element (elementId) when its extension is dialled.
 */
public class LetocronoCommand implements DialplanableElement {

	private Integer id;
	private Integer elementId;
	private Integer actionType;

	public static final int ACTION_ON = 1;
	public static final int ACTION_OFF = 2;
	public static final int ACTION_TOGGLE = 3;

	/**
	 * The action types, labelled with catalog keys.
	 */
	public static List<LabeledValue<Integer>> getActionTypes() {
		// labeledList numbers the keys from ACTION_ON upward, so on gets 1, off 2 and toggle 3,
		// matching the constants; changing the key order or the constants breaks that match.
		return GeneralModel.labeledList(ACTION_ON, "lats.letocrono.action.on", "lats.letocrono.action.off",
				"lats.letocrono.action.toggle");
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getElementId() {
		return elementId;
	}

	public void setElementId(Integer elementId) {
		this.elementId = elementId;
	}

	public Integer getActionType() {
		return actionType;
	}

	public void setActionType(Integer actionType) {
		this.actionType = actionType;
	}

	public Integer getTypeIdentifier() {
		return DialplanObjResolverRegistry.TYPE_LETOCRONO_COMMAND;
	}

	public String getDialplanDescription() {
		// Shows the same text as toString; for example, id 5 on element 12 gives "Comando
		// Letocrono 5 (elemento 12)", and a command without an id shows "null".
		return toString();
	}

	@Override
	public String toString() {
		return "Comando Letocrono " + id + " (elemento " + elementId + ")";
	}

	/**
	 * Equal to another LetocronoCommand with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof LetocronoCommand) || id == null)
			return false;
		return id.equals(((LetocronoCommand) obj).getId());
	}

	@Override
	public int hashCode() {
		// Once an id is set the hash changes, so set the id before putting the command into
		// hash-based collections.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
