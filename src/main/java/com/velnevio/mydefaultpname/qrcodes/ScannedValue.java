/*
 * Holds one scanned string, fixed at construction and readable only through getValue.
 */
package com.velnevio.mydefaultpname.qrcodes;

public class ScannedValue
{
	private String value = null;

	public ScannedValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
