/*
 * Answers four visibility questions by checking whether the account's role appears in the matching
 * role list of the boost settings. Every check needs both the boost settings and a role.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.config.BoostSettings;

import java.util.List;

/**
 * What the account's role may see, by the event's boost settings: each boost role list names the
 * roles that get that extra content. Without a role or boost settings nothing extra is shown.
 */
public class AccountSettings {

	private final String role;
	private final BoostSettings boostSettings;

	/**
	 * Either argument may be null, and every check then answers false.
	 */
	public AccountSettings(String role, BoostSettings boostSettings) {
		this.role = role;
		this.boostSettings = boostSettings;
	}

	/** VIP presenter status, VIP and ARS notes. */
	public boolean canSeeVip() {
		return boostSettings != null && hasRole(boostSettings.getBoostPresenterRoles());
	}

	/** The speaker notes of presenters. */
	public boolean canSeeSpeakerNotes() {
		return boostSettings != null && hasRole(boostSettings.getBoostSpeakerRoles());
	}

	/** The boost content of presentations (their notes). */
	public boolean isBoostEnabled() {
		return boostSettings != null && hasRole(boostSettings.getBoostPresentationRoles());
	}

	/** App users who have not shared their profile. */
	public boolean canViewUnsharedUsers() {
		return boostSettings != null && hasRole(boostSettings.getBoostAppUserRoles());
	}

	private boolean hasRole(List<String> roles) {
		// Matching is exact string equality through List.contains, so "Speaker" is not found in a
		// list holding "speaker".
		return role != null && roles.contains(role);
	}
}
