/*
 * ORMLite entity for one person in an event's people list, keyed by the accountID string rather
 * than a generated number. Name, city, state and bookmark come from PersonFields. Every value is
 * stored as the text received, and flags such as bookmarked and addedToContacts stay "0"/"1"
 * strings; bookmarked is read with StringUtils.isTrue. The ten custom columns carry no fixed
 * meaning here: AppUserJson profiles name which of them to show and under which label. AppUserDao
 * stores rows by accountID, and AppUserAdapter flips the bookmark and writes the row back.
 */
package com.velnevio.mydefaultpname.appusers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.velnevio.mydefaultpname.attendees.PersonFields;
import com.velnevio.mydefaultpname.attendees.StringUtils;

/**
 * A user of the app at one event (the people list): profile, sharing status, ribbons and custom fields. The bookmarked and
 * addedToContacts flags are kept locally as "0"/"1".
 */
@DatabaseTable(tableName = "AppUser")
public class AppUser extends PersonFields {

    /**
     * Fixed so that serialized AppUser objects stay readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key supplied with the data, not generated; AppUserDao names this column as the id,
     * so updates match rows on it.
     */
    @DatabaseField(columnName = "accountID", id = true)
    private String accountID;

    @DatabaseField(columnName = "shareStatus")
    private String shareStatus;

    /**
     * Shown as the people-list subtitle, and only when non-empty.
     */
    @DatabaseField(columnName = "organization")
    private String organization;

    @DatabaseField(columnName = "cellPhone")
    private String cellPhone;

    @DatabaseField(columnName = "officePhone")
    private String officePhone;

    @DatabaseField(columnName = "email")
    private String email;

    /**
     * Image URL text; the people list shows it only when it is non-empty and the event's image
     * flag allows photos.
     */
    @DatabaseField(columnName = "photo")
    private String photo;

    @DatabaseField(columnName = "bio")
    private String bio;

    @DatabaseField(columnName = "blog")
    private String blog;

    @DatabaseField(columnName = "facebook")
    private String facebook;

    @DatabaseField(columnName = "linkedIn")
    private String linkedIn;

    @DatabaseField(columnName = "twitter")
    private String twitter;

    @DatabaseField(columnName = "website")
    private String website;

    /**
     * All ribbon ids in one text column; nothing here splits them.
     */
    @DatabaseField(columnName = "ribbonIDs")
    private String ribbonIDs;

    /**
     * Column default "0", the not-added value of this "0"/"1" flag.
     */
    @DatabaseField(columnName = "addedToContacts", defaultValue = "0")
    private String addedToContacts;

    /**
     * custom1 to custom10 are generic slots; the event's AppUserJson profile list names which to
     * show, in what order and under which label.
     */
    @DatabaseField(columnName = "custom1")
    private String custom1;

    @DatabaseField(columnName = "custom2")
    private String custom2;

    @DatabaseField(columnName = "custom3")
    private String custom3;

    @DatabaseField(columnName = "custom4")
    private String custom4;

    @DatabaseField(columnName = "custom5")
    private String custom5;

    @DatabaseField(columnName = "custom6")
    private String custom6;

    @DatabaseField(columnName = "custom7")
    private String custom7;

    @DatabaseField(columnName = "custom8")
    private String custom8;

    @DatabaseField(columnName = "custom9")
    private String custom9;

    @DatabaseField(columnName = "custom10")
    private String custom10;

    /**
     * ORMLite builds rows through a no-argument constructor, so it has to stay even if other
     * constructors are added.
     */
    public AppUser() {
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBlog() {
        return blog;
    }

    public void setBlog(String blog) {
        this.blog = blog;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public void setLinkedIn(String linkedIn) {
        this.linkedIn = linkedIn;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getRibbonIDs() {
        return ribbonIDs;
    }

    public void setRibbonIDs(String ribbonIDs) {
        this.ribbonIDs = ribbonIDs;
    }

    /**
     * Returns the raw "0"/"1" text, not a boolean.
     */
    public String getAddedToContacts() {
        return addedToContacts;
    }

    /**
     * Expects "0" or "1"; any text is stored as given.
     */
    public void setAddedToContacts(String addedToContacts) {
        this.addedToContacts = addedToContacts;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public String getCustom4() {
        return custom4;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public String getCustom5() {
        return custom5;
    }

    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    public String getCustom6() {
        return custom6;
    }

    public void setCustom6(String custom6) {
        this.custom6 = custom6;
    }

    public String getCustom7() {
        return custom7;
    }

    public void setCustom7(String custom7) {
        this.custom7 = custom7;
    }

    public String getCustom8() {
        return custom8;
    }

    public void setCustom8(String custom8) {
        this.custom8 = custom8;
    }

    public String getCustom9() {
        return custom9;
    }

    public void setCustom9(String custom9) {
        this.custom9 = custom9;
    }

    public String getCustom10() {
        return custom10;
    }

    public void setCustom10(String custom10) {
        this.custom10 = custom10;
    }

    /** City and state as one line ("City, ST"). */
    public String getCityState() {
        // Formatting, and any missing city or state, are left to StringUtils.formatCityState.
        return StringUtils.formatCityState(getCity(), getState());
    }

}

