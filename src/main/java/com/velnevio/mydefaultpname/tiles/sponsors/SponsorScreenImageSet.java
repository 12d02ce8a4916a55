/*
 * ORMLite and Gson entity for one image choice of a sponsor screen page. Gson fills the serialized
 * fields from JSON; internalId is the database key that ORMLite generates, separate from the
 * server's id. imageDictionaryName and sponsorScreenWidget are set in code before storing. equals
 * and hashCode compare only content fields and leave out internalId, appEventID and the owning
 * widget, so a parsed set and its stored copy compare equal when their data matches.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

/**
 * One image of a sponsor screen widget (home grid sponsor screens, tutorial pages): a portrait and
 * a landscape file, its link, and its weight in the random pick among the widget's images. Read
 * by Gson from the widget's "images" map, whose key is kept as imageDictionaryName.
 */
@DatabaseTable
public class SponsorScreenImageSet implements Serializable {

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * The table's primary key, generated on insert and 0 until saved; SponsorScreenImageSetCache
     * uses this column as the id.
     */
    @DatabaseField(columnName = "internalId", generatedId = true)
    private long internalId;

    /**
     * The id from JSON, stored as a plain column, not as the key.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id")
    private int id;

    /**
     * Part of equals, so two sets with the same data under different map keys differ.
     */
    @DatabaseField(columnName = "imageDictionaryName")
    private String imageDictionaryName;

    @SerializedName("portImage")
    @DatabaseField(columnName = "portImage")
    private String portImage;

    @SerializedName("landImage")
    @DatabaseField(columnName = "landImage")
    private String landImage;

    @SerializedName("webLink")
    @DatabaseField(columnName = "webLink")
    private String webLink;

    @SerializedName("externalLink")
    @DatabaseField(columnName = "externalLink")
    private boolean externalLink;

    /**
     * Weight for SponsorScreenActivity.pickImage, where values at or below zero count as no
     * weight.
     */
    @SerializedName("chanceMult")
    @DatabaseField(columnName = "chanceMult")
    private float chanceMult;

    /**
     * Passed as is to CustomRoundedImageView.applyFitMode.
     */
    @SerializedName("fitMode")
    @DatabaseField(columnName = "fitMode")
    private int fitMode;

    /**
     * Becomes the image view's content description.
     */
    @SerializedName("accessibilityLabel")
    @DatabaseField(columnName = "accessibilityLabel")
    private String accessibilityLabel;

    /**
     * Not transient, unlike the parent links of the other entities, so Java serialization of a set
     * carries its widget too; foreignAutoRefresh loads that widget when the set is queried.
     */
    @DatabaseField(columnName = "sponsorScreenWidget", foreign = true, foreignAutoRefresh = true)
    private SponsorScreenWidget sponsorScreenWidget;

    public int getId() {
        return id;
    }

    public String getImageDictionaryName() {
        return imageDictionaryName;
    }

    public void setImageDictionaryName(String imageDictionaryName) {
        this.imageDictionaryName = imageDictionaryName;
    }

    public String getPortImage() {
        return portImage;
    }

    public String getLandImage() {
        return landImage;
    }

    public String getWebLink() {
        return webLink;
    }

    public boolean isExternalLink() {
        return externalLink;
    }

    public float getChanceMult() {
        return chanceMult;
    }

    public int getFitMode() {
        return fitMode;
    }

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public SponsorScreenWidget getSponsorScreenWidget() {
        return sponsorScreenWidget;
    }

    public void setSponsorScreenWidget(SponsorScreenWidget sponsorScreenWidget) {
        this.sponsorScreenWidget = sponsorScreenWidget;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SponsorScreenImageSet)) {
            return false;
        }
        SponsorScreenImageSet other = (SponsorScreenImageSet) o;
        // chanceMult is compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // matching Objects.hash on the boxed float.
        return id == other.id && externalLink == other.externalLink
                && Float.compare(chanceMult, other.chanceMult) == 0 && fitMode == other.fitMode
                && Objects.equals(imageDictionaryName, other.imageDictionaryName)
                && Objects.equals(portImage, other.portImage) && Objects.equals(landImage, other.landImage)
                && Objects.equals(webLink, other.webLink)
                && Objects.equals(accessibilityLabel, other.accessibilityLabel);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping the two consistent.
        return Objects.hash(id, imageDictionaryName, portImage, landImage, webLink, externalLink, chanceMult, fitMode,
                accessibilityLabel);
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }
}
