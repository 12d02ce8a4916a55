/*
 * Carries the session profile options that Gson reads from the sessions section. Gson builds it
 * through the implicit no-argument constructor, so the two colour initialisers apply whenever the
 * JSON omits those keys. The flags and the display mode fall back to false and 0. equals and
 * hashCode cover the same seven fields, so two sections that differ only in the display mode are
 * unequal.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The "sessions" section of the event JSON: what a session's profile page shows. The session type
 * colours are hex strings; they default to white text on black.
 */
public class SessionSettings implements Serializable {

    /**
     * False when the key is absent, like the three flags below.
     */
    @SerializedName("showMbuildCodeOnSessionProfile")
    private boolean showMbuildCodeOnSessionProfile;

    @SerializedName("showSessionTrack")
    private boolean showSessionTrack;

    @SerializedName("showSessionType")
    private boolean showSessionType;

    @SerializedName("showSessionLocation")
    private boolean showSessionLocation;

    @SerializedName("sessionTypeForegroundColor")
    private String sessionTypeForegroundColor = "#FFFFFF";

    /**
     * Black unless the JSON gives a colour, pairing with the white text default above.
     */
    @SerializedName("sessionTypeBackgroundColor")
    private String sessionTypeBackgroundColor = "#000000";

    /** 1 puts the abstract below the custom fields and the presenters and badges below it. */
    @SerializedName("sessionAbstractScreenDisplayMode")
    private int sessionAbstractScreenDisplayMode;

    public boolean getShowMbuildCodeOnSessionProfile() {
        return showMbuildCodeOnSessionProfile;
    }

    public boolean getShowSessionTrack() {
        return showSessionTrack;
    }

    public boolean getShowSessionType() {
        return showSessionType;
    }

    public boolean getShowSessionLocation() {
        return showSessionLocation;
    }

    public String getSessionTypeForegroundColor() {
        return sessionTypeForegroundColor;
    }

    public String getSessionTypeBackgroundColor() {
        return sessionTypeBackgroundColor;
    }

    public int getSessionAbstractScreenDisplayMode() {
        return sessionAbstractScreenDisplayMode;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof SessionSettings)) {
            return false;
        }
        SessionSettings other = (SessionSettings) o;
        // Objects.equals treats two null colours as equal and a null against a string as unequal,
        // without throwing.
        return showMbuildCodeOnSessionProfile == other.showMbuildCodeOnSessionProfile
                && showSessionTrack == other.showSessionTrack && showSessionType == other.showSessionType
                && showSessionLocation == other.showSessionLocation
                && Objects.equals(sessionTypeForegroundColor, other.sessionTypeForegroundColor)
                && Objects.equals(sessionTypeBackgroundColor, other.sessionTypeBackgroundColor)
                && sessionAbstractScreenDisplayMode == other.sessionAbstractScreenDisplayMode;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the seven values and combines them in this order; it must keep
        // listing every field that equals compares.
        return Objects.hash(showMbuildCodeOnSessionProfile, showSessionTrack, showSessionType, showSessionLocation,
                sessionTypeForegroundColor, sessionTypeBackgroundColor, sessionAbstractScreenDisplayMode);
    }

    @Override
    public String toString() {
        return "SessionSettings(showMbuildCodeOnSessionProfile=" + showMbuildCodeOnSessionProfile
                + ", showSessionTrack=" + showSessionTrack + ", showSessionType=" + showSessionType
                + ", showSessionLocation=" + showSessionLocation + ", sessionTypeForegroundColor="
                + sessionTypeForegroundColor + ", sessionTypeBackgroundColor=" + sessionTypeBackgroundColor
                + ", sessionAbstractScreenDisplayMode=" + sessionAbstractScreenDisplayMode + ")";
    }
}
