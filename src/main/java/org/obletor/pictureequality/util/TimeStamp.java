package org.obletor.pictureequality.util;

import java.util.Calendar;

public class TimeStamp {
	public static String getTimeStamp() {
		String ret = null;
		Calendar calendar = Calendar.getInstance();
		// Milliseconds since the epoch, as a decimal string; two calls within one millisecond give
		// the same value.
		ret = String.valueOf(calendar.getTimeInMillis());
		return ret;
	}
}
