/*
 * Gives the hours left over after whole days in a span of seconds: 90061 s is 25 hours, minus 24
 * for one day, giving 1.
 */
package com.velnevio.mydefaultpname.utils.duration;

import java.util.concurrent.TimeUnit;

public class HoursComponent implements TimeComponent {
	@Override
	public int component(long span) {
		int days = (int) TimeUnit.SECONDS.toDays(span);
		int hours = (int) Math.max(TimeUnit.SECONDS.toHours(span)
				- 24 * days, 0);
		return hours;
	}
}
