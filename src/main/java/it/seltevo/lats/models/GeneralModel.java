package it.seltevo.lats.models;

import it.seltevo.utils.generic.LabeledValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helpers shared by the models: list columns stored as one separator-joined string, and the
 * labelled code lists.
 */
public class GeneralModel {

	/**
	 * Splits a stored list; null or empty gives no elements.
	 */
	public static String[] stringArrayFieldDeserialize(String value, String separator) {
		if (value == null || value.isEmpty())
			return new String[0];
		// quote makes the separator literal, e.g. "|" or ".". Limit -1 keeps trailing empties:
		// "a,,b," gives a, "", b, "".
		return value.split(Pattern.quote(separator), -1);
	}

	/**
	 * Joins the elements' texts with the separator.
	 */
	public static String stringArrayFieldSerialize(Object[] values, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(separator);
			// Elements are not escaped, so one containing the separator reads back as several. A
			// null element is written as "null".
			sb.append(values[i]);
		}
		return sb.toString();
	}

	/**
	 * New labelled values with codes first, first+1, ... in the order of the catalog keys.
	 */
	public static List<LabeledValue<Integer>> labeledList(int first, String... keys) {
		List<LabeledValue<Integer>> l = new ArrayList<LabeledValue<Integer>>();
		for (int i = 0; i < keys.length; i++)
			l.add(new LabeledValue<Integer>(keys[i], first + i));
		return l;
	}
}
