/*
 * ORMLite and Gson entity for one sponsor screen page. Its images exist in two forms: the images
 * map that Gson fills from JSON, which is not a column, and imageSet, the eager foreign collection
 * of SponsorScreenImageSet rows that ORMLite loads for a stored page. The page belongs to a
 * SponsorScreen through the sponsorScreen column and points to one SponsorScreenProgress row,
 * auto-refreshed on load. equals and hashCode cover the JSON-side content only, so a freshly
 * parsed page and its stored copy differ when one has the map and the other only the collection.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * One timed page of a sponsor screen (also a tutorial page): its images by name, background
 * colour ("r,g,b,a"), seconds shown, whether a swipe moves on, and its progress bar. Gson fills
 * images from JSON; stored rows keep them in imageSet.
 */
@DatabaseTable
public class SponsorScreenWidget implements Serializable {

    /**
     * Generated key; SponsorScreenImageSet rows store this value in their sponsorScreenWidget
     * column.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @SerializedName("images")
    private Map<String, SponsorScreenImageSet> images;

    /**
     * Eager, so reading a page loads all its image sets.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<SponsorScreenImageSet> imageSet;

    @SerializedName("bgRGBA")
    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    /**
     * SponsorScreenActivity multiplies this by 1000 and rounds, so 0 gives a 1 ms page.
     */
    @SerializedName("timeInterval")
    @DatabaseField(columnName = "timeInterval")
    private double timeInterval;

    @SerializedName("flickEnabled")
    @DatabaseField(columnName = "flickEnabled")
    private boolean flickEnabled;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * No foreignAutoRefresh, so on a loaded page this object carries only the screen's id.
     */
    @DatabaseField(columnName = "sponsorScreen", foreign = true)
    private transient SponsorScreen sponsorScreen;

    /** The page's colours as the JSON gives them; only the background is kept (bgRGBA). */
    @SerializedName("colorsHash")
    private ColorsHash colorsHash;

    /**
     * The column holds only the progress row's id, so that row needs its id when this page is
     * stored.
     */
    @SerializedName("progress")
    @DatabaseField(columnName = "progress", foreign = true, foreignAutoRefresh = true)
    private SponsorScreenProgress progress;

    /** The images read from JSON by their name; null for a widget without the "images" key. */
    public Map<String, SponsorScreenImageSet> getImages() {
        return images;
    }

    /** The stored images of a widget row (empty before it is saved). */
    public Collection<SponsorScreenImageSet> getImageSet() {
        // An immutable empty list stands in for null, so SponsorScreenActivity can copy it without
        // a check.
        return imageSet == null ? Collections.<SponsorScreenImageSet>emptyList() : imageSet;
    }

    public String getBgRGBA() {
        return bgRGBA;
    }

    public void setBgRGBA(String bgRGBA) {
        this.bgRGBA = bgRGBA;
    }

    /** Seconds the page is shown. */
    public double getTimeInterval() {
        return timeInterval;
    }

    public boolean isFlickEnabled() {
        return flickEnabled;
    }

    public SponsorScreenProgress getProgress() {
        return progress;
    }

    public void setProgress(SponsorScreenProgress progress) {
        this.progress = progress;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public void setSponsorScreen(SponsorScreen sponsorScreen) {
        this.sponsorScreen = sponsorScreen;
    }

    public ColorsHash getColorsHash() {
        return colorsHash;
    }

    /** The "colorsHash" object of a page: {"backgroundColor": "r,g,b,a"}. */
    public static class ColorsHash implements Serializable {
        @SerializedName("backgroundColor")
        private String backgroundColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SponsorScreenWidget)) {
            return false;
        }
        SponsorScreenWidget other = (SponsorScreenWidget) o;
        // Leaves out id, appEventID, sponsorScreen, colorsHash and imageSet, so two stored pages
        // with equal settings and null images compare equal.
        return Double.compare(timeInterval, other.timeInterval) == 0 && flickEnabled == other.flickEnabled
                && Objects.equals(images, other.images) && Objects.equals(bgRGBA, other.bgRGBA)
                && Objects.equals(progress, other.progress);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return Objects.hash(images, bgRGBA, timeInterval, flickEnabled, progress);
    }
}
