/*
 * Gives the minutes left after whole days and hours are removed from a span of seconds, clamped at
 * 0.
 */
package com.velnevio.mydefaultpname.utils.duration;

import java.util.concurrent.TimeUnit;

public class MinutesComponent implements TimeComponent {
	@Override
	public int component(long span) {
		int days = (int) TimeUnit.SECONDS.toDays(span);
		long hours = TimeUnit.SECONDS.toHours(span)
				- TimeUnit.DAYS.toHours(days);
		// For 90061 s, 1501 minutes minus 1440 minus 60 gives 1.
		long minutes = Math.max(TimeUnit.SECONDS.toMinutes(span) 
				- TimeUnit.DAYS.toMinutes(days) 
				- TimeUnit.HOURS.toMinutes(hours), 0);
		return (int) minutes;
	}
}
