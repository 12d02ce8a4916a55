/*
 * Decides, for one button and one presentation, whether the button's content may open. It checks
 * the presentation data's unlock codes for the codes the button's action needs.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

/**
 * Whether the user has unlocked the presentation content a menu button opens: actions "53" and
 * "80" need the presentation's PDF code, "54" needs its PDF and audio codes; other actions open
 * no locked presentation content.
 */
public class MenuUnlockState {

	private final Conference conference;
	private final Presentation presentation;
	private final SecondaryMenuButton button;

	public MenuUnlockState(Conference conference, Presentation presentation, SecondaryMenuButton button) {
		this.conference = conference;
		this.presentation = presentation;
		this.button = button;
	}

	public boolean isUnlocked() {
		PresentationData data = presentation.getPresentationData();
		// The int action is compared as text, so action 54 matches case "54". The presentation
		// data is fetched before this check, so presentation must not be null even for actions
		// that need no code.
		switch (String.valueOf(button.getAction())) {
			case "53":
			case "80":
				return data.userHasCorrectUnlockCode();
			case "54":
				return data.userHasCorrectUnlockCode() && data.userHasCorrectAudioUnlockCode();
			default:
				return true;
		}
	}

}
