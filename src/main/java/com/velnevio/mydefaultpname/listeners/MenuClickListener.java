/*
 * Decides at click time from unlock and access flags fixed at construction. The unlock check comes
 * first, so a locked button shows the unlock message even when the access level is also missing.
 * Only a button that passes both checks runs its listener.
 */
package com.velnevio.mydefaultpname.listeners;

import android.app.Activity;
import android.view.View;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.menu.MenuUnlockState;
import com.velnevio.nagc2018.R;

/**
 * Gates a menu button: without the access level the access message is shown; with content still
 * locked (actions "53"/"80" the presentation PDF, "54" its PDF and audio, others the button's own
 * codes and the unlock state) the unlock message is shown; otherwise the button's listener runs.
 */
public class MenuClickListener implements View.OnClickListener {

	private final String action;
	private final String accessLevelErrorMessage;
	private final String unlockCodeErrorMessage;
	/**
	 * Which of these flags matter depends on action; see isUnlocked.
	 */
	private final boolean presentationAudioUnlocked;
	private final boolean presentationPdfUnlocked;
	private final boolean audioUnlocked;
	private final boolean pdfUnlocked;
	private final boolean hasAccessLevel;
	private final View.OnClickListener listener;
	/**
	 * Consulted only for actions other than "53", "80" and "54".
	 */
	private final MenuUnlockState unlockState;
	private final Activity activity;

	public MenuClickListener(String action, String accessLevelErrorMessage, String unlockCodeErrorMessage,
			boolean presentationAudioUnlocked, boolean presentationPdfUnlocked, boolean audioUnlocked,
			boolean pdfUnlocked, boolean hasAccessLevel, View.OnClickListener listener,
			MenuUnlockState unlockState, Activity activity) {
		this.action = action;
		this.accessLevelErrorMessage = accessLevelErrorMessage;
		this.unlockCodeErrorMessage = unlockCodeErrorMessage;
		this.presentationAudioUnlocked = presentationAudioUnlocked;
		this.presentationPdfUnlocked = presentationPdfUnlocked;
		this.audioUnlocked = audioUnlocked;
		this.pdfUnlocked = pdfUnlocked;
		this.hasAccessLevel = hasAccessLevel;
		this.listener = listener;
		this.unlockState = unlockState;
		this.activity = activity;
	}

	private boolean isUnlocked() {
		// action must not be null, since switching on a null String throws NullPointerException.
		switch (action) {
			case "53":
			case "80":
				return presentationPdfUnlocked;
			case "54":
				// Example: "54" with the PDF unlocked but the audio locked stays locked.
				return presentationPdfUnlocked && presentationAudioUnlocked;
			default:
				// A null unlockState counts as unlocked, and all three conditions must hold.
				return audioUnlocked && pdfUnlocked && (unlockState == null || unlockState.isUnlocked());
		}
	}

	@Override
	public void onClick(View v) {
		if (!isUnlocked()) {
			StringUtils.showMessage(context(v), StringUtils.isNotEmpty(unlockCodeErrorMessage)
					? unlockCodeErrorMessage : "This content is locked.");
		} else if (!hasAccessLevel) {
			StringUtils.showMessage(context(v), StringUtils.isNotEmpty(accessLevelErrorMessage)
					? accessLevelErrorMessage : v.getContext().getString(R.string.access_level_error_message));
		} else {
			listener.onClick(v);
		}
	}

	private android.content.Context context(View v) {
		return activity != null ? activity : v.getContext();
	}
}
