package it.seltevo.utils.catalog.impl;

import it.seltevo.utils.catalog.CatalogHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Catalog read from UTF-8 text: one "key=text" a line, the key ending at the first '=';
 * blank lines and lines starting with '#' are skipped. A later catalog overrides an earlier one.
 */
public class FSCatalogHandler implements CatalogHandler {

	private HashMap<String,String> entries = new HashMap<String,String>();

	public FSCatalogHandler(InputStream[] catalogs) throws IOException {
		for (InputStream is : catalogs)
			load(is);
	}

	/**
	 * Reads the files directory/name.language.catalog of every name.
	 */
	public FSCatalogHandler(String directory, String[] catalogNames, String language) throws IOException {
		for (String name : catalogNames)
			load(new FileInputStream(new File(directory, name + "." + language + ".catalog")));
	}

	private void load(InputStream is) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				int eq = line.indexOf('=');
				// A line without '=' is skipped as well; the '#' check is on the untrimmed line,
				// so an indented "#a=b" is stored under key "#a".
				if (line.trim().length() == 0 || line.startsWith("#") || eq < 0)
					continue;
				// Example: " saluto = Ciao " stores "saluto" → "Ciao"; a repeated key keeps the
				// last value read.
				entries.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		} finally {
			// The stream is closed here, including those passed to the first constructor.
			br.close();
		}
	}

	public String resolveCatalog(String key, String... args) {
		String text = entries.get(key);
		if (text == null)
			text = key;
		// A null args array leaves the text unchanged; a null argument is written as "null".
		for (int i = 0; args != null && i < args.length; i++)
			text = text.replace("{" + i + "}", String.valueOf(args[i]));
		return text;
	}
}
