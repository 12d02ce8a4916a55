/*
 * Holds the parsed menu that SecondaryMenu.parse returns and populate reads. Gson fills the fields
 * by name, and the list constructor wraps a bare array of buttons.
 */
package com.velnevio.mydefaultpname.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A secondary menu as the config JSON gives it:
 * {"imageBaseUrl": url of the button icons, "barImage": image name of the bar, "bgRGBA": bar
 * colour, "btnImageTintColorRGBA", "btnTextColorRGBA": defaults for the buttons,
 * "buttons": [SecondaryMenuButton...]}. A bare array is read as the buttons alone (the Janus
 * config stores its menu items that way).
 */
public class SecondaryMenuJson {

	private String imageBaseUrl;
	private String barImage;
	private String bgRGBA;
	private String btnImageTintColorRGBA;
	private String btnTextColorRGBA;
	/**
	 * Either key fills the list.
	 */
	@SerializedName(value = "buttons", alternate = {"menuItems"})
	private List<SecondaryMenuButton> buttons;

	/**
	 * Used by Gson, and as the empty menu for missing or unreadable JSON.
	 */
	public SecondaryMenuJson() {
	}

	public SecondaryMenuJson(List<SecondaryMenuButton> buttons) {
		this.buttons = buttons;
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public String getBarImage() {
		return barImage;
	}

	public String getBgRGBA() {
		return bgRGBA;
	}

	public String getBtnImageTintColorRGBA() {
		return btnImageTintColorRGBA;
	}

	public String getBtnTextColorRGBA() {
		return btnTextColorRGBA;
	}

	public List<SecondaryMenuButton> getButtons() {
		// A missing list gives a fresh empty one, so callers can loop without a null check; adding
		// to that list changes nothing stored.
		return buttons != null ? buttons : new ArrayList<SecondaryMenuButton>();
	}
}
