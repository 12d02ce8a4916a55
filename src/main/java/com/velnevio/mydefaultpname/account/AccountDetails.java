/*
 * Persisted model of one account per app event, stored by ORMLite in the AccountDetails table and
 * Serializable. Most members are plain column fields with getters and setters. The few methods
 * with logic read text columns: getPrivateBuildCodes and hasAppUserAccess split on commas,
 * getRoleTiles parses JSON with the app's Gson, and hasTeamMemberAccess and hasBoostPermission
 * compare the role. Nothing is cached, so each call reads the stored text again. Changes go in
 * through the setters and reach the database only when the row is saved.
 */
package com.velnevio.mydefaultpname.account;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.velnevio.mydefaultpname.di.NetworkModule;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in account of one event (one row per appClientID + appEventID): the account's own
 * fields, what it shares on its profile, and which of the event's downloads it has completed.
 */
@DatabaseTable(tableName = "AccountDetails")
public class AccountDetails implements Serializable {

    /**
     * Column names exposed for queries elsewhere. They must stay equal to the columnName of the
     * matching fields below, or a query using them would miss the column.
     */
    public static final String ACCOUNT_EVENT_ID_COL = "accountEventID";
    public static final String ACCOUNT_CLIENT_ID_COL = "accountClientID";

    /**
     * Assigned by the database on insert; it stays 0 on an object that has never been saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * The app-side event and client this row belongs to; RateAppPrompt builds its preference keys
     * from these two values.
     */
    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    /**
     * The account's own IDs, kept in columns separate from appEventID and appClientID.
     */
    @DatabaseField(columnName = "accountID")
    private String accountID;

    @DatabaseField(columnName = "accountEventID")
    private String accountEventID;

    @DatabaseField(columnName = "accountClientID")
    private String accountClientID;

    /**
     * A single level, matched whole against the list passed to hasAppUserAccess.
     */
    @DatabaseField(columnName = "accountAccessLevel")
    private String accountAccessLevel;

    /**
     * Compared by exact, case-sensitive equality in hasTeamMemberAccess, and passed to
     * AccountSettings in hasBoostPermission.
     */
    @DatabaseField(columnName = "role")
    private String role;

    @DatabaseField(columnName = "accountKey")
    private String accountKey;

    @DatabaseField(columnName = "accountEmail")
    private String accountEmail;

    @DatabaseField(columnName = "accountFirstName")
    private String accountFirstName;

    @DatabaseField(columnName = "accountLastName")
    private String accountLastName;

    /**
     * The value and the posterQualitySet flag are separate columns, so setting one does not change
     * the other.
     */
    @DatabaseField(columnName = "posterQuality")
    private String posterQuality;

    @DatabaseField(columnName = "accountUCodesMp3")
    private String accountUCodesMp3;

    @DatabaseField(columnName = "accountUCodesPDF")
    private String accountUCodesPDF;

    /**
     * The flags here are stored as text, not booleans, so they hold whatever strings the setters
     * receive.
     */
    @DatabaseField(columnName = "accountShareFlag")
    private String accountShareFlag;

    /**
     * Unlike the other share fields, a newly built object starts with an empty string here instead
     * of null.
     */
    @DatabaseField(columnName = "accountShareFirstName")
    private String accountShareFirstName = "";

    @DatabaseField(columnName = "accountShareLastName")
    private String accountShareLastName = "";

    @DatabaseField(columnName = "accountSharePhoto")
    private String accountSharePhoto;

    @DatabaseField(columnName = "accountSharePosition")
    private String accountSharePosition;

    @DatabaseField(columnName = "accountShareOrganization")
    private String accountShareOrganization;

    @DatabaseField(columnName = "accountShareCity")
    private String accountShareCity;

    @DatabaseField(columnName = "accountShareState")
    private String accountShareState;

    @DatabaseField(columnName = "accountShareCountry")
    private String accountShareCountry;

    @DatabaseField(columnName = "accountShareBiography")
    private String accountShareBiography;

    @DatabaseField(columnName = "accountShareWebsite")
    private String accountShareWebsite;

    @DatabaseField(columnName = "accountShareFacebook")
    private String accountShareFacebook;

    @DatabaseField(columnName = "accountShareLinkedIn")
    private String accountShareLinkedIn;

    @DatabaseField(columnName = "accountShareTwitter")
    private String accountShareTwitter;

    @DatabaseField(columnName = "accountShareBlog")
    private String accountShareBlog;

    @DatabaseField(columnName = "accountShareTelephoneCell")
    private String accountShareTelephoneCell;

    @DatabaseField(columnName = "accountShareTelephoneOffice")
    private String accountShareTelephoneOffice;

    @DatabaseField(columnName = "accountShareEmail")
    private String accountShareEmail;

    @DatabaseField(columnName = "accountShareCompaniesFlag")
    private String accountShareCompaniesFlag;

    @DatabaseField(columnName = "accountShareFavFlag")
    private String accountShareFavFlag;

    /**
     * Ten free text columns with no logic in this class; each getter returns exactly what was
     * stored.
     */
    @DatabaseField(columnName = "accountCustom1")
    private String accountCustom1;

    @DatabaseField(columnName = "accountCustom2")
    private String accountCustom2;

    @DatabaseField(columnName = "accountCustom3")
    private String accountCustom3;

    @DatabaseField(columnName = "accountCustom4")
    private String accountCustom4;

    @DatabaseField(columnName = "accountCustom5")
    private String accountCustom5;

    @DatabaseField(columnName = "accountCustom6")
    private String accountCustom6;

    @DatabaseField(columnName = "accountCustom7")
    private String accountCustom7;

    @DatabaseField(columnName = "accountCustom8")
    private String accountCustom8;

    @DatabaseField(columnName = "accountCustom9")
    private String accountCustom9;

    @DatabaseField(columnName = "accountCustom10")
    private String accountCustom10;

    /**
     * Each list of IDs is kept as one text column; this class neither splits nor checks them.
     */
    @DatabaseField(columnName = "trackIDs")
    private String trackIDs;

    @DatabaseField(columnName = "categoryIDs")
    private String categoryIDs;

    @DatabaseField(columnName = "ribbonIDs")
    private String ribbonIDs;

    /**
     * Held as text like every other column; no decoding happens here.
     */
    @DatabaseField(columnName = "accountQrCodeBlob")
    private String accountQrCodeBlob;

    /** Comma-separated build codes of the private content this account may see. */
    @DatabaseField(columnName = "privateBuildCodes")
    private String privateBuildCodes;

    /**
     * On a new object all of these boolean columns start false, and a change made through a setter
     * stays in memory until the row is saved.
     */
    @DatabaseField(columnName = "eventInfoDownloaded")
    private boolean eventInfoDownloaded;

    @DatabaseField(columnName = "postersDownloaded")
    private boolean postersDownloaded;

    @DatabaseField(columnName = "exhibitorsDownloaded")
    private boolean exhibitorsDownloaded;

    @DatabaseField(columnName = "attendeesDownloaded")
    private boolean attendeesDownloaded;

    @DatabaseField(columnName = "appUserDownloaded")
    private boolean appUserDownloaded;

    @DatabaseField(columnName = "newsDownloaded")
    private boolean newsDownloaded;

    @DatabaseField(columnName = "configInfoDownloaded")
    private boolean configInfoDownloaded;

    @DatabaseField(columnName = "tasksDownloaded")
    private boolean tasksDownloaded;

    /**
     * Consent and setup flags, false until set, under the same in-memory rule.
     */
    @DatabaseField(columnName = "privacySigned")
    private boolean privacySigned;

    @DatabaseField(columnName = "frontMatterSigned")
    private boolean frontMatterSigned;

    @DatabaseField(columnName = "posterQualitySet")
    private boolean posterQualitySet;

    @DatabaseField(columnName = "accountShareOptionSet")
    private boolean accountShareOptionSet;

    @DatabaseField(columnName = "shareProfileEntered")
    private boolean shareProfileEntered;

    @DatabaseField(columnName = "shareProfilePosted")
    private boolean shareProfilePosted;

    /**
     * The account's audio choices, plain booleans with no logic in this class.
     */
    @DatabaseField(columnName = "saveAudioFiles")
    private boolean saveAudioFiles;

    @DatabaseField(columnName = "autoPlayAudio")
    private boolean autoPlayAudio;

    /** The lock flag and message the server sends for a locked account (see AccountLock). */
    @DatabaseField(columnName = "lockData")
    private String lockData;

    public String getLockData() {
        return lockData;
    }

    public void setLockData(String lockData) {
        this.lockData = lockData;
    }

    public String[] getPrivateBuildCodes() {
        // Example: null or empty gives an empty array, and "A,B" gives A and B. In "A, B" the
        // space stays in " B". A trailing comma, as in "A,", is dropped by split, but a leading
        // one, as in ",A", yields an empty first code. Each call returns a new array.
        return privateBuildCodes == null || privateBuildCodes.isEmpty() ? new String[0] : privateBuildCodes.split(",");
    }

    /** True when this account's role is one of the team member roles (BoostSettings). */
    public boolean hasTeamMemberAccess(List<String> teamMemberRoles) {
        // A null list or a null role gives false instead of throwing; the match uses the list's
        // contains, so only equal strings count.
        return teamMemberRoles != null && role != null && teamMemberRoles.contains(role);
    }

    /** True when this account's access level is one of the comma-separated levels. */
    public boolean hasAppUserAccess(String accessLevels) {
        // The levels are split on commas without trimming: "1,2" matches level 2, but "1, 2" does
        // not, because the element is " 2".
        return accessLevels != null && accountAccessLevel != null
                && Arrays.asList(accessLevels.split(",")).contains(accountAccessLevel);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountEventID() {
        return accountEventID;
    }

    public void setAccountEventID(String accountEventID) {
        this.accountEventID = accountEventID;
    }

    public String getAccountClientID() {
        return accountClientID;
    }

    public void setAccountClientID(String accountClientID) {
        this.accountClientID = accountClientID;
    }

    public String getAccountAccessLevel() {
        return accountAccessLevel;
    }

    public void setAccountAccessLevel(String accountAccessLevel) {
        // A new level changes the outcome of hasAppUserAccess at once, since nothing is cached.
        this.accountAccessLevel = accountAccessLevel;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        // A new role changes the outcome of hasTeamMemberAccess and hasBoostPermission at once,
        // since neither caches.
        this.role = role;
    }

    /** Whether this account's role may see the event's boost (ARS) content. */
    public boolean hasBoostPermission(com.velnevio.mydefaultpname.config.ConfigInfo configInfo) {
        // Without a config or its event JSON the answer is false. Otherwise the decision is
        // AccountSettings.canSeeVip for this role and the event's boost settings.
        return configInfo != null && configInfo.getEventJson() != null
                && new AccountSettings(role, configInfo.getEventJson().getBoostSettings()).canSeeVip();
    }

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public String getAccountFirstName() {
        return accountFirstName;
    }

    public void setAccountFirstName(String accountFirstName) {
        this.accountFirstName = accountFirstName;
    }

    public String getAccountLastName() {
        return accountLastName;
    }

    public void setAccountLastName(String accountLastName) {
        this.accountLastName = accountLastName;
    }

    public String getPosterQuality() {
        return posterQuality;
    }

    public void setPosterQuality(String posterQuality) {
        this.posterQuality = posterQuality;
    }

    public String getAccountUCodesMp3() {
        return accountUCodesMp3;
    }

    public void setAccountUCodesMp3(String accountUCodesMp3) {
        this.accountUCodesMp3 = accountUCodesMp3;
    }

    public String getAccountUCodesPDF() {
        return accountUCodesPDF;
    }

    public void setAccountUCodesPDF(String accountUCodesPDF) {
        this.accountUCodesPDF = accountUCodesPDF;
    }

    public String getAccountShareFlag() {
        return accountShareFlag;
    }

    public void setAccountShareFlag(String accountShareFlag) {
        this.accountShareFlag = accountShareFlag;
    }

    public String getAccountShareFirstName() {
        return accountShareFirstName;
    }

    public void setAccountShareFirstName(String accountShareFirstName) {
        this.accountShareFirstName = accountShareFirstName;
    }

    public String getAccountShareLastName() {
        return accountShareLastName;
    }

    public void setAccountShareLastName(String accountShareLastName) {
        this.accountShareLastName = accountShareLastName;
    }

    public String getAccountSharePhoto() {
        return accountSharePhoto;
    }

    public void setAccountSharePhoto(String accountSharePhoto) {
        this.accountSharePhoto = accountSharePhoto;
    }

    public String getAccountSharePosition() {
        return accountSharePosition;
    }

    public void setAccountSharePosition(String accountSharePosition) {
        this.accountSharePosition = accountSharePosition;
    }

    public String getAccountShareOrganization() {
        return accountShareOrganization;
    }

    public void setAccountShareOrganization(String accountShareOrganization) {
        this.accountShareOrganization = accountShareOrganization;
    }

    public String getAccountShareCity() {
        return accountShareCity;
    }

    public void setAccountShareCity(String accountShareCity) {
        this.accountShareCity = accountShareCity;
    }

    public String getAccountShareState() {
        return accountShareState;
    }

    public void setAccountShareState(String accountShareState) {
        this.accountShareState = accountShareState;
    }

    public String getAccountShareCountry() {
        return accountShareCountry;
    }

    public void setAccountShareCountry(String accountShareCountry) {
        this.accountShareCountry = accountShareCountry;
    }

    public String getAccountShareBiography() {
        return accountShareBiography;
    }

    public void setAccountShareBiography(String accountShareBiography) {
        this.accountShareBiography = accountShareBiography;
    }

    public String getAccountShareWebsite() {
        return accountShareWebsite;
    }

    public void setAccountShareWebsite(String accountShareWebsite) {
        this.accountShareWebsite = accountShareWebsite;
    }

    public String getAccountShareFacebook() {
        return accountShareFacebook;
    }

    public void setAccountShareFacebook(String accountShareFacebook) {
        this.accountShareFacebook = accountShareFacebook;
    }

    public String getAccountShareLinkedIn() {
        return accountShareLinkedIn;
    }

    public void setAccountShareLinkedIn(String accountShareLinkedIn) {
        this.accountShareLinkedIn = accountShareLinkedIn;
    }

    public String getAccountShareTwitter() {
        return accountShareTwitter;
    }

    public void setAccountShareTwitter(String accountShareTwitter) {
        this.accountShareTwitter = accountShareTwitter;
    }

    public String getAccountShareBlog() {
        return accountShareBlog;
    }

    public void setAccountShareBlog(String accountShareBlog) {
        this.accountShareBlog = accountShareBlog;
    }

    public String getAccountShareTelephoneCell() {
        return accountShareTelephoneCell;
    }

    public void setAccountShareTelephoneCell(String accountShareTelephoneCell) {
        this.accountShareTelephoneCell = accountShareTelephoneCell;
    }

    public String getAccountShareTelephoneOffice() {
        return accountShareTelephoneOffice;
    }

    public void setAccountShareTelephoneOffice(String accountShareTelephoneOffice) {
        this.accountShareTelephoneOffice = accountShareTelephoneOffice;
    }

    public String getAccountShareEmail() {
        return accountShareEmail;
    }

    public void setAccountShareEmail(String accountShareEmail) {
        this.accountShareEmail = accountShareEmail;
    }

    public String getAccountShareCompaniesFlag() {
        return accountShareCompaniesFlag;
    }

    public void setAccountShareCompaniesFlag(String accountShareCompaniesFlag) {
        this.accountShareCompaniesFlag = accountShareCompaniesFlag;
    }

    public String getAccountShareFavFlag() {
        return accountShareFavFlag;
    }

    public void setAccountShareFavFlag(String accountShareFavFlag) {
        this.accountShareFavFlag = accountShareFavFlag;
    }

    public String getAccountCustom1() {
        return accountCustom1;
    }

    public void setAccountCustom1(String accountCustom1) {
        this.accountCustom1 = accountCustom1;
    }

    public String getAccountCustom2() {
        return accountCustom2;
    }

    public void setAccountCustom2(String accountCustom2) {
        this.accountCustom2 = accountCustom2;
    }

    public String getAccountCustom3() {
        return accountCustom3;
    }

    public void setAccountCustom3(String accountCustom3) {
        this.accountCustom3 = accountCustom3;
    }

    public String getAccountCustom4() {
        return accountCustom4;
    }

    public void setAccountCustom4(String accountCustom4) {
        this.accountCustom4 = accountCustom4;
    }

    public String getAccountCustom5() {
        return accountCustom5;
    }

    public void setAccountCustom5(String accountCustom5) {
        this.accountCustom5 = accountCustom5;
    }

    public String getAccountCustom6() {
        return accountCustom6;
    }

    public void setAccountCustom6(String accountCustom6) {
        this.accountCustom6 = accountCustom6;
    }

    public String getAccountCustom7() {
        return accountCustom7;
    }

    public void setAccountCustom7(String accountCustom7) {
        this.accountCustom7 = accountCustom7;
    }

    public String getAccountCustom8() {
        return accountCustom8;
    }

    public void setAccountCustom8(String accountCustom8) {
        this.accountCustom8 = accountCustom8;
    }

    public String getAccountCustom9() {
        return accountCustom9;
    }

    public void setAccountCustom9(String accountCustom9) {
        this.accountCustom9 = accountCustom9;
    }

    public String getAccountCustom10() {
        return accountCustom10;
    }

    public void setAccountCustom10(String accountCustom10) {
        this.accountCustom10 = accountCustom10;
    }

    public String getTrackIDs() {
        return trackIDs;
    }

    public void setTrackIDs(String trackIDs) {
        this.trackIDs = trackIDs;
    }

    public String getCategoryIDs() {
        return categoryIDs;
    }

    public void setCategoryIDs(String categoryIDs) {
        this.categoryIDs = categoryIDs;
    }

    public String getRibbonIDs() {
        return ribbonIDs;
    }

    public void setRibbonIDs(String ribbonIDs) {
        this.ribbonIDs = ribbonIDs;
    }

    public String getAccountQrCodeBlob() {
        return accountQrCodeBlob;
    }

    public void setAccountQrCodeBlob(String accountQrCodeBlob) {
        this.accountQrCodeBlob = accountQrCodeBlob;
    }

    /**
     * Takes the raw comma-separated text; getPrivateBuildCodes does the splitting on each read.
     */
    public void setPrivateBuildCodes(String privateBuildCodes) {
        this.privateBuildCodes = privateBuildCodes;
    }

    public boolean isEventInfoDownloaded() {
        return eventInfoDownloaded;
    }

    public void setEventInfoDownloaded(boolean eventInfoDownloaded) {
        this.eventInfoDownloaded = eventInfoDownloaded;
    }

    public boolean isPostersDownloaded() {
        return postersDownloaded;
    }

    public void setPostersDownloaded(boolean postersDownloaded) {
        this.postersDownloaded = postersDownloaded;
    }

    public boolean isExhibitorsDownloaded() {
        return exhibitorsDownloaded;
    }

    public void setExhibitorsDownloaded(boolean exhibitorsDownloaded) {
        this.exhibitorsDownloaded = exhibitorsDownloaded;
    }

    public boolean isAttendeesDownloaded() {
        return attendeesDownloaded;
    }

    public void setAttendeesDownloaded(boolean attendeesDownloaded) {
        this.attendeesDownloaded = attendeesDownloaded;
    }

    public boolean isAppUserDownloaded() {
        return appUserDownloaded;
    }

    public void setAppUserDownloaded(boolean appUserDownloaded) {
        this.appUserDownloaded = appUserDownloaded;
    }

    public boolean isNewsDownloaded() {
        return newsDownloaded;
    }

    public void setNewsDownloaded(boolean newsDownloaded) {
        this.newsDownloaded = newsDownloaded;
    }

    public boolean isConfigInfoDownloaded() {
        return configInfoDownloaded;
    }

    public void setConfigInfoDownloaded(boolean configInfoDownloaded) {
        this.configInfoDownloaded = configInfoDownloaded;
    }

    public boolean isTasksDownloaded() {
        return tasksDownloaded;
    }

    public void setTasksDownloaded(boolean tasksDownloaded) {
        this.tasksDownloaded = tasksDownloaded;
    }

    public boolean isPrivacySigned() {
        return privacySigned;
    }

    public void setPrivacySigned(boolean privacySigned) {
        this.privacySigned = privacySigned;
    }

    public boolean isFrontMatterSigned() {
        return frontMatterSigned;
    }

    public void setFrontMatterSigned(boolean frontMatterSigned) {
        this.frontMatterSigned = frontMatterSigned;
    }

    public boolean isPosterQualitySet() {
        return posterQualitySet;
    }

    public void setPosterQualitySet(boolean posterQualitySet) {
        this.posterQualitySet = posterQualitySet;
    }

    public boolean isAccountShareOptionSet() {
        return accountShareOptionSet;
    }

    public void setAccountShareOptionSet(boolean accountShareOptionSet) {
        this.accountShareOptionSet = accountShareOptionSet;
    }

    public boolean isShareProfileEntered() {
        return shareProfileEntered;
    }

    public void setShareProfileEntered(boolean shareProfileEntered) {
        this.shareProfileEntered = shareProfileEntered;
    }

    public boolean isShareProfilePosted() {
        return shareProfilePosted;
    }

    public void setShareProfilePosted(boolean shareProfilePosted) {
        this.shareProfilePosted = shareProfilePosted;
    }

    public boolean isSaveAudioFiles() {
        return saveAudioFiles;
    }

    public void setSaveAudioFiles(boolean saveAudioFiles) {
        this.saveAudioFiles = saveAudioFiles;
    }

    public boolean isAutoPlayAudio() {
        return autoPlayAudio;
    }

    public void setAutoPlayAudio(boolean autoPlayAudio) {
        this.autoPlayAudio = autoPlayAudio;
    }

    /** The account's own tiles (a JSON array of home screen widgets), shown before the grid's. */
    @DatabaseField(columnName = "roleTiles")
    private String roleTiles;

    /** The role tiles; empty when the account has none or the JSON does not parse. */
    public List<HomeScreenWidget> getRoleTiles() {
        // Null, empty or whitespace-only text skips parsing.
        if (roleTiles != null && !roleTiles.trim().isEmpty()) {
            try {
                // Gson's syntax errors are RuntimeExceptions, so the catch below turns malformed
                // JSON into an empty list.
                HomeScreenWidget[] tiles = NetworkModule.createGson().fromJson(roleTiles, HomeScreenWidget[].class);
                // Gson returns null for the JSON literal null, which also ends in an empty list.
                if (tiles != null) {
                    // Copied into an ArrayList because Arrays.asList is fixed-size. Callers may
                    // change the result, but that does not update the stored JSON.
                    return new ArrayList<>(Arrays.asList(tiles));
                }
            } catch (RuntimeException e) {
                // not valid JSON: no role tiles
            }
        }
        return new ArrayList<>();
    }

    public void setRoleTiles(String roleTiles) {
        // Takes raw JSON without checking it, so invalid text is stored as is and only appears as
        // an empty list when read.
        this.roleTiles = roleTiles;
    }
}
