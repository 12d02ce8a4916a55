/*
 * Immutable width and height pair. equals and hashCode depend only on the two ints, so two equal
 * sizes find the same map entry.
 */
package com.velnevio.mydefaultpname.presentations.slides;

/**
 * Width and height of a slide image; a map key for the drawing bitmaps of that size.
 */
public class SlideSize {

	private final int width;
	private final int height;

	public SlideSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SlideSize)) {
			return false;
		}
		SlideSize other = (SlideSize) o;
		return width == other.width && height == other.height;
	}

	@Override
	public int hashCode() {
		// For example, 1024 by 768 gives 31 * 1024 + 768 = 32512; equal sizes always give equal
		// hashes.
		return 31 * width + height;
	}
}
