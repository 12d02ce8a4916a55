/*
 * Orders two texts by their leading digit runs read as whole numbers, then by the rest as
 * case-blind text.
 */
package com.velnevio.mydefaultpname.utils;

/**
 * Compares texts such as booth numbers and section keys the way people read them: a leading
 * number by its value ("9" before "10", "12A" after "12"), the rest as text ignoring case. Null
 * reads as "".
 */
final class NaturalOrder {

	private NaturalOrder() {
	}

	static int compare(String a, String b) {
		a = a == null ? "" : a.trim();
		b = b == null ? "" : b.trim();
		int digitsA = leadingDigits(a);
		int digitsB = leadingDigits(b);
		if (digitsA > 0 && digitsB > 0) {
			// BigInteger keeps long digit runs from overflowing. Example: "9" against "10"
			// compares 9 with 10 and gives a negative result, where plain text order would put
			// "10" first.
			int byValue = new java.math.BigInteger(a.substring(0, digitsA))
					.compareTo(new java.math.BigInteger(b.substring(0, digitsB)));
			if (byValue != 0) {
				return byValue;
			}
			// Equal values such as "012" and "12" fall through to their remainders, here "" and
			// "", so they compare as 0.
			return a.substring(digitsA).compareToIgnoreCase(b.substring(digitsB));
		}
		// When only one side starts with digits, the whole text decides, so "5" sorts before "A".
		return a.compareToIgnoreCase(b);
	}

	private static int leadingDigits(String s) {
		int i = 0;
		while (i < s.length() && Character.isDigit(s.charAt(i))) {
			i++;
		}
		return i;
	}
}
