package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * Which sections the loaded event offers, read from its config: the home menu image only opens
 * the sections that exist. With no config loaded, no section exists.
 */
public class AppFeatures {

    private final ConfigInfo config;

    public AppFeatures(ConfigInfo config) {
        this.config = config;
    }

    public boolean hasPresentations() {
        return config != null && config.hasPresentations();
    }

    public boolean hasPosters() {
        return config != null && config.hasPosters();
    }

    public boolean hasAttendees() {
        return config != null && config.hasAttendees();
    }

    public boolean hasAppUsers() {
        return config != null && config.hasAppUsers();
    }

    public boolean hasExhibitors() {
        return config != null && config.hasExhibitors();
    }

    public boolean showSpeakerBios() {
        return config != null && config.showSpeakerBios();
    }

    /** The social menu has an entry: a Facebook, Twitter, Instagram or LinkedIn page. */
    public boolean hasSocial() {
        return config != null && (StringUtils.isNotEmpty(config.getFacebookURL())
                || StringUtils.isNotEmpty(config.getTwitterURL())
                || StringUtils.isNotEmpty(config.getInstagramURL())
                || StringUtils.isNotEmpty(config.getLinkedInURL()));
    }

    /** Presentation audio lives in the presentations, which the audio pad opens. */
    public boolean showAudio() {
        return hasPresentations();
    }
}
