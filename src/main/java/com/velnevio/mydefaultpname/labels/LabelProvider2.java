/*
 * Splits the label text once, in the constructor, and answers every lookup from that array.
 */
package com.velnevio.mydefaultpname.labels;

/**
 * Labels from one configured text that holds them in order, separated by "@@@" (label 0 first).
 * A number past the end, or an empty label text, gives "".
 */
public class LabelProvider2 implements LabelSource {

	private final String[] labels;

	public LabelProvider2(String labelText) {
		// Limit -1 keeps trailing empty labels: "a@@@b@@@" gives ["a","b",""], so getLabel(2) is
		// an empty label.
		labels = labelText == null || labelText.isEmpty() ? new String[0] : labelText.split("@@@", -1);
	}

	@Override
	public String getLabel(int index) {
		if (index < 0 || index >= labels.length) {
			return "";
		}
		return labels[index];
	}
}
