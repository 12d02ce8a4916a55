/*
 * Holds one presenter's record as stored through ORMLite, with each annotated field mapped to the
 * named column and presenterID as primary key. Most values are kept as strings, including the
 * flags bookmarked, addedToContacts and isVip. Fields without an annotation (role, aAlLevel, the
 * slide, audio and handout values and the schedule PDF map) are never written to the database and
 * live only in memory, filled through their setters. copyLocalData moves the bookmarked and
 * addedToContacts values from another record onto this one. As a Serializable class, all of its
 * fields, persisted or not, take part in Java serialization.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.schedules.ScheduleKey;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Map;

public class PresenterData implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized records readable while the fields stay
	 * compatible; changing it makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -1869785642895524928L;

	/**
	 * presenterID is the primary key, so two records with the same id map to one database row.
	 */
	@DatabaseField(id = true, columnName = "presenterID")	public String id = null;
	@DatabaseField(columnName = "presenterChangeToken")		public String changeToken = null;
	@DatabaseField(columnName = "presenterPrefix")			public String pre = null;
	@DatabaseField(columnName = "presenterFirstName")		public String fn = null;
	@DatabaseField(columnName = "presenterMiddleInitial")	public String mi = null;
	@DatabaseField(columnName = "presenterLastName")		public String ln = null;
	@DatabaseField(columnName = "presenterSuffix")			public String suff = null;
	@DatabaseField(columnName = "presenterCredentials")		public String cred = null;
	@DatabaseField(columnName = "presenterPosition")		public String pos = null;
	@DatabaseField(columnName = "presenterOrganization")	public String org = null;
	@DatabaseField(columnName = "presenterBiography")		public String bio = null;
	@DatabaseField(columnName = "presenterFullName")		public String fulln = null;
	@DatabaseField(columnName = "presenterFullName2")		public String fulln2 = null;
	@DatabaseField(columnName = "presenterPhotoFileName")	public String photo = null;
	@DatabaseField(columnName = "presenterSyncStamp")		public String syncStamp = null;	
	@DatabaseField(columnName = "city")						public String city = null;
	@DatabaseField(columnName = "state")					public String state = null;
	@DatabaseField(columnName = "country")					public String country = null;
	/**
	 * bookmarked is a string flag whose column default is "0", while a new object still starts
	 * with null; code in this package reads it through StringUtils.isTrue instead of comparing
	 * with a literal.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")	public String bookmarked = null;
	@DatabaseField(columnName = "socialEmail")				public String email = null;
	@DatabaseField(columnName = "twitter")					public String twitter = null;
	@DatabaseField(columnName = "twitterHandler")			public String twithand = null; //twitter handle
	@DatabaseField(columnName = "facebook")					public String fb = null;
	@DatabaseField(columnName = "linkedIn")					public String lin = null;
	@DatabaseField(columnName = "instagram")				public String inst = null;
	@DatabaseField(columnName = "pinterest")				public String pint = null;
	@DatabaseField(columnName = "youtube")					public String youtube = null;
	@DatabaseField(columnName = "googlePlus")				public String gplus = null;
	@DatabaseField(columnName = "web")						public String web = null;
	@DatabaseField(columnName = "web2")						public String web2 = null;
	@DatabaseField(columnName = "blog")						public String blog = null;
	@DatabaseField(columnName = "harvesterId")				public String hid = null;

	/**
	 * appEventID and appClientID are declared NOT NULL, so the database rejects storing a record
	 * that leaves either one null.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID") 	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID") 	private String appClientID = null;		
	/**
	 * Another string flag with column default "0"; it is one of the two values copyLocalData
	 * carries over.
	 */
	@DatabaseField(columnName = "addedToContacts", defaultValue = "0") private String addedToContacts = null;		
	@DatabaseField(columnName = "cellPhone")				private String cellPhone = null;
	@DatabaseField(columnName = "username")					private String username = null;
	@DatabaseField(columnName = "cellSharePhone")			private String cellSharePhone = null;
	/**
	 * The isVip column holds a string; the boolean view is given by isVip().
	 */
	@DatabaseField(columnName = "isVip")					private String vip = null;
	@DatabaseField(columnName = "vipNotes")					private String vipNotes = null;
	
	/**
	 * Like the other private columns, notes is reached only through its getter and setter.
	 */
	@DatabaseField(columnName = "notes")					private String notes = null;
	
	/**
	 * role has no DatabaseField, so it is never stored and a record loaded from the database has
	 * it null until setRole is called.
	 */
	private String role;
	/**
	 * isARSSpeaker is the only persisted boolean; unlike the string flags, it is stored through
	 * ORMLite's boolean mapping and starts false.
	 */
	@DatabaseField(columnName = "isARSSpeaker")				private boolean isARSSpeaker = false;
	/**
	 * Not persisted; null until set.
	 */
	private String aAlLevel;

	/**
	 * These four values are not persisted; a record loaded from the database holds false and 0
	 * here until they are set.
	 */
	private boolean hasSlides = false;
	private int handoutVersion = 0;
	private boolean hasAudio = false;
	private boolean hasAudioUnlockCode = false;
	
	/**
	 * Not persisted and null until setPdf is called; the setter stores the map it is given and
	 * getSchedulePdf returns that same map, so every holder sees the same entries.
	 */
	private Map<String, ScheduleKey> schedulePdf = null;
	
	/**
	 * Copies only bookmarked and addedToContacts from the other record and leaves every other
	 * field of this one as it was; a null argument throws NullPointerException.
	 */
	public void copyLocalData(PresenterData otherPresenterData) {
		setBookmarked(otherPresenterData.getBookmarked());
		setAddedToContacts(otherPresenterData.getAddedToContacts());
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getBio() {
		return bio;
	}

	public String getBlog() {
		return blog;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getCellSharePhone() {
		return cellSharePhone;
	}

	public String getChangeToken() {
		return changeToken;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getCred() {
		return cred;
	}

	public String getEmail() {
		return email;
	}

	public String getFb() {
		return fb;
	}

	public String getFn() {
		return fn;
	}

	public String getFulln() {
		return fulln;
	}

	public String getFulln2() {
		return fulln2;
	}

	public String getGplus() {
		return gplus;
	}

	/**
	 * Starts at 0 and is never loaded from the database.
	 */
	public int getHandoutVersion() {
		return handoutVersion;
	}

	/**
	 * Follows the getHas prefix, unlike hasAudio and hasSlides.
	 */
	public boolean getHasAudioUnlockCode() {
		return hasAudioUnlockCode;
	}

	public String getHid() {
		return hid;
	}

	public String getId() {
		return id;
	}

	public String getInst() {
		return inst;
	}

	public String getLin() {
		return lin;
	}

	public String getLn() {
		return ln;
	}

	public String getMi() {
		return mi;
	}

	/**
	 * notes comes from its own column and is separate from vipNotes.
	 */
	public String getNotes() {
		return notes;
	}

	public String getOrg() {
		return org;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPint() {
		return pint;
	}

	public String getPos() {
		return pos;
	}

	public String getPre() {
		return pre;
	}

	public String getRole() {
		return role;
	}

	public Map<String, ScheduleKey> getSchedulePdf() {
		return schedulePdf;
	}

	public String getState() {
		return state;
	}

	public String getSuff() {
		return suff;
	}

	public String getSyncStamp() {
		return syncStamp;
	}

	public String getTwithand() {
		return twithand;
	}

	public String getTwitter() {
		return twitter;
	}

	public String getUsername() {
		return username;
	}

	public String getVip() {
		return vip;
	}

	public String getVipNotes() {
		return vipNotes;
	}

	public String getWeb() {
		return web;
	}

	public String getWeb2() {
		return web2;
	}

	public String getYoutube() {
		return youtube;
	}

	public String getaAlLevel() {
		return aAlLevel;
	}

	public boolean hasAudio() {
		return hasAudio;
	}

	public boolean hasSlides() {
		return hasSlides;
	}

	public boolean isARSSpeaker() {
		return isARSSpeaker;
	}

	/**
	 * Only the exact string "1" counts as VIP; null, "0", "true" or " 1" all give false.
	 */
	public boolean isVip() {
		return "1".equals(getVip());
	}

	/**
	 * The setter drops the is prefix of the field it writes.
	 */
	public void setARSSpeaker(boolean isARSSpeaker) {
		this.isARSSpeaker = isARSSpeaker;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	/**
	 * Any string is accepted; only values StringUtils.isTrue accepts make the bookmark read as on.
	 */
	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setCellSharePhone(String cellSharePhone) {
		this.cellSharePhone = cellSharePhone;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCred(String cred) {
		this.cred = cred;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public void setFulln(String fulln) {
		this.fulln = fulln;
	}

	public void setFulln2(String fulln2) {
		this.fulln2 = fulln2;
	}

	public void setGplus(String gplus) {
		this.gplus = gplus;
	}

	public void setHandoutVersion(int handoutVersion) {
		this.handoutVersion = handoutVersion;
	}

	public void setHasAudio(boolean hasAudio) {
		this.hasAudio = hasAudio;
	}

	public void setHasAudioUnlockCode(boolean hasAudioUnlockCode) {
		this.hasAudioUnlockCode = hasAudioUnlockCode;
	}

	public void setHasSlides(boolean hasSlides) {
		this.hasSlides = hasSlides;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public void setLin(String lin) {
		this.lin = lin;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public void setMi(String mi) {
		this.mi = mi;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	/**
	 * Writes schedulePdf even though its name differs from the getter's, getSchedulePdf.
	 */
	public void setPdf(Map<String, ScheduleKey> schedulePdf) {
		this.schedulePdf = schedulePdf;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPint(String pint) {
		this.pint = pint;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setPre(String pre) {
		this.pre = pre;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSuff(String suff) {
		this.suff = suff;
	}

	public void setSyncStamp(String syncStamp) {
		this.syncStamp = syncStamp;
	}

	public void setTwithand(String twithand) {
		this.twithand = twithand;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setVipNotes(String vipNotes) {
		this.vipNotes = vipNotes;
	}

	public void setWeb(String web) {
		this.web = web;
	}
	
	public void setWeb2(String web2) {
		this.web2 = web2;
	}
	
	public void setYoutube(String youtube) {
		this.youtube = youtube;
	}

	public void setaAlLevel(String aAlLevel) {
		this.aAlLevel = aAlLevel;
	}
	
}
