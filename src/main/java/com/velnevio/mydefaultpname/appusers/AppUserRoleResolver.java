/*
 * Decides whether an account role gets the app-user tertiary menu by checking the role against a
 * list the caller supplies, and returns the JSON the config holds.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.List;

/**
 * Picks the app user tertiary menu for an account role.
 */
public class AppUserRoleResolver {

	private final ConfigInfo configInfo;

	public AppUserRoleResolver(ConfigInfo configInfo) {
		this.configInfo = configInfo;
	}

	/** The app user menu JSON for boost roles (roles that may see the phone actions), otherwise "". */
	public String resolveMenu(String role, List<String> roles) {
		// A null list and a role missing from the list both give the empty string, never null.
		return roles != null && roles.contains(role) ? configInfo.getAppUserJson() : "";
	}
}
