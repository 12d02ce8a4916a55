/*
 * Decides whether an account role gets the configured speaker menu JSON.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.List;

/**
 * Picks the speaker menu for an account role.
 */
public class PresenterRoleFilter {

	private final ConfigInfo configInfo;

	public PresenterRoleFilter(ConfigInfo configInfo) {
		this.configInfo = configInfo;
	}

	/**
	 * The configured speaker menu JSON when the role is one of roles, otherwise an empty string
	 * (no menu).
	 */
	public String getMenuJson(String role, List<String> roles) {
		// A null roles list, or one without this role, yields the empty string.
		return roles != null && roles.contains(role) ? configInfo.getPresenterJson() : "";
	}
}
