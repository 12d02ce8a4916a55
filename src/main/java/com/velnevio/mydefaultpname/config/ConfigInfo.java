/*
 * Maps one ORMLite row holding an event's settings, nearly all kept as the text that was
 * downloaded. Getters come in three shapes. Plain getters return the text as stored. Flag getters
 * convert text to a boolean through StringUtils.isTrue on every call. Parsing getters build
 * objects on each call with no cache: EventJson, RibbonConfigData, Categories, Tracks, MoreInfo,
 * ordered filter maps and colour ints. Changes to a Gson-built result touch only that returned
 * object; a stored value changes only through its setter.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData;
import com.velnevio.mydefaultpname.config.categories.Categories;
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData;
import com.velnevio.mydefaultpname.config.tracks.Tracks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configuration of one event (one row per appClientID + appEventID), as the event server
 * sends it: labels, colours, feature flags ("1" on) and the event JSON.
 */
@DatabaseTable(tableName = "ConfigInfo")
public class ConfigInfo implements Serializable {

    /**
     * Left 0 until the row is inserted. ConfigDownloader copies a stored row's id onto a freshly
     * parsed config, so the new object carries that id instead of 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * The only int column besides id; a config that never sets it reads 0.
     */
    @DatabaseField(columnName = "homeScreenVersion")
    private int homeScreenVersion;

    /**
     * Held and returned as text with no conversion in this class.
     */
    @DatabaseField(columnName = "iNetKa")
    private String iNetKa;

    /** Minutes between background updates, one per download type (1-based), comma-separated. */
    @DatabaseField(columnName = "updateTimer")
    private String updateTimer;

    /**
     * Flag text read by killTraffic(), which converts it on every call, so the boolean always
     * follows the last stored text.
     */
    @DatabaseField(columnName = "killTraffic")
    private String killTraffic;

    /**
     * Parsed anew by getEventJson on every call, and through it by getProfileEditorData.
     */
    @DatabaseField(columnName = "eventJson")
    private String eventJson;

    /**
     * Colour text. getNavBgColor returns it unchanged and getNavigationBackgroundColor passes it
     * to StringUtils.parseColor.
     */
    @DatabaseField(columnName = "navBgColor")
    private String navBgColor;

    /**
     * Foreground colour text, read the same two ways through getNavFgColor and
     * getNavigationForegroundColor.
     */
    @DatabaseField(columnName = "navFgColor")
    private String navFgColor;

    /**
     * Optional colour text. hasQuestionImageTint tells whether it is present before
     * getQuestionImageTint parses it.
     */
    @DatabaseField(columnName = "questionImageTint")
    private String questionImageTint;

    /**
     * One of four home screen URL columns, along with homeScreenUrl, dev1HomeScreenUrl and
     * dev2HomeScreenUrl; this class does not choose between them.
     */
    @DatabaseField(columnName = "altHomeScreenUrl")
    private String altHomeScreenUrl;

    /**
     * ConfigDownloader sets this from the app's client ID after parsing, overriding whatever the
     * answer held.
     */
    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    /**
     * Set from the app's event ID in the same way. ConfigDownloader looks the stored row up by
     * this column, so it must equal the app's event ID for the row to be found again.
     */
    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * Returned as stored text; the levels are not parsed in this class.
     */
    @DatabaseField(columnName = "appUserAccessLevels")
    private String appUserAccessLevels;

    /**
     * JSON object text; getAppUserFilterMap turns it into an ordered map through toFilterMap.
     */
    @DatabaseField(columnName = "appUserFilterMap")
    private String appUserFilterMap;

    @DatabaseField(columnName = "appUserImageFlag")
    private String appUserImageFlag;

    @DatabaseField(columnName = "arsUrl")
    private String arsUrl;

    /**
     * Names a zip, like exZip, posterZip, presZip and scheduleZip. Each is returned unchanged for
     * a loader to use as its download source.
     */
    @DatabaseField(columnName = "attendeeZip")
    private String attendeeZip;

    @DatabaseField(columnName = "audioIntro")
    private String audioIntro;

    @DatabaseField(columnName = "bcfo")
    private String bcfo;

    @DatabaseField(columnName = "boothJson")
    private String boothJson;

    @DatabaseField(columnName = "byDaySorting")
    private String byDaySorting;

    /**
     * Display text passed through unchanged, like the message columns that follow.
     */
    @DatabaseField(columnName = "calenderInstructions")
    private String calenderInstructions;

    @DatabaseField(columnName = "cannotFavMessage")
    private String cannotFavMessage;

    @DatabaseField(columnName = "cannotUnfavMessage")
    private String cannotUnfavMessage;

    /** Check-in scanner (qrcodes/CheckInScannerActivity): what it sends with a scan. */
    @DatabaseField(columnName = "checkInMagnetSync")
    private String checkInMagnetSync;

    /**
     * Check-in column with a getter but no setter in this class, like checkInPlannerSync and
     * checkInQRFormat.
     */
    @DatabaseField(columnName = "checkInMagnetTaskID")
    private String checkInMagnetTaskID;

    /** How long the scanner shows a check-in result, in milliseconds. */
    @DatabaseField(columnName = "checkInMessageTime")
    private long checkInMessageTime;

    @DatabaseField(columnName = "checkInPlannerSync")
    private String checkInPlannerSync;

    @DatabaseField(columnName = "checkInQRFormat")
    private String checkInQRFormat;

    /**
     * Returned as stored text; the custom fields are not split or parsed here.
     */
    @DatabaseField(columnName = "customPresFields")
    private String customPresFields;

    @DatabaseField(columnName = "dev1HomeScreenUrl")
    private String dev1HomeScreenUrl;

    @DatabaseField(columnName = "dev2HomeScreenUrl")
    private String dev2HomeScreenUrl;

    /**
     * Plain text, null when never set, since the field has no initializer.
     */
    @DatabaseField(columnName = "eventName")
    private String eventName;

    @DatabaseField(columnName = "eventWebsite")
    private String eventWebsite;

    @DatabaseField(columnName = "exBrochureLabel")
    private String exBrochureLabel;

    @DatabaseField(columnName = "exButtons")
    private String exButtons;

    /**
     * Exhibitor floor and map columns from here to exMapNameMode are plain text with no parsing or
     * defaults in this class.
     */
    @DatabaseField(columnName = "exFloorFont")
    private String exFloorFont;

    @DatabaseField(columnName = "exFloorFontCo")
    private String exFloorFontCo;

    @DatabaseField(columnName = "exFloorTextColor")
    private String exFloorTextColor;

    @DatabaseField(columnName = "exMapDim")
    private String exMapDim;

    @DatabaseField(columnName = "exMapImage")
    private String exMapImage;

    @DatabaseField(columnName = "exMapLogoMode")
    private String exMapLogoMode;

    @DatabaseField(columnName = "exMapNameMode")
    private String exMapNameMode;

    @DatabaseField(columnName = "exZip")
    private String exZip;

    /**
     * Exhibitor colour text is returned raw; only the navigation and tint colours have parseColor
     * getters.
     */
    @DatabaseField(columnName = "exhibitorColors")
    private String exhibitorColors;

    @DatabaseField(columnName = "expoBrowseByImages")
    private String expoBrowseByImages;

    @DatabaseField(columnName = "expoHubJson")
    private String expoHubJson;

    @DatabaseField(columnName = "expoText")
    private String expoText;

    @DatabaseField(columnName = "facebookURL")
    private String facebookURL;

    /**
     * Plain text returned as stored; unlike moreInfo, no object is built from it here.
     */
    @DatabaseField(columnName = "faq")
    private String faq;

    @DatabaseField(columnName = "frontMatterButton")
    private String frontMatterButton;

    @DatabaseField(columnName = "frontMatterText")
    private String frontMatterText;

    @DatabaseField(columnName = "frontMatterTitle")
    private String frontMatterTitle;

    /**
     * Returned as raw text; this class applies no check-in rule itself.
     */
    @DatabaseField(columnName = "globalCheckInRule")
    private String globalCheckInRule;

    @DatabaseField(columnName = "homeScreenUrl")
    private String homeScreenUrl;

    @DatabaseField(columnName = "incAuthorList")
    private String incAuthorList;

    @DatabaseField(columnName = "incDisclo")
    private String incDisclo;

    @DatabaseField(columnName = "incLearningObj")
    private String incLearningObj;

    @DatabaseField(columnName = "instagramURL")
    private String instagramURL;

    /**
     * The column name and its accessors share this exact spelling, so any rename must change all
     * of them together.
     */
    @DatabaseField(columnName = "insuffienctAccessMessage")
    private String insuffienctAccessMessage;

    /**
     * The label columns from here to labelTwitter hold display text that is returned unchanged.
     * None has a fallback here, so an absent label reads as null.
     */
    @DatabaseField(columnName = "labelBrowseByPosterDay")
    private String labelBrowseByPosterDay;

    @DatabaseField(columnName = "labelBrowseByPosterNumber")
    private String labelBrowseByPosterNumber;

    @DatabaseField(columnName = "labelBrowseByPosterSession")
    private String labelBrowseByPosterSession;

    @DatabaseField(columnName = "labelBrowseByPresentationNumber")
    private String labelBrowseByPresentationNumber;

    @DatabaseField(columnName = "labelEducationSection")
    private String labelEducationSection;

    @DatabaseField(columnName = "labelFacebook")
    private String labelFacebook;

    @DatabaseField(columnName = "labelFriends")
    private String labelFriends;

    @DatabaseField(columnName = "labelMyPlan")
    private String labelMyPlan;

    @DatabaseField(columnName = "labelPhoto")
    private String labelPhoto;

    @DatabaseField(columnName = "labelPosterBookmarked")
    private String labelPosterBookmarked;

    /**
     * The column name and accessors share this spelling; a rename must cover the column, the
     * getter and the setter together.
     */
    @DatabaseField(columnName = "labelPosterDwonloaded")
    private String labelPosterDwonloaded;

    @DatabaseField(columnName = "labelPosterTitle")
    private String labelPosterTitle;

    @DatabaseField(columnName = "labelPosterTrack")
    private String labelPosterTrack;

    @DatabaseField(columnName = "labelPresentationSection")
    private String labelPresentationSection;

    @DatabaseField(columnName = "labelPresentationTitles")
    private String labelPresentationTitles;

    @DatabaseField(columnName = "labelSearchByCourse")
    private String labelSearchByCourse;

    @DatabaseField(columnName = "labelSearchByDay")
    private String labelSearchByDay;

    @DatabaseField(columnName = "labelSearchBySpeaker")
    private String labelSearchBySpeaker;

    @DatabaseField(columnName = "labelSearchByTrack")
    private String labelSearchByTrack;

    @DatabaseField(columnName = "labelSocial")
    private String labelSocial;

    @DatabaseField(columnName = "labelTwitter")
    private String labelTwitter;

    /**
     * A single text column kept apart from the individual label columns; this class does not
     * combine them.
     */
    @DatabaseField(columnName = "labels")
    private String labels;

    @DatabaseField(columnName = "linkedInURL")
    private String linkedInURL;

    /**
     * Secondary menu JSON is kept as text, and this class returns it unparsed, like the team
     * member menu below.
     */
    @DatabaseField(columnName = "meetingPlannerPresentationSecondaryMenuJson")
    private String meetingPlannerPresentationSecondaryMenuJson;

    @DatabaseField(columnName = "meetingPlannerTeamMemberSecondaryMenuJson")
    private String meetingPlannerTeamMemberSecondaryMenuJson;

    /**
     * Menu JSON text is returned as stored, with no parsing here.
     */
    @DatabaseField(columnName = "menusJson")
    private String menusJson;

    @DatabaseField(columnName = "missions")
    private String missions;

    /**
     * JSON text that becomes a MoreInfo object only through getMoreInfo.
     */
    @DatabaseField(columnName = "moreInfo")
    private String moreInfo;

    @DatabaseField(columnName = "noSlideAccessMessage")
    private String noSlideAccessMessage;

    @DatabaseField(columnName = "phoneExpoMap")
    private String phoneExpoMap;

    /**
     * Poster IDs are stored apart from appClientID and appEventID. This class never falls back
     * from one pair to the other.
     */
    @DatabaseField(columnName = "posterClientId")
    private String posterClientId;

    @DatabaseField(columnName = "posterEventId")
    private String posterEventId;

    @DatabaseField(columnName = "posterJson")
    private String posterJson;

    /**
     * JSON object text for the poster presenter filters; getPosterPresenterFilterMap parses it
     * into an ordered map.
     */
    @DatabaseField(columnName = "posterPresenterFilterMap")
    private String posterPresenterFilterMap;

    /**
     * A separate column from posterPresenterFilterMap. The two are stored and returned
     * independently.
     */
    @DatabaseField(columnName = "posterPresenterFilters")
    private String posterPresenterFilters;

    @DatabaseField(columnName = "posterPresenterRoleLabel")
    private String posterPresenterRoleLabel;

    @DatabaseField(columnName = "posterQRscanner")
    private String posterQRscanner;

    @DatabaseField(columnName = "posterSort")
    private String posterSort;

    /**
     * Zip name text for posters, returned unchanged like the other zip columns.
     */
    @DatabaseField(columnName = "posterZip")
    private String posterZip;

    @DatabaseField(columnName = "presNumberFormat")
    private String presNumberFormat;

    @DatabaseField(columnName = "presZip")
    private String presZip;

    /**
     * Presentation JSON kept as text; nothing in this class parses it.
     */
    @DatabaseField(columnName = "presentationJson")
    private String presentationJson;

    @DatabaseField(columnName = "presenterJson")
    private String presenterJson;

    /**
     * Returned raw by getAppUserJson, which has no setter here.
     */
    @DatabaseField(columnName = "appUserJson")
    private String appUserJson;

    @DatabaseField(columnName = "whoJson")
    private String whoJson;

    /**
     * Flag text read by hideAppUserEmail(). This class has a getter but no setter for it, as with
     * hideAppUserPhone.
     */
    @DatabaseField(columnName = "hideAppUserEmail")
    private String hideAppUserEmail;

    @DatabaseField(columnName = "hideAppUserPhone")
    private String hideAppUserPhone;

    /** {"Fun":[ribbons],"Professional":[...],"Exclusive":[...]}, each ribbon {id,imageUrl,title}. */
    @DatabaseField(columnName = "ribbonData")
    private String ribbonData;

    /** [{id,profileFlag,title}] */
    @DatabaseField(columnName = "categories")
    private String categories;

    /** [{id,profileFlag,title}] */
    @DatabaseField(columnName = "tracks")
    private String tracks;

    /**
     * Plain text; no access decision is made from it here.
     */
    @DatabaseField(columnName = "privateBuildCode")
    private String privateBuildCode;

    @DatabaseField(columnName = "scheduleZip")
    private String scheduleZip;

    @DatabaseField(columnName = "sessionNumberFormat")
    private String sessionNumberFormat;

    @DatabaseField(columnName = "sessionProfilePage")
    private String sessionProfilePage;

    /**
     * Flag-like text exposed only as raw text through getShowPosterImages. Unlike
     * showPosterPresenters, it has no boolean getter.
     */
    @DatabaseField(columnName = "showPosterImages")
    private String showPosterImages;

    @DatabaseField(columnName = "showPosterPhotos")
    private String showPosterPhotos;

    /**
     * Read two ways: showPosterPresenters() converts it through StringUtils.isTrue, and
     * getShowPosterPresenters() returns the raw text.
     */
    @DatabaseField(columnName = "showPosterPresenters")
    private String showPosterPresenters;

    @DatabaseField(columnName = "showPosterSessions")
    private String showPosterSessions;

    @DatabaseField(columnName = "skipAudioAutoPlay")
    private String skipAudioAutoPlay;

    /**
     * Slide columns from here to slideURL are plain text. The access level is returned as text,
     * and this class compares it with nothing.
     */
    @DatabaseField(columnName = "slideAccessLevel")
    private String slideAccessLevel;

    @DatabaseField(columnName = "slideDownloads")
    private String slideDownloads;

    @DatabaseField(columnName = "slideFmt")
    private String slideFmt;

    @DatabaseField(columnName = "slideURL")
    private String slideURL;

    /**
     * JSON object text parsed by getSpeakerFilterMap into an ordered map each time it is read.
     */
    @DatabaseField(columnName = "speakerFilterMap")
    private String speakerFilterMap;

    @DatabaseField(columnName = "speakerFilters")
    private String speakerFilters;

    @DatabaseField(columnName = "speakerJson")
    private String speakerJson;

    /**
     * Three numbered sponsor columns, each a separate field with its own accessors and no list
     * form.
     */
    @DatabaseField(columnName = "sponsor1")
    private String sponsor1;

    @DatabaseField(columnName = "sponsor2")
    private String sponsor2;

    @DatabaseField(columnName = "sponsor3")
    private String sponsor3;

    /**
     * Five numbered submenu columns, each with its own getter and setter rather than a list.
     */
    @DatabaseField(columnName = "submenuSpot1")
    private String submenuSpot1;

    @DatabaseField(columnName = "submenuSpot2")
    private String submenuSpot2;

    @DatabaseField(columnName = "submenuSpot3")
    private String submenuSpot3;

    @DatabaseField(columnName = "submenuSpot4")
    private String submenuSpot4;

    @DatabaseField(columnName = "submenuSpot5")
    private String submenuSpot5;

    @DatabaseField(columnName = "tasksText")
    private String tasksText;

    /** Where the task players (leaderboard) are downloaded from; empty when the event has no leaderboard. */
    @DatabaseField(columnName = "leaderboardURL")
    private String leaderboardURL;

    @DatabaseField(columnName = "teamMemberBrowseByLabel")
    private String teamMemberBrowseByLabel;

    @DatabaseField(columnName = "teamMemberLabel")
    private String teamMemberLabel;

    @DatabaseField(columnName = "termsConditionsButton")
    private String termsConditionsButton;

    @DatabaseField(columnName = "termsConditionsText")
    private String termsConditionsText;

    @DatabaseField(columnName = "termsConditionsTitle")
    private String termsConditionsTitle;

    /**
     * Stored as text; no time zone object is built from it here.
     */
    @DatabaseField(columnName = "timezone")
    private String timezone;

    @DatabaseField(columnName = "twitterHashtag")
    private String twitterHashtag;

    /**
     * Sharing text columns for posters, presentations and presenters are returned exactly as
     * stored.
     */
    @DatabaseField(columnName = "twitterTextPoster")
    private String twitterTextPoster;

    @DatabaseField(columnName = "twitterTextPresentation")
    private String twitterTextPresentation;

    @DatabaseField(columnName = "twitterTextPresenter")
    private String twitterTextPresenter;

    @DatabaseField(columnName = "twitterURL")
    private String twitterURL;

    @DatabaseField(columnName = "uto")
    private String uto;

    /**
     * JSON object text for who's-who filters; getWhoFilterMap parses it into an ordered map.
     */
    @DatabaseField(columnName = "whoFilterMap")
    private String whoFilterMap;

    @DatabaseField(columnName = "whosWhoFilters")
    private String whosWhoFilters;

    @DatabaseField(columnName = "whosWhoLabel")
    private String whosWhoLabel;

    @DatabaseField(columnName = "whosWhoMode")
    private String whosWhoMode;

    /**
     * From here through supressSharing, every column is flag text. Each boolean getter hands the
     * raw text to StringUtils.isTrue on every call, and each setter stores text, never a boolean.
     */
    @DatabaseField(columnName = "enforceStrictSessions")
    private String enforceStrictSessions;

    @DatabaseField(columnName = "hasAppUsers")
    private String hasAppUsers;

    @DatabaseField(columnName = "hasAttendees")
    private String hasAttendees;

    @DatabaseField(columnName = "hasAudienceResponseSystem")
    private String hasAudienceResponseSystem;

    @DatabaseField(columnName = "hasExhibitors")
    private String hasExhibitors;

    @DatabaseField(columnName = "hasNextGenVersion")
    private String hasNextGenVersion;

    @DatabaseField(columnName = "hasNotifications")
    private String hasNotifications;

    @DatabaseField(columnName = "hasPosters")
    private String hasPosters;

    @DatabaseField(columnName = "hasPresentationNumbers")
    private String hasPresentationNumbers;

    @DatabaseField(columnName = "hasPresentations")
    private String hasPresentations;

    @DatabaseField(columnName = "hasSearchByDate")
    private String hasSearchByDate;

    @DatabaseField(columnName = "hasSuperSessions")
    private String hasSuperSessions;

    @DatabaseField(columnName = "hasVersionedSlides")
    private String hasVersionedSlides;

    @DatabaseField(columnName = "hasWhosWho")
    private String hasWhosWho;

    @DatabaseField(columnName = "hideExLogos")
    private String hideExLogos;

    /**
     * The getter for this column is named isUniversalSearchEnabled, matching the column, rather
     * than with a get prefix.
     */
    @DatabaseField(columnName = "isUniversalSearchEnabled")
    private String isUniversalSearchEnabled;

    @DatabaseField(columnName = "noExHub")
    private String noExHub;

    @DatabaseField(columnName = "requiresFrontMatterSigned")
    private String requiresFrontMatterSigned;

    @DatabaseField(columnName = "requiresTermsConditionsSigned")
    private String requiresTermsConditionsSigned;

    @DatabaseField(columnName = "showAttendeeCity")
    private String showAttendeeCity;

    @DatabaseField(columnName = "showAttendeeCountry")
    private String showAttendeeCountry;

    @DatabaseField(columnName = "showAttendeeOrg")
    private String showAttendeeOrg;

    @DatabaseField(columnName = "showAttendeeSpecialty")
    private String showAttendeeSpecialty;

    @DatabaseField(columnName = "showAttendeeState")
    private String showAttendeeState;

    @DatabaseField(columnName = "showBrowseByPosterDay")
    private String showBrowseByPosterDay;

    @DatabaseField(columnName = "showBrowseByPosterNumber")
    private String showBrowseByPosterNumber;

    @DatabaseField(columnName = "showBrowseByPosterPresenter")
    private String showBrowseByPosterPresenter;

    @DatabaseField(columnName = "showBrowseByPresentationNumber")
    private String showBrowseByPresentationNumber;

    @DatabaseField(columnName = "showBrowsebyDateTime")
    private String showBrowsebyDateTime;

    @DatabaseField(columnName = "showBrowsebyTopic")
    private String showBrowsebyTopic;

    @DatabaseField(columnName = "showCourses")
    private String showCourses;

    @DatabaseField(columnName = "showDownloadedPosters")
    private String showDownloadedPosters;

    @DatabaseField(columnName = "showExBooths")
    private String showExBooths;

    @DatabaseField(columnName = "showExCats")
    private String showExCats;

    @DatabaseField(columnName = "showExhibitorSendInfo")
    private String showExhibitorSendInfo;

    @DatabaseField(columnName = "showHappeningNow")
    private String showHappeningNow;

    @DatabaseField(columnName = "showPosterFavs")
    private String showPosterFavs;

    @DatabaseField(columnName = "showPosterHN")
    private String showPosterHN;

    @DatabaseField(columnName = "showPosterTimes")
    private String showPosterTimes;

    @DatabaseField(columnName = "showPosterTracks")
    private String showPosterTracks;

    @DatabaseField(columnName = "showPresAbstractBanner")
    private String showPresAbstractBanner;

    @DatabaseField(columnName = "showSessions")
    private String showSessions;

    @DatabaseField(columnName = "showSpeakerBios")
    private String showSpeakerBios;

    @DatabaseField(columnName = "showSpeakerPhotos")
    private String showSpeakerPhotos;

    @DatabaseField(columnName = "showThumbsPage")
    private String showThumbsPage;

    @DatabaseField(columnName = "showTracks")
    private String showTracks;

    @DatabaseField(columnName = "suppressCalSync")
    private String suppressCalSync;

    @DatabaseField(columnName = "suppressCamera")
    private String suppressCamera;

    @DatabaseField(columnName = "suppressShareUrl")
    private String suppressShareUrl;

    /**
     * A separate column from suppressShareUrl; each has its own getter and setter.
     */
    @DatabaseField(columnName = "supressSharing")
    private String supressSharing;

    /** Parsed on each call; never null (see EventJson.parse). */
    public EventJson getEventJson() {
        // No result is kept, so every call repeats the parse. Hold the returned object when
        // reading several values.
        return EventJson.parse(eventJson);
    }

    /** The update interval of one download type, in milliseconds; 0 when none is set. */
    public long getUpdateTimer(int type) {
        // A null column means no intervals are set, so every type gets 0.
        if (updateTimer != null) {
            // String.split drops trailing empty parts. "60,5," gives two parts, so type 3 then
            // fails the range check and yields 0.
            String[] minutes = updateTimer.split(",");
            // Types are 1-based, so type 1 reads the first part. Out-of-range types and blank
            // parts give 0 instead of an index error.
            if (type >= 1 && type <= minutes.length && StringUtils.isNotEmpty(minutes[type - 1].trim())) {
                // With "60,,5", type 3 gives 5 * 60000 = 300000 ms, and type 2 is blank and gives
                // 0. A part that is not a whole number makes Long.parseLong throw
                // NumberFormatException to the caller.
                return Long.parseLong(minutes[type - 1].trim()) * 60000L;
            }
        }
        // 0 means no interval is set for this type.
        return 0;
    }

    public boolean killTraffic() {
        // Converted on every call, so the answer follows the last stored text.
        return StringUtils.isTrue(killTraffic);
    }

    public String getNavBgColor() {
        // Returns the stored colour text; the int form comes from getNavigationBackgroundColor.
        return navBgColor;
    }

    public String getNavFgColor() {
        return navFgColor;
    }

    public int getNavigationBackgroundColor() {
        // Parsed by StringUtils.parseColor on every call, with no cached int.
        return StringUtils.parseColor(navBgColor);
    }

    public int getNavigationForegroundColor() {
        // Parsed on every call from navFgColor, like the background colour.
        return StringUtils.parseColor(navFgColor);
    }

    public boolean hasQuestionImageTint() {
        // True only for non-empty tint text, so a caller can skip getQuestionImageTint when no
        // tint is configured.
        return StringUtils.isNotEmpty(questionImageTint);
    }

    public int getQuestionImageTint() {
        // Hands the stored text to parseColor without checking that it is present;
        // hasQuestionImageTint makes that check.
        return StringUtils.parseColor(questionImageTint);
    }

    public boolean enforceStrictSessions() {
        // Each boolean getter from here on only wraps StringUtils.isTrue on its column. None
        // caches a value or supplies its own default.
        return StringUtils.isTrue(enforceStrictSessions);
    }

    public boolean hasAppUsers() {
        return StringUtils.isTrue(hasAppUsers);
    }

    public boolean hasAttendees() {
        return StringUtils.isTrue(hasAttendees);
    }

    public boolean hasAudienceResponseSystem() {
        return StringUtils.isTrue(hasAudienceResponseSystem);
    }

    public boolean hasExhibitors() {
        return StringUtils.isTrue(hasExhibitors);
    }

    public boolean hasNextGenVersion() {
        return StringUtils.isTrue(hasNextGenVersion);
    }

    public boolean hasNotifications() {
        return StringUtils.isTrue(hasNotifications);
    }

    public boolean hasPosters() {
        // Reads only the hasPosters column. The poster columns such as posterZip and posterJson
        // are not checked against it.
        return StringUtils.isTrue(hasPosters);
    }

    public boolean hasPresentationNumbers() {
        return StringUtils.isTrue(hasPresentationNumbers);
    }

    public boolean hasPresentations() {
        return StringUtils.isTrue(hasPresentations);
    }

    public boolean hasSearchByDate() {
        return StringUtils.isTrue(hasSearchByDate);
    }

    public boolean hasSuperSessions() {
        return StringUtils.isTrue(hasSuperSessions);
    }

    public boolean hasVersionedSlides() {
        return StringUtils.isTrue(hasVersionedSlides);
    }

    public boolean hasWhosWho() {
        return StringUtils.isTrue(hasWhosWho);
    }

    public boolean hideExLogos() {
        return StringUtils.isTrue(hideExLogos);
    }

    public boolean hideAppUserEmail() {
        // Converted on each call from the column that has no setter in this class.
        return StringUtils.isTrue(hideAppUserEmail);
    }

    public boolean hideAppUserPhone() {
        return StringUtils.isTrue(hideAppUserPhone);
    }

    /** The app user screen's secondary menu JSON. */
    public String getAppUserJson() {
        // Raw JSON text, with no parsing here, unlike getRibbonData.
        return appUserJson;
    }

    /** The who's-who screen's secondary menu JSON. */
    public String getWhoJson() {
        return whoJson;
    }

    /** The profile ribbons; empty lists when none are configured. */
    public RibbonConfigData getRibbonData() {
        // A new Gson parses the text on every call. Empty text skips parsing, and malformed text
        // throws JsonSyntaxException to the caller.
        RibbonConfigData data = StringUtils.isNotEmpty(ribbonData)
                ? new Gson().fromJson(ribbonData, RibbonConfigData.class) : null;
        // Also covers text such as "null", which Gson parses to null, so callers never receive
        // null.
        return data != null ? data : new RibbonConfigData();
    }

    /** The profile editor's pages (eventJson "profileEditorJson"); null when not configured. */
    public ProfileEditorData getProfileEditorData() {
        // Each call costs a full parse of eventJson through getEventJson.
        return getEventJson().getProfileEditorData();
    }

    /** Null when none are configured. */
    public Categories getCategories() {
        // A fresh object on every call, so edits to it are not kept. Text "null" also yields null
        // through Gson.
        return StringUtils.isNotEmpty(categories) ? new Gson().fromJson(categories, Categories.class) : null;
    }

    /** Null when none are configured. */
    public Tracks getTracks() {
        // Follows the same rules as getCategories: parsed anew each call, and null when the text
        // is empty or parses to null.
        return StringUtils.isNotEmpty(tracks) ? new Gson().fromJson(tracks, Tracks.class) : null;
    }

    /** A filter map column, a JSON object of footer tag to label, in its order; empty when unset. */
    private static Map<String, String> toFilterMap(String json) {
        // Starts null so that empty text and text Gson reads as null both reach the same empty-map
        // fallback.
        Map<String, String> map = null;
        if (StringUtils.isNotEmpty(json)) {
            // The anonymous TypeToken subclass carries the generic type to Gson. Asking for a
            // LinkedHashMap keeps JSON key order, so {"b":"B","a":"A"} iterates b, then a.
            map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        }
        // Callers always get a map to iterate. It is new on each call, so changes to it are not
        // stored.
        return map != null ? map : new LinkedHashMap<String, String>();
    }

    public boolean isUniversalSearchEnabled() {
        // Named after its column, isUniversalSearchEnabled, so the boolean getter keeps the is
        // prefix.
        return StringUtils.isTrue(isUniversalSearchEnabled);
    }

    public boolean noExHub() {
        return StringUtils.isTrue(noExHub);
    }

    public boolean requiresFrontMatterSigned() {
        // The stored flag only; whether the user has signed is not held in this class.
        return StringUtils.isTrue(requiresFrontMatterSigned);
    }

    public boolean requiresTermsConditionsSigned() {
        // As with the front matter flag, only whether signing is required is stored here.
        return StringUtils.isTrue(requiresTermsConditionsSigned);
    }

    public boolean showAttendeeCity() {
        return StringUtils.isTrue(showAttendeeCity);
    }

    public boolean showAttendeeCountry() {
        return StringUtils.isTrue(showAttendeeCountry);
    }

    public boolean showAttendeeOrg() {
        return StringUtils.isTrue(showAttendeeOrg);
    }

    public boolean showAttendeeSpecialty() {
        return StringUtils.isTrue(showAttendeeSpecialty);
    }

    public boolean showAttendeeState() {
        return StringUtils.isTrue(showAttendeeState);
    }

    public boolean showBrowseByPosterDay() {
        return StringUtils.isTrue(showBrowseByPosterDay);
    }

    public boolean showBrowseByPosterNumber() {
        return StringUtils.isTrue(showBrowseByPosterNumber);
    }

    public boolean showBrowseByPosterPresenter() {
        return StringUtils.isTrue(showBrowseByPosterPresenter);
    }

    public boolean showBrowseByPresentationNumber() {
        return StringUtils.isTrue(showBrowseByPresentationNumber);
    }

    public boolean showBrowsebyDateTime() {
        return StringUtils.isTrue(showBrowsebyDateTime);
    }

    public boolean showBrowsebyTopic() {
        return StringUtils.isTrue(showBrowsebyTopic);
    }

    public boolean showCourses() {
        return StringUtils.isTrue(showCourses);
    }

    public boolean showDownloadedPosters() {
        return StringUtils.isTrue(showDownloadedPosters);
    }

    public boolean showExBooths() {
        return StringUtils.isTrue(showExBooths);
    }

    public boolean showExCats() {
        return StringUtils.isTrue(showExCats);
    }

    public boolean showExhibitorSendInfo() {
        return StringUtils.isTrue(showExhibitorSendInfo);
    }

    public boolean showHappeningNow() {
        return StringUtils.isTrue(showHappeningNow);
    }

    public boolean showPosterFavs() {
        return StringUtils.isTrue(showPosterFavs);
    }

    public boolean showPosterHN() {
        return StringUtils.isTrue(showPosterHN);
    }

    public boolean showPosterPresenters() {
        // The same column getShowPosterPresenters returns as raw text.
        return StringUtils.isTrue(showPosterPresenters);
    }

    public boolean showPosterTimes() {
        return StringUtils.isTrue(showPosterTimes);
    }

    public boolean showPosterTracks() {
        return StringUtils.isTrue(showPosterTracks);
    }

    public boolean showPresAbstractBanner() {
        return StringUtils.isTrue(showPresAbstractBanner);
    }

    public boolean showSessions() {
        return StringUtils.isTrue(showSessions);
    }

    public boolean showSpeakerBios() {
        return StringUtils.isTrue(showSpeakerBios);
    }

    public boolean showSpeakerPhotos() {
        return StringUtils.isTrue(showSpeakerPhotos);
    }

    public boolean showThumbsPage() {
        return StringUtils.isTrue(showThumbsPage);
    }

    public boolean showTracks() {
        return StringUtils.isTrue(showTracks);
    }

    public boolean suppressCalSync() {
        return StringUtils.isTrue(suppressCalSync);
    }

    public boolean suppressCamera() {
        return StringUtils.isTrue(suppressCamera);
    }

    public boolean suppressShareUrl() {
        return StringUtils.isTrue(suppressShareUrl);
    }

    public boolean supressSharing() {
        // Reads the supressSharing column, separate from the one suppressShareUrl() reads.
        return StringUtils.isTrue(supressSharing);
    }

    public int getId() {
        // 0 until the row is inserted or an id is copied in through setId.
        return id;
    }

    public void setId(int id) {
        // ConfigDownloader passes a stored row's id here before saving, so the downloaded config
        // carries that row's id.
        this.id = id;
    }

    public int getHomeScreenVersion() {
        // A plain int with no parsing; 0 when never set.
        return homeScreenVersion;
    }

    public void setHomeScreenVersion(int homeScreenVersion) {
        this.homeScreenVersion = homeScreenVersion;
    }

    public String getINetKa() {
        return iNetKa;
    }

    public void setINetKa(String iNetKa) {
        this.iNetKa = iNetKa;
    }

    public void setUpdateTimer(String updateTimer) {
        // Takes the whole comma-separated text. getUpdateTimer splits it again on each read, so no
        // per-type value is kept.
        this.updateTimer = updateTimer;
    }

    public void setKillTraffic(String killTraffic) {
        // Stores text; killTraffic() converts it whenever it is read.
        this.killTraffic = killTraffic;
    }

    public void setEventJson(String eventJson) {
        // No parsing at set time; the text is parsed only when getEventJson runs.
        this.eventJson = eventJson;
    }

    public void setNavBgColor(String navBgColor) {
        // No validation at set time; getNavigationBackgroundColor parses the text later.
        this.navBgColor = navBgColor;
    }

    public void setNavFgColor(String navFgColor) {
        this.navFgColor = navFgColor;
    }

    public void setQuestionImageTint(String questionImageTint) {
        // Empty or null text makes hasQuestionImageTint return false.
        this.questionImageTint = questionImageTint;
    }

    public String getAltHomeScreenUrl() {
        return altHomeScreenUrl;
    }

    public void setAltHomeScreenUrl(String altHomeScreenUrl) {
        this.altHomeScreenUrl = altHomeScreenUrl;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        // ConfigDownloader calls this with the app's client ID right after parsing.
        this.appClientID = appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        // Must match the app's event ID for ConfigDownloader.find to locate this row;
        // ConfigDownloader sets it right after parsing.
        this.appEventID = appEventID;
    }

    public String getAppUserAccessLevels() {
        return appUserAccessLevels;
    }

    public void setAppUserAccessLevels(String appUserAccessLevels) {
        this.appUserAccessLevels = appUserAccessLevels;
    }

    public Map<String, String> getAppUserFilterMap() {
        // Parsed anew on each call through toFilterMap; empty text gives an empty ordered map.
        return toFilterMap(appUserFilterMap);
    }

    public void setAppUserFilterMap(String appUserFilterMap) {
        // Stores JSON text; the map is built only when it is read.
        this.appUserFilterMap = appUserFilterMap;
    }

    public String getAppUserImageFlag() {
        return appUserImageFlag;
    }

    public void setAppUserImageFlag(String appUserImageFlag) {
        this.appUserImageFlag = appUserImageFlag;
    }

    public String getArsUrl() {
        return arsUrl;
    }

    public void setArsUrl(String arsUrl) {
        this.arsUrl = arsUrl;
    }

    public String getAttendeeZip() {
        // Returned as stored; the text names the zip a loader may fetch.
        return attendeeZip;
    }

    public void setAttendeeZip(String attendeeZip) {
        this.attendeeZip = attendeeZip;
    }

    public String getAudioIntro() {
        return audioIntro;
    }

    public void setAudioIntro(String audioIntro) {
        this.audioIntro = audioIntro;
    }

    public String getBcfo() {
        return bcfo;
    }

    public void setBcfo(String bcfo) {
        this.bcfo = bcfo;
    }

    public String getBoothJson() {
        return boothJson;
    }

    public void setBoothJson(String boothJson) {
        this.boothJson = boothJson;
    }

    public String getByDaySorting() {
        return byDaySorting;
    }

    public void setByDaySorting(String byDaySorting) {
        this.byDaySorting = byDaySorting;
    }

    public String getCalenderInstructions() {
        return calenderInstructions;
    }

    public void setCalenderInstructions(String calenderInstructions) {
        this.calenderInstructions = calenderInstructions;
    }

    public String getCannotFavMessage() {
        return cannotFavMessage;
    }

    public void setCannotFavMessage(String cannotFavMessage) {
        this.cannotFavMessage = cannotFavMessage;
    }

    public String getCannotUnfavMessage() {
        return cannotUnfavMessage;
    }

    public void setCannotUnfavMessage(String cannotUnfavMessage) {
        this.cannotUnfavMessage = cannotUnfavMessage;
    }

    public String getCheckInMagnetSync() {
        // Returned as stored; this class has no setter for any of the check-in columns.
        return checkInMagnetSync;
    }

    public String getCheckInMagnetTaskID() {
        return checkInMagnetTaskID;
    }

    public long getCheckInMessageTime() {
        // 0 when never set, since a long field defaults to zero.
        return checkInMessageTime;
    }

    public String getCheckInPlannerSync() {
        return checkInPlannerSync;
    }

    public String getCheckInQRFormat() {
        return checkInQRFormat;
    }

    public String getCustomPresFields() {
        return customPresFields;
    }

    public void setCustomPresFields(String customPresFields) {
        this.customPresFields = customPresFields;
    }

    public String getDev1HomeScreenUrl() {
        return dev1HomeScreenUrl;
    }

    public void setDev1HomeScreenUrl(String dev1HomeScreenUrl) {
        this.dev1HomeScreenUrl = dev1HomeScreenUrl;
    }

    public String getDev2HomeScreenUrl() {
        return dev2HomeScreenUrl;
    }

    public void setDev2HomeScreenUrl(String dev2HomeScreenUrl) {
        this.dev2HomeScreenUrl = dev2HomeScreenUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventWebsite() {
        return eventWebsite;
    }

    public void setEventWebsite(String eventWebsite) {
        this.eventWebsite = eventWebsite;
    }

    public String getExBrochureLabel() {
        return exBrochureLabel;
    }

    public void setExBrochureLabel(String exBrochureLabel) {
        this.exBrochureLabel = exBrochureLabel;
    }

    public String getExButtons() {
        return exButtons;
    }

    public void setExButtons(String exButtons) {
        this.exButtons = exButtons;
    }

    public String getExFloorFont() {
        return exFloorFont;
    }

    public void setExFloorFont(String exFloorFont) {
        this.exFloorFont = exFloorFont;
    }

    public String getExFloorFontCo() {
        return exFloorFontCo;
    }

    public void setExFloorFontCo(String exFloorFontCo) {
        this.exFloorFontCo = exFloorFontCo;
    }

    public String getExFloorTextColor() {
        return exFloorTextColor;
    }

    public void setExFloorTextColor(String exFloorTextColor) {
        this.exFloorTextColor = exFloorTextColor;
    }

    public String getExMapDim() {
        return exMapDim;
    }

    public void setExMapDim(String exMapDim) {
        this.exMapDim = exMapDim;
    }

    public String getExMapImage() {
        return exMapImage;
    }

    public void setExMapImage(String exMapImage) {
        this.exMapImage = exMapImage;
    }

    public String getExMapLogoMode() {
        return exMapLogoMode;
    }

    public void setExMapLogoMode(String exMapLogoMode) {
        this.exMapLogoMode = exMapLogoMode;
    }

    public String getExMapNameMode() {
        return exMapNameMode;
    }

    public void setExMapNameMode(String exMapNameMode) {
        this.exMapNameMode = exMapNameMode;
    }

    public String getExZip() {
        // Exhibitor zip name, returned unchanged.
        return exZip;
    }

    public void setExZip(String exZip) {
        this.exZip = exZip;
    }

    public String getExhibitorColors() {
        return exhibitorColors;
    }

    public void setExhibitorColors(String exhibitorColors) {
        this.exhibitorColors = exhibitorColors;
    }

    public String getExpoBrowseByImages() {
        return expoBrowseByImages;
    }

    public void setExpoBrowseByImages(String expoBrowseByImages) {
        this.expoBrowseByImages = expoBrowseByImages;
    }

    public String getExpoHubJson() {
        return expoHubJson;
    }

    public void setExpoHubJson(String expoHubJson) {
        this.expoHubJson = expoHubJson;
    }

    public String getExpoText() {
        return expoText;
    }

    public void setExpoText(String expoText) {
        this.expoText = expoText;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public void setFacebookURL(String facebookURL) {
        this.facebookURL = facebookURL;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getFrontMatterButton() {
        return frontMatterButton;
    }

    public void setFrontMatterButton(String frontMatterButton) {
        this.frontMatterButton = frontMatterButton;
    }

    public String getFrontMatterText() {
        return frontMatterText;
    }

    public void setFrontMatterText(String frontMatterText) {
        this.frontMatterText = frontMatterText;
    }

    public String getFrontMatterTitle() {
        return frontMatterTitle;
    }

    public void setFrontMatterTitle(String frontMatterTitle) {
        this.frontMatterTitle = frontMatterTitle;
    }

    public String getGlobalCheckInRule() {
        return globalCheckInRule;
    }

    public void setGlobalCheckInRule(String globalCheckInRule) {
        this.globalCheckInRule = globalCheckInRule;
    }

    public String getHomeScreenUrl() {
        return homeScreenUrl;
    }

    public void setHomeScreenUrl(String homeScreenUrl) {
        this.homeScreenUrl = homeScreenUrl;
    }

    public String getIncAuthorList() {
        return incAuthorList;
    }

    public void setIncAuthorList(String incAuthorList) {
        this.incAuthorList = incAuthorList;
    }

    public String getIncDisclo() {
        return incDisclo;
    }

    public void setIncDisclo(String incDisclo) {
        this.incDisclo = incDisclo;
    }

    public String getIncLearningObj() {
        return incLearningObj;
    }

    public void setIncLearningObj(String incLearningObj) {
        this.incLearningObj = incLearningObj;
    }

    public String getInstagramURL() {
        return instagramURL;
    }

    public void setInstagramURL(String instagramURL) {
        this.instagramURL = instagramURL;
    }

    public String getInsuffienctAccessMessage() {
        // The getter and setter repeat the column's spelling.
        return insuffienctAccessMessage;
    }

    public void setInsuffienctAccessMessage(String insuffienctAccessMessage) {
        this.insuffienctAccessMessage = insuffienctAccessMessage;
    }

    public String getLabelBrowseByPosterDay() {
        return labelBrowseByPosterDay;
    }

    public void setLabelBrowseByPosterDay(String labelBrowseByPosterDay) {
        this.labelBrowseByPosterDay = labelBrowseByPosterDay;
    }

    public String getLabelBrowseByPosterNumber() {
        return labelBrowseByPosterNumber;
    }

    public void setLabelBrowseByPosterNumber(String labelBrowseByPosterNumber) {
        this.labelBrowseByPosterNumber = labelBrowseByPosterNumber;
    }

    public String getLabelBrowseByPosterSession() {
        return labelBrowseByPosterSession;
    }

    public void setLabelBrowseByPosterSession(String labelBrowseByPosterSession) {
        this.labelBrowseByPosterSession = labelBrowseByPosterSession;
    }

    public String getLabelBrowseByPresentationNumber() {
        return labelBrowseByPresentationNumber;
    }

    public void setLabelBrowseByPresentationNumber(String labelBrowseByPresentationNumber) {
        this.labelBrowseByPresentationNumber = labelBrowseByPresentationNumber;
    }

    public String getLabelEducationSection() {
        return labelEducationSection;
    }

    public void setLabelEducationSection(String labelEducationSection) {
        this.labelEducationSection = labelEducationSection;
    }

    public String getLabelFacebook() {
        return labelFacebook;
    }

    public void setLabelFacebook(String labelFacebook) {
        this.labelFacebook = labelFacebook;
    }

    public String getLabelFriends() {
        return labelFriends;
    }

    public void setLabelFriends(String labelFriends) {
        this.labelFriends = labelFriends;
    }

    public String getLabelMyPlan() {
        return labelMyPlan;
    }

    public void setLabelMyPlan(String labelMyPlan) {
        this.labelMyPlan = labelMyPlan;
    }

    public String getLabelPhoto() {
        return labelPhoto;
    }

    public void setLabelPhoto(String labelPhoto) {
        this.labelPhoto = labelPhoto;
    }

    public String getLabelPosterBookmarked() {
        return labelPosterBookmarked;
    }

    public void setLabelPosterBookmarked(String labelPosterBookmarked) {
        this.labelPosterBookmarked = labelPosterBookmarked;
    }

    public String getLabelPosterDwonloaded() {
        // The getter and setter repeat the column's spelling.
        return labelPosterDwonloaded;
    }

    public void setLabelPosterDwonloaded(String labelPosterDwonloaded) {
        this.labelPosterDwonloaded = labelPosterDwonloaded;
    }

    public String getLabelPosterTitle() {
        return labelPosterTitle;
    }

    public void setLabelPosterTitle(String labelPosterTitle) {
        this.labelPosterTitle = labelPosterTitle;
    }

    public String getLabelPosterTrack() {
        return labelPosterTrack;
    }

    public void setLabelPosterTrack(String labelPosterTrack) {
        this.labelPosterTrack = labelPosterTrack;
    }

    public String getLabelPresentationSection() {
        return labelPresentationSection;
    }

    public void setLabelPresentationSection(String labelPresentationSection) {
        this.labelPresentationSection = labelPresentationSection;
    }

    public String getLabelPresentationTitles() {
        return labelPresentationTitles;
    }

    public void setLabelPresentationTitles(String labelPresentationTitles) {
        this.labelPresentationTitles = labelPresentationTitles;
    }

    public String getLabelSearchByCourse() {
        return labelSearchByCourse;
    }

    public void setLabelSearchByCourse(String labelSearchByCourse) {
        this.labelSearchByCourse = labelSearchByCourse;
    }

    public String getLabelSearchByDay() {
        return labelSearchByDay;
    }

    public void setLabelSearchByDay(String labelSearchByDay) {
        this.labelSearchByDay = labelSearchByDay;
    }

    public String getLabelSearchBySpeaker() {
        return labelSearchBySpeaker;
    }

    public void setLabelSearchBySpeaker(String labelSearchBySpeaker) {
        this.labelSearchBySpeaker = labelSearchBySpeaker;
    }

    public String getLabelSearchByTrack() {
        return labelSearchByTrack;
    }

    public void setLabelSearchByTrack(String labelSearchByTrack) {
        this.labelSearchByTrack = labelSearchByTrack;
    }

    public String getLabelSocial() {
        return labelSocial;
    }

    public void setLabelSocial(String labelSocial) {
        this.labelSocial = labelSocial;
    }

    public String getLabelTwitter() {
        return labelTwitter;
    }

    public void setLabelTwitter(String labelTwitter) {
        this.labelTwitter = labelTwitter;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getLinkedInURL() {
        return linkedInURL;
    }

    public void setLinkedInURL(String linkedInURL) {
        this.linkedInURL = linkedInURL;
    }

    public String getMeetingPlannerPresentationSecondaryMenuJson() {
        return meetingPlannerPresentationSecondaryMenuJson;
    }

    public void setMeetingPlannerPresentationSecondaryMenuJson(String meetingPlannerPresentationSecondaryMenuJson) {
        this.meetingPlannerPresentationSecondaryMenuJson = meetingPlannerPresentationSecondaryMenuJson;
    }

    public String getMeetingPlannerTeamMemberSecondaryMenuJson() {
        return meetingPlannerTeamMemberSecondaryMenuJson;
    }

    public void setMeetingPlannerTeamMemberSecondaryMenuJson(String meetingPlannerTeamMemberSecondaryMenuJson) {
        this.meetingPlannerTeamMemberSecondaryMenuJson = meetingPlannerTeamMemberSecondaryMenuJson;
    }

    public String getMenusJson() {
        return menusJson;
    }

    public void setMenusJson(String menusJson) {
        this.menusJson = menusJson;
    }

    public String getMissions() {
        return missions;
    }

    public void setMissions(String missions) {
        this.missions = missions;
    }

    public MoreInfo getMoreInfo() {
        // Converted by MoreInfo.fromJson on each call, while setMoreInfo takes raw text, so get
        // and set work on different types.
        return MoreInfo.fromJson(moreInfo);
    }

    public void setMoreInfo(String moreInfo) {
        // Stores JSON text; nothing is parsed until getMoreInfo.
        this.moreInfo = moreInfo;
    }

    public String getNoSlideAccessMessage() {
        return noSlideAccessMessage;
    }

    public void setNoSlideAccessMessage(String noSlideAccessMessage) {
        this.noSlideAccessMessage = noSlideAccessMessage;
    }

    public String getPhoneExpoMap() {
        return phoneExpoMap;
    }

    public void setPhoneExpoMap(String phoneExpoMap) {
        this.phoneExpoMap = phoneExpoMap;
    }

    public String getPosterClientId() {
        return posterClientId;
    }

    public void setPosterClientId(String posterClientId) {
        this.posterClientId = posterClientId;
    }

    public String getPosterEventId() {
        return posterEventId;
    }

    public void setPosterEventId(String posterEventId) {
        this.posterEventId = posterEventId;
    }

    public String getPosterJson() {
        return posterJson;
    }

    public void setPosterJson(String posterJson) {
        this.posterJson = posterJson;
    }

    public Map<String, String> getPosterPresenterFilterMap() {
        // Parsed anew on each call through toFilterMap, keeping the JSON key order.
        return toFilterMap(posterPresenterFilterMap);
    }

    public void setPosterPresenterFilterMap(String posterPresenterFilterMap) {
        this.posterPresenterFilterMap = posterPresenterFilterMap;
    }

    public String getPosterPresenterFilters() {
        // Raw text, unlike the map from getPosterPresenterFilterMap; the two columns are stored
        // independently.
        return posterPresenterFilters;
    }

    public void setPosterPresenterFilters(String posterPresenterFilters) {
        this.posterPresenterFilters = posterPresenterFilters;
    }

    public String getPosterPresenterRoleLabel() {
        return posterPresenterRoleLabel;
    }

    public void setPosterPresenterRoleLabel(String posterPresenterRoleLabel) {
        this.posterPresenterRoleLabel = posterPresenterRoleLabel;
    }

    public String getPosterQRscanner() {
        return posterQRscanner;
    }

    public void setPosterQRscanner(String posterQRscanner) {
        this.posterQRscanner = posterQRscanner;
    }

    public String getPosterSort() {
        return posterSort;
    }

    public void setPosterSort(String posterSort) {
        this.posterSort = posterSort;
    }

    public String getPosterZip() {
        // Poster zip name, returned unchanged.
        return posterZip;
    }

    public void setPosterZip(String posterZip) {
        this.posterZip = posterZip;
    }

    public String getPresNumberFormat() {
        return presNumberFormat;
    }

    public void setPresNumberFormat(String presNumberFormat) {
        this.presNumberFormat = presNumberFormat;
    }

    public String getPresZip() {
        // Presentation zip name, returned unchanged.
        return presZip;
    }

    public void setPresZip(String presZip) {
        this.presZip = presZip;
    }

    public String getPresentationJson() {
        return presentationJson;
    }

    public void setPresentationJson(String presentationJson) {
        this.presentationJson = presentationJson;
    }

    public String getPresenterJson() {
        return presenterJson;
    }

    public void setPresenterJson(String presenterJson) {
        this.presenterJson = presenterJson;
    }

    public String getPrivateBuildCode() {
        return privateBuildCode;
    }

    public void setPrivateBuildCode(String privateBuildCode) {
        this.privateBuildCode = privateBuildCode;
    }

    public String getScheduleZip() {
        // Schedule zip name, returned unchanged.
        return scheduleZip;
    }

    public void setScheduleZip(String scheduleZip) {
        this.scheduleZip = scheduleZip;
    }

    public String getSessionNumberFormat() {
        return sessionNumberFormat;
    }

    public void setSessionNumberFormat(String sessionNumberFormat) {
        this.sessionNumberFormat = sessionNumberFormat;
    }

    public String getSessionProfilePage() {
        return sessionProfilePage;
    }

    public void setSessionProfilePage(String sessionProfilePage) {
        this.sessionProfilePage = sessionProfilePage;
    }

    public String getShowPosterImages() {
        // Raw flag text; there is no boolean form of this column here.
        return showPosterImages;
    }

    public void setShowPosterImages(String showPosterImages) {
        this.showPosterImages = showPosterImages;
    }

    public String getShowPosterPhotos() {
        return showPosterPhotos;
    }

    public void setShowPosterPhotos(String showPosterPhotos) {
        this.showPosterPhotos = showPosterPhotos;
    }

    public String getShowPosterPresenters() {
        // Raw text of the same column that showPosterPresenters() reads as a boolean.
        return showPosterPresenters;
    }

    public void setShowPosterPresenters(String showPosterPresenters) {
        this.showPosterPresenters = showPosterPresenters;
    }

    public String getShowPosterSessions() {
        // Raw flag text with no boolean getter in this class.
        return showPosterSessions;
    }

    public void setShowPosterSessions(String showPosterSessions) {
        this.showPosterSessions = showPosterSessions;
    }

    public String getSkipAudioAutoPlay() {
        return skipAudioAutoPlay;
    }

    public void setSkipAudioAutoPlay(String skipAudioAutoPlay) {
        this.skipAudioAutoPlay = skipAudioAutoPlay;
    }

    public String getSlideAccessLevel() {
        // Returned as text; no comparison with user levels happens here.
        return slideAccessLevel;
    }

    public void setSlideAccessLevel(String slideAccessLevel) {
        this.slideAccessLevel = slideAccessLevel;
    }

    public String getSlideDownloads() {
        return slideDownloads;
    }

    public void setSlideDownloads(String slideDownloads) {
        this.slideDownloads = slideDownloads;
    }

    public String getSlideFmt() {
        return slideFmt;
    }

    public void setSlideFmt(String slideFmt) {
        this.slideFmt = slideFmt;
    }

    public String getSlideURL() {
        return slideURL;
    }

    public void setSlideURL(String slideURL) {
        this.slideURL = slideURL;
    }

    public Map<String, String> getSpeakerFilterMap() {
        // Ordered map built by toFilterMap from the speaker filter map text on every call.
        return toFilterMap(speakerFilterMap);
    }

    public void setSpeakerFilterMap(String speakerFilterMap) {
        this.speakerFilterMap = speakerFilterMap;
    }

    public String getSpeakerFilters() {
        // Raw text kept apart from speakerFilterMap; neither is derived from the other.
        return speakerFilters;
    }

    public void setSpeakerFilters(String speakerFilters) {
        this.speakerFilters = speakerFilters;
    }

    public String getSpeakerJson() {
        return speakerJson;
    }

    public void setSpeakerJson(String speakerJson) {
        this.speakerJson = speakerJson;
    }

    public String getSponsor1() {
        return sponsor1;
    }

    public void setSponsor1(String sponsor1) {
        this.sponsor1 = sponsor1;
    }

    public String getSponsor2() {
        return sponsor2;
    }

    public void setSponsor2(String sponsor2) {
        this.sponsor2 = sponsor2;
    }

    public String getSponsor3() {
        return sponsor3;
    }

    public void setSponsor3(String sponsor3) {
        this.sponsor3 = sponsor3;
    }

    public String getSubmenuSpot1() {
        return submenuSpot1;
    }

    public void setSubmenuSpot1(String submenuSpot1) {
        this.submenuSpot1 = submenuSpot1;
    }

    public String getSubmenuSpot2() {
        return submenuSpot2;
    }

    public void setSubmenuSpot2(String submenuSpot2) {
        this.submenuSpot2 = submenuSpot2;
    }

    public String getSubmenuSpot3() {
        return submenuSpot3;
    }

    public void setSubmenuSpot3(String submenuSpot3) {
        this.submenuSpot3 = submenuSpot3;
    }

    public String getSubmenuSpot4() {
        return submenuSpot4;
    }

    public void setSubmenuSpot4(String submenuSpot4) {
        this.submenuSpot4 = submenuSpot4;
    }

    public String getSubmenuSpot5() {
        return submenuSpot5;
    }

    public void setSubmenuSpot5(String submenuSpot5) {
        this.submenuSpot5 = submenuSpot5;
    }

    public String getTasksText() {
        return tasksText;
    }

    public void setTasksText(String tasksText) {
        this.tasksText = tasksText;
    }

    public String getLeaderboardURL() {
        // Returned as stored. Callers test it for emptiness themselves; nothing here turns empty
        // text into null.
        return leaderboardURL;
    }

    public void setLeaderboardURL(String leaderboardURL) {
        this.leaderboardURL = leaderboardURL;
    }

    public String getTeamMemberBrowseByLabel() {
        return teamMemberBrowseByLabel;
    }

    public void setTeamMemberBrowseByLabel(String teamMemberBrowseByLabel) {
        this.teamMemberBrowseByLabel = teamMemberBrowseByLabel;
    }

    public String getTeamMemberLabel() {
        return teamMemberLabel;
    }

    public void setTeamMemberLabel(String teamMemberLabel) {
        this.teamMemberLabel = teamMemberLabel;
    }

    public String getTermsConditionsButton() {
        return termsConditionsButton;
    }

    public void setTermsConditionsButton(String termsConditionsButton) {
        this.termsConditionsButton = termsConditionsButton;
    }

    public String getTermsConditionsText() {
        return termsConditionsText;
    }

    public void setTermsConditionsText(String termsConditionsText) {
        this.termsConditionsText = termsConditionsText;
    }

    public String getTermsConditionsTitle() {
        return termsConditionsTitle;
    }

    public void setTermsConditionsTitle(String termsConditionsTitle) {
        this.termsConditionsTitle = termsConditionsTitle;
    }

    public String getTimezone() {
        // Returned as text; no time zone conversion is made here.
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTwitterHashtag() {
        return twitterHashtag;
    }

    public void setTwitterHashtag(String twitterHashtag) {
        this.twitterHashtag = twitterHashtag;
    }

    public String getTwitterTextPoster() {
        return twitterTextPoster;
    }

    public void setTwitterTextPoster(String twitterTextPoster) {
        this.twitterTextPoster = twitterTextPoster;
    }

    public String getTwitterTextPresentation() {
        return twitterTextPresentation;
    }

    public void setTwitterTextPresentation(String twitterTextPresentation) {
        this.twitterTextPresentation = twitterTextPresentation;
    }

    public String getTwitterTextPresenter() {
        return twitterTextPresenter;
    }

    public void setTwitterTextPresenter(String twitterTextPresenter) {
        this.twitterTextPresenter = twitterTextPresenter;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public void setTwitterURL(String twitterURL) {
        this.twitterURL = twitterURL;
    }

    public String getUto() {
        return uto;
    }

    public void setUto(String uto) {
        this.uto = uto;
    }

    public Map<String, String> getWhoFilterMap() {
        // Ordered map built by toFilterMap from whoFilterMap on every call; an unset column gives
        // an empty map.
        return toFilterMap(whoFilterMap);
    }

    public void setWhoFilterMap(String whoFilterMap) {
        this.whoFilterMap = whoFilterMap;
    }

    public String getWhosWhoFilters() {
        // Raw text independent of the map that getWhoFilterMap returns.
        return whosWhoFilters;
    }

    public void setWhosWhoFilters(String whosWhoFilters) {
        this.whosWhoFilters = whosWhoFilters;
    }

    public String getWhosWhoLabel() {
        return whosWhoLabel;
    }

    public void setWhosWhoLabel(String whosWhoLabel) {
        this.whosWhoLabel = whosWhoLabel;
    }

    public String getWhosWhoMode() {
        return whosWhoMode;
    }

    public void setWhosWhoMode(String whosWhoMode) {
        this.whosWhoMode = whosWhoMode;
    }

    public void setEnforceStrictSessions(String enforceStrictSessions) {
        // From here on, the setters store flag text, and the matching boolean getters convert it
        // on each read.
        this.enforceStrictSessions = enforceStrictSessions;
    }

    public void setHasAppUsers(String hasAppUsers) {
        this.hasAppUsers = hasAppUsers;
    }

    public void setHasAttendees(String hasAttendees) {
        this.hasAttendees = hasAttendees;
    }

    public void setHasAudienceResponseSystem(String hasAudienceResponseSystem) {
        this.hasAudienceResponseSystem = hasAudienceResponseSystem;
    }

    public void setHasExhibitors(String hasExhibitors) {
        this.hasExhibitors = hasExhibitors;
    }

    public void setHasNextGenVersion(String hasNextGenVersion) {
        this.hasNextGenVersion = hasNextGenVersion;
    }

    public void setHasNotifications(String hasNotifications) {
        this.hasNotifications = hasNotifications;
    }

    public void setHasPosters(String hasPosters) {
        this.hasPosters = hasPosters;
    }

    public void setHasPresentationNumbers(String hasPresentationNumbers) {
        this.hasPresentationNumbers = hasPresentationNumbers;
    }

    public void setHasPresentations(String hasPresentations) {
        this.hasPresentations = hasPresentations;
    }

    public void setHasSearchByDate(String hasSearchByDate) {
        this.hasSearchByDate = hasSearchByDate;
    }

    public void setHasSuperSessions(String hasSuperSessions) {
        this.hasSuperSessions = hasSuperSessions;
    }

    public void setHasVersionedSlides(String hasVersionedSlides) {
        this.hasVersionedSlides = hasVersionedSlides;
    }

    public void setHasWhosWho(String hasWhosWho) {
        this.hasWhosWho = hasWhosWho;
    }

    public void setHideExLogos(String hideExLogos) {
        this.hideExLogos = hideExLogos;
    }

    public void setIsUniversalSearchEnabled(String isUniversalSearchEnabled) {
        // Writes the column that isUniversalSearchEnabled() reads.
        this.isUniversalSearchEnabled = isUniversalSearchEnabled;
    }

    public void setNoExHub(String noExHub) {
        this.noExHub = noExHub;
    }

    public void setRequiresFrontMatterSigned(String requiresFrontMatterSigned) {
        // Writes the flag that requiresFrontMatterSigned() reads.
        this.requiresFrontMatterSigned = requiresFrontMatterSigned;
    }

    public void setRequiresTermsConditionsSigned(String requiresTermsConditionsSigned) {
        // Writes the flag that requiresTermsConditionsSigned() reads.
        this.requiresTermsConditionsSigned = requiresTermsConditionsSigned;
    }

    public void setShowAttendeeCity(String showAttendeeCity) {
        this.showAttendeeCity = showAttendeeCity;
    }

    public void setShowAttendeeCountry(String showAttendeeCountry) {
        this.showAttendeeCountry = showAttendeeCountry;
    }

    public void setShowAttendeeOrg(String showAttendeeOrg) {
        this.showAttendeeOrg = showAttendeeOrg;
    }

    public void setShowAttendeeSpecialty(String showAttendeeSpecialty) {
        this.showAttendeeSpecialty = showAttendeeSpecialty;
    }

    public void setShowAttendeeState(String showAttendeeState) {
        this.showAttendeeState = showAttendeeState;
    }

    public void setShowBrowseByPosterDay(String showBrowseByPosterDay) {
        this.showBrowseByPosterDay = showBrowseByPosterDay;
    }

    public void setShowBrowseByPosterNumber(String showBrowseByPosterNumber) {
        this.showBrowseByPosterNumber = showBrowseByPosterNumber;
    }

    public void setShowBrowseByPosterPresenter(String showBrowseByPosterPresenter) {
        this.showBrowseByPosterPresenter = showBrowseByPosterPresenter;
    }

    public void setShowBrowseByPresentationNumber(String showBrowseByPresentationNumber) {
        this.showBrowseByPresentationNumber = showBrowseByPresentationNumber;
    }

    public void setShowBrowsebyDateTime(String showBrowsebyDateTime) {
        this.showBrowsebyDateTime = showBrowsebyDateTime;
    }

    public void setShowBrowsebyTopic(String showBrowsebyTopic) {
        // Writes the flag that showBrowsebyTopic() reads.
        this.showBrowsebyTopic = showBrowsebyTopic;
    }

    public void setShowCourses(String showCourses) {
        this.showCourses = showCourses;
    }

    public void setShowDownloadedPosters(String showDownloadedPosters) {
        this.showDownloadedPosters = showDownloadedPosters;
    }

    public void setShowExBooths(String showExBooths) {
        this.showExBooths = showExBooths;
    }

    public void setShowExCats(String showExCats) {
        this.showExCats = showExCats;
    }

    public void setShowExhibitorSendInfo(String showExhibitorSendInfo) {
        this.showExhibitorSendInfo = showExhibitorSendInfo;
    }

    public void setShowHappeningNow(String showHappeningNow) {
        this.showHappeningNow = showHappeningNow;
    }

    public void setShowPosterFavs(String showPosterFavs) {
        this.showPosterFavs = showPosterFavs;
    }

    public void setShowPosterHN(String showPosterHN) {
        // Writes the flag that showPosterHN() reads.
        this.showPosterHN = showPosterHN;
    }

    public void setShowPosterTimes(String showPosterTimes) {
        this.showPosterTimes = showPosterTimes;
    }

    public void setShowPosterTracks(String showPosterTracks) {
        this.showPosterTracks = showPosterTracks;
    }

    public void setShowPresAbstractBanner(String showPresAbstractBanner) {
        this.showPresAbstractBanner = showPresAbstractBanner;
    }

    public void setShowSessions(String showSessions) {
        this.showSessions = showSessions;
    }

    public void setShowSpeakerBios(String showSpeakerBios) {
        this.showSpeakerBios = showSpeakerBios;
    }

    public void setShowSpeakerPhotos(String showSpeakerPhotos) {
        this.showSpeakerPhotos = showSpeakerPhotos;
    }

    public void setShowThumbsPage(String showThumbsPage) {
        this.showThumbsPage = showThumbsPage;
    }

    public void setShowTracks(String showTracks) {
        this.showTracks = showTracks;
    }

    public void setSuppressCalSync(String suppressCalSync) {
        this.suppressCalSync = suppressCalSync;
    }

    public void setSuppressCamera(String suppressCamera) {
        this.suppressCamera = suppressCamera;
    }

    public void setSuppressShareUrl(String suppressShareUrl) {
        // Writes the column that suppressShareUrl() reads, distinct from supressSharing.
        this.suppressShareUrl = suppressShareUrl;
    }

    public void setSupressSharing(String supressSharing) {
        // Writes the column that supressSharing() reads; its name and the column name share this
        // spelling.
        this.supressSharing = supressSharing;
    }
}
