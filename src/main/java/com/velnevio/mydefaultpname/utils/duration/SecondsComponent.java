/*
 * Gives the seconds left after whole days, hours and minutes are removed from a span of seconds;
 * each unit is subtracted in turn, so the four components add back up to the span.
 */
package com.velnevio.mydefaultpname.utils.duration;

import java.util.concurrent.TimeUnit;

public class SecondsComponent implements TimeComponent {
	@Override
	public int component(long span) {
		int days = (int) TimeUnit.SECONDS.toDays(span);
		long hours = TimeUnit.SECONDS.toHours(span)
				- TimeUnit.DAYS.toHours(days);
		long minutes = TimeUnit.SECONDS.toMinutes(span) 
				- TimeUnit.DAYS.toMinutes(days) 
				- TimeUnit.HOURS.toMinutes(hours);
		// For 90061 s, 90061 - 86400 - 3600 - 60 gives 1; negative results become 0.
		int seconds = (int) Math.max(TimeUnit.SECONDS.toSeconds(span) 
				- TimeUnit.DAYS.toSeconds(days) 
				- TimeUnit.HOURS.toSeconds(hours) 
				- TimeUnit.MINUTES.toSeconds(minutes), 0);
		
		return (int) seconds;
	}
}
