/*
 * Hands every comparison to NaturalOrder; being abstract, it is used only through subclasses,
 * which inherit this order.
 */
package com.velnevio.mydefaultpname.utils;

import java.util.Comparator;

/**
 * Orders section keys: number keys by value ("100" before "1000", so booth-number sections run
 * 0, 100, 200 ... 1000), letters alphabetically ignoring case. Callers may subclass it.
 */
public abstract class KeyComparator implements Comparator<String> {

	@Override
	public int compare(String a, String b) {
		return NaturalOrder.compare(a, b);
	}
}
