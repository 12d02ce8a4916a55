/*
 * Immutable message carrying one widget id; GrabBagActivity redraws only when it equals its own.
 */
package com.velnevio.mydefaultpname.grabbag.event;

/**
 * Posted when the grid of one grab-bag widget has been (re)loaded.
 */
public class GrabBagChangedEvent {
	private final String widgetId;

	public GrabBagChangedEvent(String widgetId) {
		this.widgetId = widgetId;
	}

	public String getWidgetId() {
		return widgetId;
	}
}
