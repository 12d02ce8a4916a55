/*
 * Holds a branding and configuration record that Gson reads from JSON and ORMLite stores in a
 * table, and turns its stored hex colour strings into colour ints for the UI. Each colour getter
 * hands the stored string and a default hex string to StringUtils.parseColor. The nested menu list
 * is kept as a JSON string by convertJsonMenu, which must run before the menu can be stored.
 * Labels are chosen by language code.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok builds the accessors, equals, hashCode and toString. A hand-written getter with the same
 * name takes the place of the generated one, so several getters here return int instead of the
 * field's String.
 */
@Data
public class JanusJson implements Serializable {

    @SerializedName("eventList")
    @DatabaseField(id = true, columnName = "eventList")
    private String eventEndpoint;

    @SerializedName("eventListUpdateTimer")
    @DatabaseField(columnName = "eventListUpdateTimer")
    private int updateTimer;

    @SerializedName("bgHexColor")
    @DatabaseField(columnName = "backgroundColor")
    private String backgroundHexColor;

    @SerializedName("menuBgHexColor")
    @DatabaseField(columnName = "menuBgHexColor")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String menuBgHexColor;

    @SerializedName("menuFgHexColor")
    @DatabaseField(columnName = "menuFgHexColor")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String menuFgHexColor;

    @SerializedName("upComingEventsDaysAhead")
    @DatabaseField(columnName = "upComingEventsDaysAhead")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String daysLookAhead;

    @SerializedName("upComingEventsDaysBehind")
    @DatabaseField(columnName = "upComingEventsDaysBehind")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String daysLookBack;

    @SerializedName("navBgHexColor")
    @DatabaseField(columnName = "navigationBackgroundColor")
    private String navigationBackgroundHexColor;

    @SerializedName("navFgHexColor")
    @DatabaseField(columnName = "navigationForegroundColor")
    private String navigationForegroundHexColor;

    @SerializedName("btnHexColor")
    @DatabaseField(columnName = "buttonColor")
    private String buttonHexColor;

    @SerializedName("btnTextHexColor")
    @DatabaseField(columnName = "buttonTextColor")
    private String buttonTextHexColor;

    @SerializedName("btnIconHexColor")
    @DatabaseField(columnName = "buttonIconColor")
    private String buttonIconHexColor;

    /**
     * Has no DatabaseField, so labels come only from JSON and are not restored from the table.
     */
    @SerializedName("labels")
    private List<JanusLabel> labels;

    /**
     * Has no SerializedName, so Gson matches it by its field name; convertJsonMenu fills it from
     * menus so the menu survives in the database.
     */
    @DatabaseField(columnName = "secondaryMenuJson")
    private String secondaryMenuJson;

    @SerializedName("menus")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private JanusMenuContainer menus;

    public int getBackgroundColor() {
        return StringUtils.parseColor(backgroundHexColor, "#F5F5F5");
    }

    public int getNavigationBackgroundColor() {
        return StringUtils.parseColor(navigationBackgroundHexColor, "#57A2E2");
    }

    public int getNavigationForegroundColor() {
        return StringUtils.parseColor(navigationForegroundHexColor, "#FFFFFF");
    }

    /**
     * Returns the parsed colour int; Lombok does not generate a String getter for buttonHexColor
     * because this method exists.
     */
    public int getButtonHexColor() {
        return StringUtils.parseColor(buttonHexColor, "#1C3C64");
    }

    public int getButtonForegroundColor() {
        return StringUtils.parseColor(buttonTextHexColor, "#FFFFFF");
    }

    /**
     * Returns the first label whose language code equals languageCode. If none matches, it returns
     * the first label, or null when the list is empty. For example, with labels en and fr and code
     * "de", the en label is returned.
     */
    public JanusLabel getLabelForLanguage(String languageCode) {
        JanusLabel label = null;
        for (int i = 0; i < labels.size(); i++) {
            if (languageCode.equals(labels.get(i).getLanguageCode())) {
                label = labels.get(i);
                break;
            }
        }

        if (label == null && labels.size() > 0) {
            label = labels.get(0);
        }
        return label;
    }

    public int getDaysLookAhead() {
        // Integer.parseInt throws NumberFormatException when the text is null or not a decimal
        // integer.
        return Integer.parseInt(daysLookAhead);
    }

    public int getDaysLookBack() {
        return Integer.parseInt(daysLookBack);
    }

    public int getIconColor() {
        return StringUtils.parseColor(buttonIconHexColor, "#1C3C64");
    }

    public int getSearchButtonColor() {
        // Reads menuBgHexColor through the Lombok getter, so it gives the same result as
        // getMenuButtonBackgroundColor.
        return StringUtils.parseColor(getMenuBgHexColor(), "#57A2E2");
    }

    public int getMenuButtonBackgroundColor() {
        return StringUtils.parseColor(menuBgHexColor, "#57A2E2");
    }

    public int getMenuButtonForegroundColor() {
        return StringUtils.parseColor(menuFgHexColor, "#57A2E2");
    }

    public void convertJsonMenu() {
        // Any exception, including one raised when menus is null, is only logged, and
        // secondaryMenuJson keeps its previous value.
        try {
            Gson gson = new Gson();
            secondaryMenuJson = gson.toJson(menus.getMenuItems());
        } catch (Exception e) {
            Log.d("convertJsonMenu", e.getMessage());
        }
    }
}
