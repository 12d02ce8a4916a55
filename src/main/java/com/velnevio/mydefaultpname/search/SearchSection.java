/*
 * Value holder read by UniversalSearchExpandableListAdapter: type picks how rows are drawn, layout
 * is the resource inflated for each row, and flags are passed to each list item.
 */
package com.velnevio.mydefaultpname.search;

/**
 * One section of a grouped search result: what kind of items it holds, its title, the row layout
 * of its items and the mode flags of their list items.
 */
public class SearchSection {

	private final int type;
	/**
	 * The only mutable field, so a title can be changed after the section is made.
	 */
	private String label;
	private final int layout;
	private final int flags;

	public SearchSection(int type, String label, int layout, int flags) {
		this.type = type;
		this.label = label;
		this.layout = layout;
		this.flags = flags;
	}

	public int getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}

	public int getLayout() {
		return layout;
	}

	public int getFlags() {
		return flags;
	}
}
