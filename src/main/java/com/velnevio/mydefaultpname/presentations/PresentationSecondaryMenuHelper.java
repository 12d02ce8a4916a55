/*
 * Returns the configured secondary menu JSON only when the room id is in the allowed list. Any
 * other room id gets an empty string.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.List;

public class PresentationSecondaryMenuHelper {

	private ConfigInfo configInfo;
	
	public PresentationSecondaryMenuHelper(ConfigInfo configInfo) {
		super();
		this.configInfo = configInfo;
	}
	
	public String getSecondaryMenuFor(String roomId, List<String> allowedRoomIds) {
		if (allowedRoomIds.contains(roomId)) {
            return configInfo.getMeetingPlannerPresentationSecondaryMenuJson();
        }
		return "";
	}
}
