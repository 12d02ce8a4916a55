/*
 * ORMLite and Gson entity for a page's progress bar settings. Gson fills the serialized fields,
 * and ORMLite adds a generated id. The appEventID set through its setter is stored but takes no
 * part in equality. SponsorScreenWidget links to a row of this table through its progress column
 * and compares progress values with equals.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

/**
 * The progress bar of a timed sponsor screen widget: shown or not, its margin from the short
 * screen edges (px), its height (a vertical scale) and its colours ("r,g,b,a" or hex).
 */
@DatabaseTable
public class SponsorScreenProgress implements Serializable {

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * Generated on insert and left out of equals and hashCode, so a parsed object and its stored
     * copy compare equal.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * SponsorScreenActivity shows the bar only when this is true; otherwise the bar is set to
     * GONE.
     */
    @SerializedName("enabled")
    @DatabaseField(columnName = "enabled")
    private boolean enabled;

    @SerializedName("shortEdgeMargin")
    @DatabaseField(columnName = "shortEdgeMargin")
    private int shortEdgeMargin;

    @SerializedName("barHeight")
    @DatabaseField(columnName = "barHeight")
    private double barHeight;

    /**
     * SponsorScreenActivity parses this to tint the bar's progress drawable; bgRGBA becomes the
     * bar's background colour.
     */
    @SerializedName("fgRGBA")
    @DatabaseField(columnName = "fgRGBA")
    private String fgRGBA;

    @SerializedName("bgRGBA")
    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    public boolean isEnabled() {
        return enabled;
    }

    public int getShortEdgeMargin() {
        return shortEdgeMargin;
    }

    public double getBarHeight() {
        return barHeight;
    }

    public String getFgRGBA() {
        return fgRGBA;
    }

    public String getBgRGBA() {
        return bgRGBA;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SponsorScreenProgress)) {
            return false;
        }
        SponsorScreenProgress other = (SponsorScreenProgress) o;
        // Double.compare makes NaN heights equal to each other and tells 0.0 from -0.0, matching
        // the boxed value in hashCode.
        return enabled == other.enabled && shortEdgeMargin == other.shortEdgeMargin
                && Double.compare(barHeight, other.barHeight) == 0 && Objects.equals(fgRGBA, other.fgRGBA)
                && Objects.equals(bgRGBA, other.bgRGBA);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, shortEdgeMargin, barHeight, fgRGBA, bgRGBA);
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }
}
