/*
 * Picks the secondary menu JSON for a role: the configured team member secondary menu when the
 * role is in the given list, otherwise an empty string, which the details screen treats as no
 * menu.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.List;

public class TeamMemberMenuResolver {
    private ConfigInfo configInfo;

    public TeamMemberMenuResolver(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public String resolveSecondaryMenu(String role, List<String> roles) {
        return roles.contains(role) ? this.configInfo.getMeetingPlannerTeamMemberSecondaryMenuJson() : "";
    }
}
