/*
 * Maps one team member onto the TeamMember table for ORMLite, with plain getters and setters for
 * every column. Every column is text, including the bookmark flag, which is the only value the app
 * changes on its own. TeamMemberBookmarkCallbacks flips that flag. TeamMemberManager.saveAll
 * copies it from the stored row onto freshly parsed members, so a feed refresh does not reset it.
 */
package com.velnevio.mydefaultpname.team_members;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A member of the meeting planner team, from the team member feed. The bookmarked flag is kept locally as "0"/"1".
 */
@DatabaseTable(tableName = "TeamMember")
public class TeamMember implements Serializable {

    /**
     * A fixed serial version, so serialized members can still be read after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The feed's team member id is the primary key, and saveAll looks up the stored row by it.
     */
    @DatabaseField(columnName = "teamMemberID", id = true)
    private String teamMemberId;

    @DatabaseField(columnName = "accountID")
    private String accountId;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    /**
     * The column's default is "0", the unbookmarked state; toggling writes only "0" or "1".
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked;

    @DatabaseField(columnName = "firstName")
    private String firstName;

    @DatabaseField(columnName = "middleName")
    private String middleName;

    @DatabaseField(columnName = "lastName")
    private String lastName;

    @DatabaseField(columnName = "suffix")
    private String suffix;

    @DatabaseField(columnName = "credentials")
    private String credentials;

    @DatabaseField(columnName = "position")
    private String position;

    @DatabaseField(columnName = "organization")
    private String organization;

    @DatabaseField(columnName = "officePhone")
    private String officePhone;

    @DatabaseField(columnName = "cellPhone")
    private String cellPhone;

    @DatabaseField(columnName = "email")
    private String email;

    @DatabaseField(columnName = "photo")
    private String photo;

    @DatabaseField(columnName = "teamMemberType")
    private String teamMemberType;

    @DatabaseField(columnName = "bio")
    private String bio;

    @DatabaseField(columnName = "twitter")
    private String twitter;

    @DatabaseField(columnName = "facebook")
    private String facebook;

    @DatabaseField(columnName = "linkedIn")
    private String linkedIn;

    @DatabaseField(columnName = "blog")
    private String blog;

    @DatabaseField(columnName = "website")
    private String website;

    /**
     * ORMLite needs this no-argument constructor to build rows before it sets their fields.
     */
    public TeamMember() {
    }

    public String getTeamMemberId() {
        return teamMemberId;
    }

    /**
     * Changing the id of a saved member makes the next save target a different row, because
     * saveAll looks up and writes by this id.
     */
    public void setTeamMemberId(String teamMemberId) {
        this.teamMemberId = teamMemberId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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

    /**
     * Raw text, not a boolean; callers decide truth with StringUtils.isTrue.
     */
    public String getBookmarked() {
        return bookmarked;
    }

    /**
     * Stores the string as given; the bookmark toggle passes "0" or "1", and saveAll passes the
     * value already stored.
     */
    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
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

    public String getTeamMemberType() {
        return teamMemberType;
    }

    public void setTeamMemberType(String teamMemberType) {
        this.teamMemberType = teamMemberType;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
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

    public String getBlog() {
        return blog;
    }

    public void setBlog(String blog) {
        this.blog = blog;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

}

