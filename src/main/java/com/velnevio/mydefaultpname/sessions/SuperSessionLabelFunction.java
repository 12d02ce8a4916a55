/*
 * Supplies a presentation's super-session label as its section header text, through one shared
 * instance.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;

public final class SuperSessionLabelFunction implements SectionIndexer.HeaderTextProvider {

	public static final SuperSessionLabelFunction INSTANCE = new SuperSessionLabelFunction();

	private SuperSessionLabelFunction() {
		// prevent instances
	}

	@Override
	public final CharSequence call(Object o) {
		// Every object passed in must be a PresentationData, or the cast throws
		// ClassCastException.
		PresentationData value = (PresentationData) o;
		return value.getSuperSessionLabel();
	}
}
