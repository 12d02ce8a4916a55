/*
 * Holds the presentation display options that Gson reads from event JSON; each field is bound to
 * its JSON key by SerializedName and exposed through a getter. Missing keys keep the field
 * initializers, but Gson writes an explicit JSON null into object fields, and only
 * getBrowseByTitleBCF guards against that. equals and hashCode cover every field, so two loaded
 * configurations can be compared, while toString prints only four of them.
 */
package com.velnevio.mydefaultpname.presentations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * The "presentations" section of the event JSON. The initializers are the values used when the
 * section or a key is missing: date and time shown, two title lines, day buttons as "EEE\nMMM d"
 * (tablets) and "EEE\nd" (phones).
 */
public class PresentationSettings implements Serializable {

    /** Build code filters whose presentations browse-by-title leaves out. */
    @SerializedName("browseByTitleBCF")
    private String[] browseByTitleBCF = new String[0];

    /**
     * A primitive boolean, so a JSON null leaves the true default in place.
     */
    @SerializedName("showDateTime")
    private boolean showDateTime = true;

    /** 1 places the abstract above the presenters; any other value below them. */
    @SerializedName("abstractDisplayMode")
    private int abstractDisplayMode;

    /**
     * Day button text for tablets; the embedded line break splits it over two lines.
     */
    @SerializedName("presentationDayButtonFormat")
    private String presentationDayButtonFormat = "EEE\nMMM d";

    /**
     * Phone variant of the presentation day button text, shorter because it drops the month.
     */
    @SerializedName("presentationDayButtonPhoneFormat")
    private String presentationDayButtonPhoneFormat = "EEE\nd";

    /**
     * The same two day button texts for the my plan screen, with the same defaults.
     */
    @SerializedName("myPlanDayButtonFormat")
    private String myPlanDayButtonFormat = "EEE\nMMM d";

    @SerializedName("myPlanDayButtonPhoneFormat")
    private String myPlanDayButtonPhoneFormat = "EEE\nd";

    /**
     * Off unless the JSON turns super sessions on.
     */
    @SerializedName("superSessionsEnabled")
    private boolean superSessionsEnabled;

    /**
     * Empty by default rather than null; a JSON null still makes it null.
     */
    @SerializedName("browseBySuperSessionLabel")
    private String browseBySuperSessionLabel = "";

    @SerializedName("tabbedBrowseByDayEnabled")
    private boolean tabbedBrowseByDayEnabled;

    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("superSessionTimeDisplayMode")
    private int superSessionTimeDisplayMode;

    /**
     * Title line counts for session and super session rows, 2 each by default; an explicit 0 in
     * the JSON is kept as 0.
     */
    @SerializedName("numberOfSessionLines")
    private int numberOfSessionLines = 2;

    @SerializedName("numberOfSuperSessionLines")
    private int numberOfSuperSessionLines = 2;

    /** CE credit line of a presentation: colour (hex), text before and after the hours. */
    @SerializedName("ceCreditColor")
    private String ceCreditColor = "#000000";

    /**
     * Texts before and after the credit hours, empty by default and null only when the JSON sends
     * null.
     */
    @SerializedName("ceStartingText")
    private String ceStartingText = "";

    @SerializedName("ceEndingText")
    private String ceEndingText = "";

    /** My plan's credit bar: shown flag, colours (hex), texts around the total and its link. */
    @SerializedName("myPlanShowCredBar")
    private String myPlanShowCredBar;

    /**
     * The credit bar colours default to a black background and white text, as hex strings.
     */
    @SerializedName("myPlanCredBarBgColor")
    private String myPlanCredBarBgColor = "#000000";

    @SerializedName("myPlanCredBarTextColor")
    private String myPlanCredBarTextColor = "#FFFFFF";

    /**
     * Texts around the credit total, empty when the key is missing.
     */
    @SerializedName("myPlanTotalCreditsBarStartingText")
    private String myPlanTotalCreditsBarStartingText = "";

    @SerializedName("myPlanTotalCreditsBarEndingText")
    private String myPlanTotalCreditsBarEndingText = "";

    /**
     * No initializer, so this is null when the JSON lacks the key, as are myPlanShowCredBar and
     * myPlanLinkIsExternal.
     */
    @SerializedName("myPlanBarURL")
    private String myPlanBarURL;

    @SerializedName("myPlanLinkIsExternal")
    private String myPlanLinkIsExternal;

    public String[] getBrowseByTitleBCF() {
        // Returns an empty array instead of null, so callers can loop without a null check; the
        // stored array itself is returned, not a copy.
        return browseByTitleBCF == null ? new String[0] : browseByTitleBCF;
    }

    public boolean isShowDateTime() {
        return showDateTime;
    }

    public int getAbstractDisplayMode() {
        return abstractDisplayMode;
    }

    public String getPresentationDayButtonFormat() {
        return presentationDayButtonFormat;
    }

    public String getPresentationDayButtonPhoneFormat() {
        return presentationDayButtonPhoneFormat;
    }

    public String getMyPlanDayButtonFormat() {
        return myPlanDayButtonFormat;
    }

    public String getMyPlanDayButtonPhoneFormat() {
        return myPlanDayButtonPhoneFormat;
    }

    public boolean isSuperSessionsEnabled() {
        return superSessionsEnabled;
    }

    public String getBrowseBySuperSessionLabel() {
        return browseBySuperSessionLabel;
    }

    public boolean isTabbedBrowseByDayEnabled() {
        return tabbedBrowseByDayEnabled;
    }

    public int getSuperSessionTimeDisplayMode() {
        return superSessionTimeDisplayMode;
    }

    public int getNumberOfSessionLines() {
        return numberOfSessionLines;
    }

    public int getNumberOfSuperSessionLines() {
        return numberOfSuperSessionLines;
    }

    public String getCeCreditColor() {
        return ceCreditColor;
    }

    public String getCeStartingText() {
        return ceStartingText;
    }

    public String getCeEndingText() {
        return ceEndingText;
    }

    public String getMyPlanShowCredBar() {
        return myPlanShowCredBar;
    }

    public String getMyPlanCredBarBgColor() {
        return myPlanCredBarBgColor;
    }

    public String getMyPlanCredBarTextColor() {
        return myPlanCredBarTextColor;
    }

    public String getMyPlanTotalCreditsBarStartingText() {
        return myPlanTotalCreditsBarStartingText;
    }

    public String getMyPlanTotalCreditsBarEndingText() {
        return myPlanTotalCreditsBarEndingText;
    }

    public String getMyPlanBarURL() {
        return myPlanBarURL;
    }

    public String getMyPlanLinkIsExternal() {
        return myPlanLinkIsExternal;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once; anything that is not a PresentationSettings,
        // including null, is unequal.
        if (o == this) {
            return true;
        }
        if (!(o instanceof PresentationSettings)) {
            return false;
        }
        PresentationSettings other = (PresentationSettings) o;
        // Compares the array element by element with Arrays.equals and every other field by value,
        // with Objects.equals allowing nulls on either side.
        return Arrays.equals(browseByTitleBCF, other.browseByTitleBCF) && showDateTime == other.showDateTime
                && abstractDisplayMode == other.abstractDisplayMode
                && Objects.equals(presentationDayButtonFormat, other.presentationDayButtonFormat)
                && Objects.equals(presentationDayButtonPhoneFormat, other.presentationDayButtonPhoneFormat)
                && Objects.equals(myPlanDayButtonFormat, other.myPlanDayButtonFormat)
                && Objects.equals(myPlanDayButtonPhoneFormat, other.myPlanDayButtonPhoneFormat)
                && superSessionsEnabled == other.superSessionsEnabled
                && Objects.equals(browseBySuperSessionLabel, other.browseBySuperSessionLabel)
                && tabbedBrowseByDayEnabled == other.tabbedBrowseByDayEnabled
                && superSessionTimeDisplayMode == other.superSessionTimeDisplayMode
                && numberOfSessionLines == other.numberOfSessionLines
                && numberOfSuperSessionLines == other.numberOfSuperSessionLines
                && Objects.equals(ceCreditColor, other.ceCreditColor)
                && Objects.equals(ceStartingText, other.ceStartingText)
                && Objects.equals(ceEndingText, other.ceEndingText)
                && Objects.equals(myPlanShowCredBar, other.myPlanShowCredBar)
                && Objects.equals(myPlanCredBarBgColor, other.myPlanCredBarBgColor)
                && Objects.equals(myPlanCredBarTextColor, other.myPlanCredBarTextColor)
                && Objects.equals(myPlanTotalCreditsBarStartingText, other.myPlanTotalCreditsBarStartingText)
                && Objects.equals(myPlanTotalCreditsBarEndingText, other.myPlanTotalCreditsBarEndingText)
                && Objects.equals(myPlanBarURL, other.myPlanBarURL)
                && Objects.equals(myPlanLinkIsExternal, other.myPlanLinkIsExternal);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, the array by content, so equal settings
        // always give equal hashes.
        return 31 * Objects.hash(showDateTime, abstractDisplayMode, presentationDayButtonFormat,
                presentationDayButtonPhoneFormat, myPlanDayButtonFormat, myPlanDayButtonPhoneFormat,
                superSessionsEnabled, browseBySuperSessionLabel, tabbedBrowseByDayEnabled,
                superSessionTimeDisplayMode, numberOfSessionLines, numberOfSuperSessionLines, ceCreditColor,
                ceStartingText, ceEndingText, myPlanShowCredBar, myPlanCredBarBgColor, myPlanCredBarTextColor,
                myPlanTotalCreditsBarStartingText, myPlanTotalCreditsBarEndingText, myPlanBarURL,
                myPlanLinkIsExternal) + Arrays.hashCode(browseByTitleBCF);
    }

    @Override
    public String toString() {
        // Prints only the title filter array and three flags; the other fields do not appear.
        return "PresentationSettings(browseByTitleBCF=" + Arrays.toString(browseByTitleBCF)
                + ", showDateTime=" + showDateTime + ", superSessionsEnabled=" + superSessionsEnabled
                + ", tabbedBrowseByDayEnabled=" + tabbedBrowseByDayEnabled + ")";
    }
}
