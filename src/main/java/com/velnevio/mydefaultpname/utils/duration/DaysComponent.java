/*
 * Reports the whole days in a span of seconds, with negative spans giving 0.
 */
package com.velnevio.mydefaultpname.utils.duration;

import java.util.concurrent.TimeUnit;

public class DaysComponent implements TimeComponent {
	@Override
	public int component(long span) {
		return (int) Math.max(TimeUnit.SECONDS.toDays(span), 0);
	}
}
