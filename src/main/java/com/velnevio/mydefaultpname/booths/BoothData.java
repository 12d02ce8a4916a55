/*
 * ORMLite maps each field to a column of the BoothData table, and Lombok supplies the plain
 * getters and setters. The hand-written methods derive display values: a trimmed or single-line
 * name, the keyword list, the parsed badges, staff and co-exhibitors, and the audience-response
 * link. Being Serializable, a booth travels whole as an intent extra.
 */
package com.velnevio.mydefaultpname.booths;

import android.net.Uri;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One exhibitor booth of an event, as read from the exhibitor feed. Flags are "0"/"1" text;
 * badges, staff and co-exhibitors are JSON kept as given and parsed on read.
 */
@Getter
@Setter
@DatabaseTable(tableName = "BoothData")
public class BoothData implements Serializable {

    /**
     * A fixed serial version for the intent-extra round trip.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of the table; BoothBookmarkSync also uses it as the synced record's data ID.
     */
    @DatabaseField(id = true, columnName = "boothID")
    private String boothID;
    /**
     * BoothSearchActivity filters on this column to list one event's booths.
     */
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "companyID")
    private String companyID;
    @DatabaseField(columnName = "companyName")
    private String companyName;
    /** The name the booth is sorted and sectioned by, when the feed gives one. */
    @DatabaseField(columnName = "nameSort")
    private String nameSort;
    @DatabaseField(columnName = "companyBoothNumber")
    private String companyBoothNumber;
    /**
     * Pipe-separated. getKeywordsList splits it, and BoothSearchActivity matches a category
     * against it with a LIKE query.
     */
    @DatabaseField(columnName = "companyKeywords")
    private String companyKeywords;
    @DatabaseField(columnName = "companyAddress1")
    private String companyAddress1;
    @DatabaseField(columnName = "companyAddress2")
    private String companyAddress2;
    @DatabaseField(columnName = "companyAddress3")
    private String companyAddress3;
    @DatabaseField(columnName = "companyCity")
    private String companyCity;
    @DatabaseField(columnName = "companyState")
    private String companyState;
    @DatabaseField(columnName = "companyZip")
    private String companyZip;
    @DatabaseField(columnName = "companyCountry")
    private String companyCountry;
    @DatabaseField(columnName = "companyTelephone")
    private String companyTelephone;
    @DatabaseField(columnName = "companyEmail")
    private String companyEmail;
    @DatabaseField(columnName = "companyWebsite")
    private String companyWebsite;
    @DatabaseField(columnName = "companyFacebook")
    private String companyFacebook;
    @DatabaseField(columnName = "companyTwitter")
    private String companyTwitter;
    @DatabaseField(columnName = "companyLinkedIn")
    private String companyLinkedIn;
    @DatabaseField(columnName = "companyInstagram")
    private String companyInstagram;
    @DatabaseField(columnName = "companyDescriptionShort")
    private String companyDescriptionShort;
    @DatabaseField(columnName = "companyDescriptionLong")
    private String companyDescriptionLong;
    @DatabaseField(columnName = "internalSearchField")
    private String internalSearchField;
    /**
     * Any non-empty value counts as a logo for hasLogo; BoothShareable attaches its cached file.
     */
    @DatabaseField(columnName = "bitmapURL")
    private String bitmapURL;
    @DatabaseField(columnName = "exLogo1")
    private String exLogo1;
    @DatabaseField(columnName = "exLogo2")
    private String exLogo2;
    @DatabaseField(columnName = "exLogo3")
    private String exLogo3;
    @DatabaseField(columnName = "exLogo4")
    private String exLogo4;
    @DatabaseField(columnName = "boothFile")
    private String boothFile;
    @DatabaseField(columnName = "mapCoords")
    private String mapCoords;
    /**
     * The text "1" marks an exhibitor, and BoothSearchActivity queries for exactly that text.
     */
    @DatabaseField(columnName = "isExhibitor")
    private String isExhibitor;
    /**
     * The text "1" marks a sponsor; the sponsor tab and the isSponsors extra query for it.
     */
    @DatabaseField(columnName = "isSponsor")
    private String isSponsor;
    @DatabaseField(columnName = "sponsorLevel")
    private String sponsorLevel;
    @DatabaseField(columnName = "sponsorLevelLabel")
    private String sponsorLevelLabel;
    /** The colour the map fills the booth box with, when the feed gives one. */
    @DatabaseField(columnName = "boothColor")
    private String boothColor;
    @DatabaseField(columnName = "boothOrderModifier")
    private String boothOrderModifier;
    /**
     * Raw JSON, parsed again on every getBadges call.
     */
    @DatabaseField(columnName = "badges")
    private String badgesJson;
    /**
     * Raw JSON list, parsed again on every getStaff call.
     */
    @DatabaseField(columnName = "staff")
    private String staffJson;
    /**
     * Raw JSON; any non-empty value makes hasCoExhibitors true, even before it is parsed.
     */
    @DatabaseField(columnName = "coExhibitors")
    private String coExhibitorsJson;
    /**
     * A booth created with no value is stored as "0".
     */
    @DatabaseField(columnName = "visited", defaultValue = "0")
    private String visited;
    /**
     * Defaults to "0". BoothBookmarkSync sends this text as the flag.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked;

    public boolean hasLogo() {
        // Depends only on the URL text, not on any loaded image.
        return StringUtils.isNotEmpty(bitmapURL);
    }

    /**
     * The company name; singleLine joins a name given over several lines into one.
     */
    public String getCompanyDisplayName(boolean singleLine) {
        // A null name becomes "", so the comparators and share texts never receive null.
        String name = companyName == null ? "" : companyName.trim();
        // Each line break, with the spaces around it, becomes one space: "Acme \r\n  Tools" gives
        // "Acme Tools".
        return singleLine ? name.replaceAll("\\s*\n\\s*", " ") : name;
    }

    /** The pipe-separated keywords, empty entries left out. */
    public String[] getKeywordsList() {
        List<String> list = new ArrayList<String>();
        if (companyKeywords != null) {
            // split drops trailing empty pieces, and the check below drops blank inner ones:
            // "Tools| |Paint|" gives Tools and Paint.
            for (String k : companyKeywords.split("\\|")) {
                if (k.trim().length() > 0) {
                    list.add(k.trim());
                }
            }
        }
        // Null keywords give an empty array, never null.
        return list.toArray(new String[0]);
    }

    /** The badges of the booth, or null when it has none. */
    public Badges getBadges() {
        // Null or empty JSON returns null, so callers must check before use.
        if (!StringUtils.isNotEmpty(badgesJson)) {
            return null;
        }
        // A new Gson is made on every call, and malformed JSON throws Gson's JsonSyntaxException.
        return new Gson().fromJson(badgesJson, Badges.class);
    }

    public List<BoothStaff> getStaff() {
        if (!StringUtils.isNotEmpty(staffJson)) {
            // Unlike the badges and co-exhibitors, a booth with no staff gives an empty list, not
            // null.
            return new ArrayList<BoothStaff>();
        }
        // The anonymous TypeToken keeps the list's element type, so Gson builds BoothStaff objects
        // rather than maps.
        return new Gson().fromJson(staffJson, new TypeToken<List<BoothStaff>>() {
        }.getType());
    }

    public boolean hasCoExhibitors() {
        return StringUtils.isNotEmpty(coExhibitorsJson);
    }

    public CoExhibitorList getCoExhibitors() {
        if (!hasCoExhibitors()) {
            return null;
        }
        return new Gson().fromJson(coExhibitorsJson, CoExhibitorList.class);
    }

    /**
     * The booth's audience-response link: the web link with the booth and the account that opens
     * it as query parameters.
     */
    public String getBoothARSLinks(String link, String accountId, String accountKey) {
        if (StringUtils.isEmpty(link)) {
            // A null or empty link is returned as it is, without parameters.
            return link;
        }
        // A link that already holds ? gets & instead, so an existing query is extended. Each value
        // is percent-encoded, so a space in the booth ID becomes %20.
        return link + (link.contains("?") ? "&" : "?") + "boothID=" + Uri.encode(boothID)
                + "&accountID=" + Uri.encode(accountId) + "&accountKey=" + Uri.encode(accountKey);
    }
}
