package com.zenverio.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Formats a time given in seconds since the epoch, in the JVM default time zone.
	 */
	public static String formatTimestamp(long seconds, String pattern) {
		// Seconds become the milliseconds Date takes, in long: 60 gives 60000. A new formatter is
		// made per call because SimpleDateFormat instances cannot be shared between threads.
		return new SimpleDateFormat(pattern).format( new Date(seconds * 1000L) );
	}
}
