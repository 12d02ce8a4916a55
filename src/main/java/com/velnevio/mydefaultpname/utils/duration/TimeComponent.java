package com.velnevio.mydefaultpname.utils.duration;

/**
 * Used to find a specific time component (days, hours, minutes, seconds) from
 * a given span of seconds.
 */
public interface TimeComponent {
	/**
	 * Implementations clamp negative spans (a past end time) to zero rather than returning
	 * negative parts.
	 */
	public int component(long span);
}
