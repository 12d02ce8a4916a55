/*
 * Holds the expo section's one flag as Gson reads it, with value equality so two sections compare
 * by that flag alone.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "expo" section of the event JSON.
 */
public class ExpoSettings implements Serializable {

    /** True hides the booth index ordering of the exhibitor list. */
    @SerializedName("boothIndexHidden")
    private boolean boothIndexHidden;

    public boolean isBoothIndexHidden() {
        return boothIndexHidden;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExpoSettings && boothIndexHidden == ((ExpoSettings) o).boothIndexHidden;
    }

    @Override
    public int hashCode() {
        // The same values Boolean.hashCode gives for true and false, consistent with equals.
        return boothIndexHidden ? 1231 : 1237;
    }

    @Override
    public String toString() {
        return "ExpoSettings(boothIndexHidden=" + boothIndexHidden + ")";
    }
}
