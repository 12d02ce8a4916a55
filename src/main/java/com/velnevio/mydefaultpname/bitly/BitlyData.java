/*
 * A serializable pair of a long link and its short form that travels with a shared item. Both
 * fields stay null when the empty constructor is used, until the setters fill them.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.Serializable;

/**
 * The short link made for a shared item.
 */
public class BitlyData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String longUrl;
	private String bitlyUrl;

	public BitlyData() {
	}

	public BitlyData(String longUrl, String bitlyUrl) {
		this.longUrl = longUrl;
		this.bitlyUrl = bitlyUrl;
	}

	public String getLongUrl() {
		return longUrl;
	}

	public void setLongUrl(String longUrl) {
		this.longUrl = longUrl;
	}

	public String getBitlyUrl() {
		return bitlyUrl;
	}

	public void setBitlyUrl(String bitlyUrl) {
		this.bitlyUrl = bitlyUrl;
	}
}
