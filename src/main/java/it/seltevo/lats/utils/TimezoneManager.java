package it.seltevo.lats.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The time-zone ids offered to the user, read from a file with one id a line.
 */
public class TimezoneManager {

	private List<String> zones = new ArrayList<String>();

	/**
	 * encoding null means UTF-8; defaultZone (null means "UTC") is added first when the file lacks
	 * it; order null keeps the file order. An unreadable file leaves only the default zone.
	 */
	public TimezoneManager(String zonesPath, String encoding, String defaultZone, Comparator<String> order) {
		String def = defaultZone != null ? defaultZone : "UTC";
		try {
			// An unknown encoding throws UnsupportedEncodingException, an IOException, so it is
			// handled like a missing file.
			BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(zonesPath),
					encoding != null ? encoding : "UTF-8"));
			try {
				String line;
				while ((line = r.readLine()) != null) {
					line = line.trim();
					// Lines are trimmed. Blank lines and repeats are dropped, keeping the first
					// occurrence.
					if (!line.isEmpty() && !zones.contains(line))
						zones.add(line);
				}
			} finally {
				r.close();
			}
		} catch (IOException ex) {
			Logger.getLogger(TimezoneManager.class.getName()).log(Level.WARNING, "Zone non lette da " + zonesPath, ex);
		}
		if (order != null)
			Collections.sort(zones, order);
		// Sorting comes before the insert, so an added default stays at index 0. A default already
		// in the file is sorted with the rest.
		if (!zones.contains(def))
			zones.add(0, def);
	}

	public List<String> getZones() {
		// Returns the live list, so changes made by callers show in later calls.
		return zones;
	}
}
