package it.seltevo.utils.catalog;

/**
 * Translates catalog keys into the texts shown to the user.
 */
public interface CatalogHandler {

	/**
	 * Returns the text of the key with {0}, {1}... replaced by the arguments; an unknown key
	 * resolves to itself.
	 */
	public String resolveCatalog(String key, String... args);
}
