/*
 * Posts a BoothHighlightEvent for the owner's booth, which makes the map zoom out and highlight
 * that booth.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.menu.ClickAction;

import org.greenrobot.eventbus.EventBus;

class ShowOnMapAction implements ClickAction {
	final ExhibitorDisplayFragment owner;

	ShowOnMapAction(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void showOnMap() {
		EventBus.getDefault().post(new BoothHighlightEvent(owner.booth));
	}
}
