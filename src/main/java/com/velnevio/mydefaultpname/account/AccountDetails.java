package com.velnevio.mydefaultpname.account;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;

/**
 * The signed-in account of one event (one row per appClientID + appEventID): the account's own
 * fields, what it shares on its profile, and which of the event's downloads it has completed.
 */
@Getter
@Setter
@DatabaseTable(tableName = "AccountDetails")
public class AccountDetails implements Serializable {

    public static final String ACCOUNT_EVENT_ID_COL = "accountEventID";
    public static final String ACCOUNT_CLIENT_ID_COL = "accountClientID";

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "accountID")
    private String accountID;

    @DatabaseField(columnName = "accountEventID")
    private String accountEventID;

    @DatabaseField(columnName = "accountClientID")
    private String accountClientID;

    @DatabaseField(columnName = "accountAccessLevel")
    private String accountAccessLevel;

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

    @DatabaseField(columnName = "posterQuality")
    private String posterQuality;

    @DatabaseField(columnName = "accountUCodesMp3")
    private String accountUCodesMp3;

    @DatabaseField(columnName = "accountUCodesPDF")
    private String accountUCodesPDF;

    @DatabaseField(columnName = "accountShareFlag")
    private String accountShareFlag;

    @DatabaseField(columnName = "accountShareFirstName")
    private String accountShareFirstName;

    @DatabaseField(columnName = "accountShareLastName")
    private String accountShareLastName;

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

    @DatabaseField(columnName = "trackIDs")
    private String trackIDs;

    @DatabaseField(columnName = "categoryIDs")
    private String categoryIDs;

    @DatabaseField(columnName = "ribbonIDs")
    private String ribbonIDs;

    @DatabaseField(columnName = "accountQrCodeBlob")
    private String accountQrCodeBlob;

    /** Comma-separated build codes of the private content this account may see. */
    @Getter(lombok.AccessLevel.NONE)
    @DatabaseField(columnName = "privateBuildCodes")
    private String privateBuildCodes;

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

    @DatabaseField(columnName = "saveAudioFiles")
    private boolean saveAudioFiles;

    @DatabaseField(columnName = "autoPlayAudio")
    private boolean autoPlayAudio;

    public String[] getPrivateBuildCodes() {
        return privateBuildCodes == null || privateBuildCodes.isEmpty() ? new String[0] : privateBuildCodes.split(",");
    }

    /** True when this account's role is one of the comma-separated team member roles. */
    public boolean hasTeamMemberAccess(String teamMemberRoles) {
        return hasRoleIn(teamMemberRoles);
    }

    /** True when this account's access level is one of the comma-separated levels. */
    public boolean hasAppUserAccess(String accessLevels) {
        return accessLevels != null && accountAccessLevel != null
                && Arrays.asList(accessLevels.split(",")).contains(accountAccessLevel);
    }

    private boolean hasRoleIn(String roles) {
        return roles != null && role != null && Arrays.asList(roles.split(",")).contains(role);
    }
}
