package it.seltevo.lats.icms;

import java.util.List;

/**
 * A type of call rule (Incoming Call Management System): a numeric id, a name (catalog key), the
 * ordered list of its parameters and where it can be used: as the inbound rule of a line
 * (incoming) and/or as a special function reached from the internal dial plan (dialplanable).
 * The constructor registers the type with the manager.
 */
public abstract class ICMS {

	private Integer typeIdentifier;
	private String name;
	private List<ICMSProperty> properties;
	private boolean incoming;
	private boolean dialplanable;

	protected ICMS(ICMSManager manager, Integer typeIdentifier, String name, boolean incoming, boolean dialplanable,
			List<ICMSProperty> properties) {
		this.typeIdentifier=typeIdentifier;
		this.name=name;
		this.incoming=incoming;
		this.dialplanable=dialplanable;
		this.properties=properties;
		// This runs before any subclass constructor body, so the manager receives the object with
		// only these fields set.
		manager.registerICMS(this);
	}

	public Integer getICMSTypeIdentifier() {
		return typeIdentifier;
	}

	public String getName() {
		return name;
	}

	public List<ICMSProperty> getProperties() {
		return properties;
	}

	/**
	 * Null when the type has no parameter of that name.
	 */
	public ICMSProperty getProperty(String name) {
		// Linear search by exact name; if names repeat, the first one wins.
		for (ICMSProperty p:properties)
			if (p.getPropertyName().equals(name))
				return p;
		return null;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public boolean isDialplanable() {
		return dialplanable;
	}
}
