/*
 * Gives out one fixed presentation menu JSON from the config, but only to callers whose role is
 * listed in the event's boost role list.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.List;

/**
 * The boost (tertiary) menu of a presentation: the meeting planner's presentation menu JSON for
 * the roles the event's boost settings name.
 */
public class BoostMenuResolver {

	private final ConfigInfo configInfo;

	public BoostMenuResolver(ConfigInfo configInfo) {
		this.configInfo = configInfo;
	}

	/**
	 * The menu JSON when role is one of roles, otherwise an empty string, which callers treat as
	 * "no menu".
	 */
	public String resolveActions(String role, List<String> roles) {
		// The same JSON comes back whichever listed role matches; it is not narrowed down per
		// role.
		return roles.contains(role) ? configInfo.getMeetingPlannerPresentationSecondaryMenuJson() : "";
	}
}
