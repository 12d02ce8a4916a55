/*
 * Adds only a fixed serial version to Shareable; subclasses supply every method.
 */
package com.velnevio.mydefaultpname.bitly;

/**
 * Base of the app's shareable items; each subclass gives its texts, file and short-link handling.
 */
public abstract class ShareableImpl implements Shareable {

	private static final long serialVersionUID = 1L;
}
