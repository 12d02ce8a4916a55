/*
 * Holds poster list styling and display options read from JSON by Gson through the serialized
 * names. The color getters parse the stored strings on every call and pass a per-getter fallback
 * to StringUtils.parseColor, so callers always receive an int. Equality compares the parsed colors
 * plus a few raw strings. hashCode mixes only a subset of those fields, which keeps equal objects
 * hashing alike.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PosterSettings {

    @SerializedName("bgColor")
    private String backgroundColor;

    @SerializedName("fgColor")
    private String foregroundColor;

    @SerializedName("cellTextColor")
    private String cellTextColor;

    @SerializedName("headBgColor")
    private String headerBackgroundColor;

    @SerializedName("headTextColor")
    private String headerTextColor;

    @SerializedName("audioLabelColor")
    private String audioLabelColor;

    @SerializedName("indexFgColor")
    private String indexForegroundColor;

    @SerializedName("indexBgColor")
    private String indexBackgroundColor;

    @SerializedName("thumbBorderColor")
    private String thumbnailBorderColor;

    @SerializedName("posterEmbargoDate")
    private String posterEmbargoDate;
    
    /**
     * Initialized to "Track". That value remains when the JSON has no posterTrackLabel key, since
     * Gson builds the object through the default constructor.
     */
    @SerializedName("posterTrackLabel")
    private String posterTrackLabel = "Track";
    
    /**
     * Returns the parsed value of the stored string, with the second argument given to parseColor
     * as the default. The defaults differ from getter to getter.
     */
    public int getBackgroundColor() {
        return StringUtils.parseColor(backgroundColor, 0x00000000);
    }

    public int getForegroundColor() {
        return StringUtils.parseColor(foregroundColor, 0xFFFFFFFF);
    }

    public int getCellTextColor() {
        return StringUtils.parseColor(cellTextColor, 0xFFFFFFFF);
    }

    public int getHeaderBackgroundColor() {
        return StringUtils.parseColor(headerBackgroundColor, 0xFF000000);
    }

    public int getHeaderTextColor() {
        return StringUtils.parseColor(headerTextColor, 0xFFFFFFFF);
    }

    public int getAudioLabelColor() {
        // The default here comes from Color.parseColor on a literal, evaluated on every call.
        return StringUtils.parseColor(audioLabelColor, Color.parseColor("#00BCEB"));
    }

    public int getIndexForegroundColor() {
        return StringUtils.parseColor(indexForegroundColor, 0xFFFFFFFF);
    }

    public int getIndexBackgroundColor() {
        return StringUtils.parseColor(indexBackgroundColor, 0xFF000000);
    }
    
    /**
     * Raw string returned unparsed; it is not part of equals, hashCode or toString.
     */
    public String getPosterEmbargoDate() {
        return this.posterEmbargoDate;
    }

    /**
     * Raw string; it is compared in equals but not mixed into hashCode.
     */
    public String getShowDateTime() {
        return showDateTime;
    }
    
    @SerializedName("showDateTime")
    private String showDateTime;
    
    /**
     * posterARS has no getter here; it takes part only in equals.
     */
    @SerializedName("posterARS")
    private String posterARS;



	public String getPosterTrackLabel() {
		return this.posterTrackLabel;
	}

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PosterSettings)) {
            return false;
        }
        PosterSettings other = (PosterSettings) o;
        // Colors are compared after parsing, so two different strings that parse to the same int
        // count as equal.
        if (getBackgroundColor() != other.getBackgroundColor()) {
            return false;
        }
        if (getForegroundColor() != other.getForegroundColor()) {
            return false;
        }
        if (getCellTextColor() != other.getCellTextColor()) {
            return false;
        }
        if (getHeaderBackgroundColor() != other.getHeaderBackgroundColor()) {
            return false;
        }
        if (getHeaderTextColor() != other.getHeaderTextColor()) {
            return false;
        }
        if (getAudioLabelColor() != other.getAudioLabelColor()) {
            return false;
        }
        if (getIndexForegroundColor() != other.getIndexForegroundColor()) {
            return false;
        }
        if (getIndexBackgroundColor() != other.getIndexBackgroundColor()) {
            return false;
        }
        // The remaining fields are compared as raw strings with Objects.equals, which treats two
        // nulls as equal.
        if (!Objects.equals(thumbnailBorderColor, other.thumbnailBorderColor)) {
            return false;
        }
        if (!Objects.equals(posterARS, other.posterARS)) {
            return false;
        }
        if (!Objects.equals(showDateTime, other.showDateTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each value in with a multiplier of 59, and a null border color contributes 43.
        // Every field used here is also checked in equals, so equal settings always hash alike
        // even though posterARS and showDateTime are left out.
        int result = 1;
        result = result * 59 + getBackgroundColor();
        result = result * 59 + getForegroundColor();
        result = result * 59 + getCellTextColor();
        result = result * 59 + getHeaderBackgroundColor();
        result = result * 59 + getHeaderTextColor();
        result = result * 59 + getAudioLabelColor();
        result = result * 59 + getIndexForegroundColor();
        result = result * 59 + getIndexBackgroundColor();
        result = result * 59 + (thumbnailBorderColor == null ? 43 : thumbnailBorderColor.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists only the parsed colors and the raw thumbnail border color.
        return "PosterSettings(backgroundColor=" + getBackgroundColor()
                + ", foregroundColor=" + getForegroundColor()
                + ", cellTextColor=" + getCellTextColor()
                + ", headerBackgroundColor=" + getHeaderBackgroundColor()
                + ", headerTextColor=" + getHeaderTextColor()
                + ", audioLabelColor=" + getAudioLabelColor()
                + ", indexForegroundColor=" + getIndexForegroundColor()
                + ", indexBackgroundColor=" + getIndexBackgroundColor()
                + ", thumbnailBorderColor=" + thumbnailBorderColor + ")";
    }
    
}
