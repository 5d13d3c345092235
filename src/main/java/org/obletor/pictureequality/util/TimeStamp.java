/*
 * Returns the current wall-clock time as a decimal string of milliseconds since the epoch.
 */
package org.obletor.pictureequality.util;

import java.util.Calendar;

public class TimeStamp {
	public static String getTimeStamp() {
		Calendar calendar = Calendar.getInstance();
		return String.valueOf(calendar.getTimeInMillis());
	}
}
