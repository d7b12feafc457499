package it.seltevo.lats.models;

/**
 * One line of a routing set, with its priority (1 is tried first).
 */
public class LineRoutingSetElement {

	private Integer id;
	private Integer routingSetId;
	private Integer lineId;
	private Integer prio;
	/**
	 * Transient; only lineId is stored. Calling setLineId alone leaves this object as it was.
	 */
	private transient TelephonyLine lineObj;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRoutingSetId() {
		return routingSetId;
	}

	public void setRoutingSetId(Integer routingSetId) {
		this.routingSetId = routingSetId;
	}

	public Integer getLineId() {
		return lineId;
	}

	public void setLineId(Integer lineId) {
		this.lineId = lineId;
	}

	public Integer getPrio() {
		return prio;
	}

	public void setPrio(Integer prio) {
		this.prio = prio;
	}

	public TelephonyLine getLineObj() {
		return lineObj;
	}

	/**
	 * Also sets lineId.
	 */
	public void setLineObj(TelephonyLine lineObj) {
		this.lineObj = lineObj;
		// A line without an id yet gives a null lineId.
		lineId = lineObj == null ? null : lineObj.getId();
	}

	@Override
	public String toString() {
		// Without a loaded line this shows the id, e.g. "Linea 12".
		return lineObj != null ? lineObj.toString() : "Linea " + lineId;
	}

	/**
	 * Equal to another LineRoutingSetElement with the same id; without an id only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof LineRoutingSetElement) || id == null)
			return false;
		return id.equals(((LineRoutingSetElement) obj).getId());
	}

	@Override
	public int hashCode() {
		// The hash moves from identity to id when the id is set; set it before putting the element
		// in a hash set.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
