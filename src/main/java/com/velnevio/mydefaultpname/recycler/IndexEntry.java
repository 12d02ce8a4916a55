/*
 * Immutable pair of a side-index label and the adapter position that label scrolls to.
 */
package com.velnevio.mydefaultpname.recycler;

/**
 * One entry of a list's side index: the label shown and the list position it scrolls to.
 */
public class IndexEntry {

	private final String label;
	private final int position;

	public IndexEntry(String label, int position) {
		this.label = label;
		this.position = position;
	}

	public String getLabel() {
		return label;
	}

	public int getPosition() {
		return position;
	}
}
