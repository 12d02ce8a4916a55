/*
 * Carries the reloaded ConfigInfo itself, so a subscriber reads it from the event instead of
 * fetching it again.
 */
package com.velnevio.mydefaultpname.event;

import com.velnevio.mydefaultpname.config.ConfigInfo;

/** Posted when the event's ConfigInfo has been (re)loaded. */
public class ConfigChangedEvent {

    private final ConfigInfo configInfo;

    public ConfigChangedEvent(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }
}
