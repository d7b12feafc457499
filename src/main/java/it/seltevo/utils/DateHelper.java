package it.seltevo.utils;

import java.util.Date;

/**
 * The Class DateHelper.
 */
public class DateHelper {
	
	/**
	 * Generate date from long.
	 *
	 * @param aLong the a long
	 * @return the date
	 */
	public static Date generateDateFromLong(Long aLong){
		return new Date(aLong.longValue());
	}
	
	/**
	 * Generate long from date.
	 *
	 * @param date the date
	 * @return the long
	 */
	public static Long generateLongFromDate(Date date){
		return date.getTime();
	}
	
	/**
	 * Generate date from integer.
	 *
	 * @param anInt the an int
	 * @return the date
	 */
	public static Date generateDateFromInteger(Integer anInt) {
		// Integer input counts seconds and is scaled to milliseconds, e.g. 1 becomes 1000 ms.
		return new Date(anInt.longValue() * 1000);
	}
	
	/**
	 * Generate integer from date.
	 *
	 * @param date the date
	 * @return the integer
	 */
	public static Integer generateIntegerFromDate(Date date) {
		// The long division already drops milliseconds, truncating toward zero, so 1999 ms gives 1
		// and -1500 ms gives -1.
		return new Integer((int) Math.floor(date.getTime() / 1000l));
	}
	
}
