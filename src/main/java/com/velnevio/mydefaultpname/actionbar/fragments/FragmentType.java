/*
 * Each constant carries the tag string a screen uses to add its fragment and later find it again.
 * getName returns that tag, which differs from the constant's name().
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

/** Fragments that screens add and find again by their tag name. */
public enum FragmentType {
	NAVIGATION_FRAG("navigationFragment"),
	EXHIBITOR_HUB("exhibitorHubFragment"),
	EXHIBITOR_MAP("exhibitorMapFragment"),
	EXHIBITOR_LIST("exhibitorListFragment"),
	EXHIBITOR_DISPLAY("exhibitorDisplayFragment"),
	CATEGORY_LIST("categoryListFragment");

	private final String name;

	FragmentType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
