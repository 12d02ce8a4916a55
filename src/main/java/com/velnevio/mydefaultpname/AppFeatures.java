/*
 * Answers, for each section, whether the current event's config turns it on, so callers can skip
 * sections that don't exist. Every check is false when no config was given and otherwise asks the
 * config. hasSocial alone combines several config values and labels. showAudio simply follows
 * hasPresentations.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.labels.LabelProvider;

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

    /**
     * The social menu (MenuActivity, menu 14) has an entry: a Twitter or Facebook label, Photos
     * unless the camera is suppressed, or a LinkedIn or Instagram page with its label.
     */
    public boolean hasSocial() {
        if (config == null) {
            return false;
        }
        // Labels are looked up by number in the config's label list; 14 and 20 are used here only
        // as the LinkedIn and Instagram entry labels.
        LabelProvider labels = new LabelProvider(config.getLabels());
        // && binds tighter than ||, so LinkedIn and Instagram each count only when both the URL
        // and the label are set. An unsuppressed camera is enough on its own, so with no social
        // labels or URLs at all the result is still true unless suppressCamera is true.
        return StringUtils.isNotEmpty(config.getLabelTwitter())
                || StringUtils.isNotEmpty(config.getLabelFacebook())
                || !config.suppressCamera()
                || StringUtils.isNotEmpty(config.getLinkedInURL()) && StringUtils.isNotEmpty(labels.getLabel(14))
                || StringUtils.isNotEmpty(config.getInstagramURL()) && StringUtils.isNotEmpty(labels.getLabel(20));
    }

    /** Presentation audio lives in the presentations, which the audio pad opens. */
    public boolean showAudio() {
        return hasPresentations();
    }
}
