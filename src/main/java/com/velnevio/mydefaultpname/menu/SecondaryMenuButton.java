/*
 * Holds one button's settings as Gson reads them from the menu JSON. The fields match the JSON
 * keys, and only the activity can be set in code. SecondaryMenu sets the activity before the
 * button's view is created.
 */
package com.velnevio.mydefaultpname.menu;

import android.app.Activity;

/**
 * One button of a secondary menu, as the menu JSON describes it (see SecondaryMenuJson). The
 * activity showing the menu is set by SecondaryMenu, not read from the JSON.
 */
public class SecondaryMenuButton {

	/**
	 * When the JSON has no action this stays 0, which createItem turns into a plain MenuButton.
	 */
	private int action;
	private String heading;
	private String phoneHeading;
	private String imageName;
	private String btnImageTintColorRGBA;
	private String btnTextColorRGBA;
	/** A button without a level is open to every account ("Basic" is the lowest level). */
	private String accessLevel = "Basic";
	private String accessLevelErrorMessage;
	private String unlockCodeErrMsg;
	private String audioUnlockCodes;
	private String visualUnlockCodes;
	private String webLink;
	private boolean externalLink;
	private String accessibilityLabel;

	/**
	 * transient, so Gson neither reads nor writes it; it stays null until SecondaryMenu sets it.
	 */
	private transient Activity activity;

	public int getAction() {
		return action;
	}

	public String getHeading() {
		return heading;
	}

	public String getPhoneHeading() {
		return phoneHeading;
	}

	public String getImageName() {
		return imageName;
	}

	public String getBtnImageTintColorRGBA() {
		return btnImageTintColorRGBA;
	}

	public String getBtnTextColorRGBA() {
		return btnTextColorRGBA;
	}

	public String getAccessLevel() {
		return accessLevel;
	}

	public String getAccessLevelErrorMessage() {
		return accessLevelErrorMessage;
	}

	public String getUnlockCodeErrMsg() {
		return unlockCodeErrMsg;
	}

	public String getAudioUnlockCodes() {
		return audioUnlockCodes;
	}

	public String getVisualUnlockCodes() {
		return visualUnlockCodes;
	}

	public String getWebLink() {
		return webLink;
	}

	public boolean isExternalLink() {
		return externalLink;
	}

	public String getAccessibilityLabel() {
		return accessibilityLabel;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
