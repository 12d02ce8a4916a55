/*
 * A static interpolation helper that takes max before min: max 10, min 2, fraction 0.5 and offset
 * 1 give 2 + 8 * 0.5 + 1 = 7.
 */
package com.velnevio.mydefaultpname.utils;

/**
 * Small arithmetic shortcuts.
 */
public final class OutlineHelpers {

	private OutlineHelpers() {
	}

	/**
	 * Maps a fraction (0..1) onto the range min..max, plus an offset.
	 */
	public static float scaleRange(float max, float min, float fraction, float offset) {
		return min + (max - min) * fraction + offset;
	}
}
