package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * The configuration of one event (one row per appClientID + appEventID), as the event server
 * sends it: labels, colours, feature flags ("1" on) and the event JSON.
 */
@Getter
@Setter
@DatabaseTable(tableName = "ConfigInfo")
public class ConfigInfo implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "homeScreenVersion")
    private int homeScreenVersion;

    @DatabaseField(columnName = "iNetKa")
    private String iNetKa;

    /** Minutes between background updates, one per download type (1-based), comma-separated. */
    @DatabaseField(columnName = "updateTimer")
    @Getter(AccessLevel.NONE)
    private String updateTimer;

    @DatabaseField(columnName = "killTraffic")
    @Getter(AccessLevel.NONE)
    private String killTraffic;

    @DatabaseField(columnName = "eventJson")
    @Getter(AccessLevel.NONE)
    private String eventJson;

    @DatabaseField(columnName = "navBgColor")
    @Getter(AccessLevel.NONE)
    private String navBgColor;

    @DatabaseField(columnName = "navFgColor")
    @Getter(AccessLevel.NONE)
    private String navFgColor;

    @DatabaseField(columnName = "questionImageTint")
    @Getter(AccessLevel.NONE)
    private String questionImageTint;

    @DatabaseField(columnName = "altHomeScreenUrl")
    private String altHomeScreenUrl;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appUserAccessLevels")
    private String appUserAccessLevels;

    @DatabaseField(columnName = "appUserFilterMap")
    private String appUserFilterMap;

    @DatabaseField(columnName = "appUserImageFlag")
    private String appUserImageFlag;

    @DatabaseField(columnName = "arsUrl")
    private String arsUrl;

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

    @DatabaseField(columnName = "calenderInstructions")
    private String calenderInstructions;

    @DatabaseField(columnName = "cannotFavMessage")
    private String cannotFavMessage;

    @DatabaseField(columnName = "cannotUnfavMessage")
    private String cannotUnfavMessage;

    @DatabaseField(columnName = "customPresFields")
    private String customPresFields;

    @DatabaseField(columnName = "dev1HomeScreenUrl")
    private String dev1HomeScreenUrl;

    @DatabaseField(columnName = "dev2HomeScreenUrl")
    private String dev2HomeScreenUrl;

    @DatabaseField(columnName = "eventName")
    private String eventName;

    @DatabaseField(columnName = "eventWebsite")
    private String eventWebsite;

    @DatabaseField(columnName = "exBrochureLabel")
    private String exBrochureLabel;

    @DatabaseField(columnName = "exButtons")
    private String exButtons;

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

    @DatabaseField(columnName = "faq")
    private String faq;

    @DatabaseField(columnName = "frontMatterButton")
    private String frontMatterButton;

    @DatabaseField(columnName = "frontMatterText")
    private String frontMatterText;

    @DatabaseField(columnName = "frontMatterTitle")
    private String frontMatterTitle;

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

    @DatabaseField(columnName = "insuffienctAccessMessage")
    private String insuffienctAccessMessage;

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

    @DatabaseField(columnName = "labels")
    private String labels;

    @DatabaseField(columnName = "linkedInURL")
    private String linkedInURL;

    @DatabaseField(columnName = "meetingPlannerPresentationSecondaryMenuJson")
    private String meetingPlannerPresentationSecondaryMenuJson;

    @DatabaseField(columnName = "meetingPlannerTeamMemberSecondaryMenuJson")
    private String meetingPlannerTeamMemberSecondaryMenuJson;

    @DatabaseField(columnName = "menusJson")
    private String menusJson;

    @DatabaseField(columnName = "missions")
    private String missions;

    @DatabaseField(columnName = "moreInfo")
    private String moreInfo;

    @DatabaseField(columnName = "noSlideAccessMessage")
    private String noSlideAccessMessage;

    @DatabaseField(columnName = "phoneExpoMap")
    private String phoneExpoMap;

    @DatabaseField(columnName = "posterClientId")
    private String posterClientId;

    @DatabaseField(columnName = "posterEventId")
    private String posterEventId;

    @DatabaseField(columnName = "posterJson")
    private String posterJson;

    @DatabaseField(columnName = "posterPresenterFilterMap")
    private String posterPresenterFilterMap;

    @DatabaseField(columnName = "posterPresenterFilters")
    private String posterPresenterFilters;

    @DatabaseField(columnName = "posterPresenterRoleLabel")
    private String posterPresenterRoleLabel;

    @DatabaseField(columnName = "posterQRscanner")
    private String posterQRscanner;

    @DatabaseField(columnName = "posterSort")
    private String posterSort;

    @DatabaseField(columnName = "posterZip")
    private String posterZip;

    @DatabaseField(columnName = "presNumberFormat")
    private String presNumberFormat;

    @DatabaseField(columnName = "presZip")
    private String presZip;

    @DatabaseField(columnName = "presentationJson")
    private String presentationJson;

    @DatabaseField(columnName = "presenterJson")
    private String presenterJson;

    @DatabaseField(columnName = "privateBuildCode")
    private String privateBuildCode;

    @DatabaseField(columnName = "scheduleZip")
    private String scheduleZip;

    @DatabaseField(columnName = "sessionNumberFormat")
    private String sessionNumberFormat;

    @DatabaseField(columnName = "sessionProfilePage")
    private String sessionProfilePage;

    @DatabaseField(columnName = "showPosterImages")
    private String showPosterImages;

    @DatabaseField(columnName = "showPosterPhotos")
    private String showPosterPhotos;

    @DatabaseField(columnName = "showPosterPresenters")
    private String showPosterPresenters;

    @DatabaseField(columnName = "showPosterSessions")
    private String showPosterSessions;

    @DatabaseField(columnName = "skipAudioAutoPlay")
    private String skipAudioAutoPlay;

    @DatabaseField(columnName = "slideAccessLevel")
    private String slideAccessLevel;

    @DatabaseField(columnName = "slideDownloads")
    private String slideDownloads;

    @DatabaseField(columnName = "slideFmt")
    private String slideFmt;

    @DatabaseField(columnName = "slideURL")
    private String slideURL;

    @DatabaseField(columnName = "speakerFilterMap")
    private String speakerFilterMap;

    @DatabaseField(columnName = "speakerFilters")
    private String speakerFilters;

    @DatabaseField(columnName = "speakerJson")
    private String speakerJson;

    @DatabaseField(columnName = "sponsor1")
    private String sponsor1;

    @DatabaseField(columnName = "sponsor2")
    private String sponsor2;

    @DatabaseField(columnName = "sponsor3")
    private String sponsor3;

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

    @DatabaseField(columnName = "timezone")
    private String timezone;

    @DatabaseField(columnName = "twitterHashtag")
    private String twitterHashtag;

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

    @DatabaseField(columnName = "whoFilterMap")
    private String whoFilterMap;

    @DatabaseField(columnName = "whosWhoFilters")
    private String whosWhoFilters;

    @DatabaseField(columnName = "whosWhoLabel")
    private String whosWhoLabel;

    @DatabaseField(columnName = "whosWhoMode")
    private String whosWhoMode;

    @DatabaseField(columnName = "enforceStrictSessions")
    @Getter(AccessLevel.NONE)
    private String enforceStrictSessions;

    @DatabaseField(columnName = "hasAppUsers")
    @Getter(AccessLevel.NONE)
    private String hasAppUsers;

    @DatabaseField(columnName = "hasAttendees")
    @Getter(AccessLevel.NONE)
    private String hasAttendees;

    @DatabaseField(columnName = "hasAudienceResponseSystem")
    @Getter(AccessLevel.NONE)
    private String hasAudienceResponseSystem;

    @DatabaseField(columnName = "hasExhibitors")
    @Getter(AccessLevel.NONE)
    private String hasExhibitors;

    @DatabaseField(columnName = "hasNextGenVersion")
    @Getter(AccessLevel.NONE)
    private String hasNextGenVersion;

    @DatabaseField(columnName = "hasNotifications")
    @Getter(AccessLevel.NONE)
    private String hasNotifications;

    @DatabaseField(columnName = "hasPosters")
    @Getter(AccessLevel.NONE)
    private String hasPosters;

    @DatabaseField(columnName = "hasPresentationNumbers")
    @Getter(AccessLevel.NONE)
    private String hasPresentationNumbers;

    @DatabaseField(columnName = "hasPresentations")
    @Getter(AccessLevel.NONE)
    private String hasPresentations;

    @DatabaseField(columnName = "hasSearchByDate")
    @Getter(AccessLevel.NONE)
    private String hasSearchByDate;

    @DatabaseField(columnName = "hasSuperSessions")
    @Getter(AccessLevel.NONE)
    private String hasSuperSessions;

    @DatabaseField(columnName = "hasVersionedSlides")
    @Getter(AccessLevel.NONE)
    private String hasVersionedSlides;

    @DatabaseField(columnName = "hasWhosWho")
    @Getter(AccessLevel.NONE)
    private String hasWhosWho;

    @DatabaseField(columnName = "hideExLogos")
    @Getter(AccessLevel.NONE)
    private String hideExLogos;

    @DatabaseField(columnName = "isUniversalSearchEnabled")
    @Getter(AccessLevel.NONE)
    private String isUniversalSearchEnabled;

    @DatabaseField(columnName = "noExHub")
    @Getter(AccessLevel.NONE)
    private String noExHub;

    @DatabaseField(columnName = "requiresFrontMatterSigned")
    @Getter(AccessLevel.NONE)
    private String requiresFrontMatterSigned;

    @DatabaseField(columnName = "requiresTermsConditionsSigned")
    @Getter(AccessLevel.NONE)
    private String requiresTermsConditionsSigned;

    @DatabaseField(columnName = "showAttendeeCity")
    @Getter(AccessLevel.NONE)
    private String showAttendeeCity;

    @DatabaseField(columnName = "showAttendeeCountry")
    @Getter(AccessLevel.NONE)
    private String showAttendeeCountry;

    @DatabaseField(columnName = "showAttendeeOrg")
    @Getter(AccessLevel.NONE)
    private String showAttendeeOrg;

    @DatabaseField(columnName = "showAttendeeSpecialty")
    @Getter(AccessLevel.NONE)
    private String showAttendeeSpecialty;

    @DatabaseField(columnName = "showAttendeeState")
    @Getter(AccessLevel.NONE)
    private String showAttendeeState;

    @DatabaseField(columnName = "showBrowseByPosterDay")
    @Getter(AccessLevel.NONE)
    private String showBrowseByPosterDay;

    @DatabaseField(columnName = "showBrowseByPosterNumber")
    @Getter(AccessLevel.NONE)
    private String showBrowseByPosterNumber;

    @DatabaseField(columnName = "showBrowseByPosterPresenter")
    @Getter(AccessLevel.NONE)
    private String showBrowseByPosterPresenter;

    @DatabaseField(columnName = "showBrowseByPresentationNumber")
    @Getter(AccessLevel.NONE)
    private String showBrowseByPresentationNumber;

    @DatabaseField(columnName = "showBrowsebyDateTime")
    @Getter(AccessLevel.NONE)
    private String showBrowsebyDateTime;

    @DatabaseField(columnName = "showBrowsebyTopic")
    @Getter(AccessLevel.NONE)
    private String showBrowsebyTopic;

    @DatabaseField(columnName = "showCourses")
    @Getter(AccessLevel.NONE)
    private String showCourses;

    @DatabaseField(columnName = "showDownloadedPosters")
    @Getter(AccessLevel.NONE)
    private String showDownloadedPosters;

    @DatabaseField(columnName = "showExBooths")
    @Getter(AccessLevel.NONE)
    private String showExBooths;

    @DatabaseField(columnName = "showExCats")
    @Getter(AccessLevel.NONE)
    private String showExCats;

    @DatabaseField(columnName = "showExhibitorSendInfo")
    @Getter(AccessLevel.NONE)
    private String showExhibitorSendInfo;

    @DatabaseField(columnName = "showHappeningNow")
    @Getter(AccessLevel.NONE)
    private String showHappeningNow;

    @DatabaseField(columnName = "showPosterFavs")
    @Getter(AccessLevel.NONE)
    private String showPosterFavs;

    @DatabaseField(columnName = "showPosterHN")
    @Getter(AccessLevel.NONE)
    private String showPosterHN;

    @DatabaseField(columnName = "showPosterPresenters")
    @Getter(AccessLevel.NONE)
    private String showPosterPresenters;

    @DatabaseField(columnName = "showPosterTimes")
    @Getter(AccessLevel.NONE)
    private String showPosterTimes;

    @DatabaseField(columnName = "showPosterTracks")
    @Getter(AccessLevel.NONE)
    private String showPosterTracks;

    @DatabaseField(columnName = "showPresAbstractBanner")
    @Getter(AccessLevel.NONE)
    private String showPresAbstractBanner;

    @DatabaseField(columnName = "showSessions")
    @Getter(AccessLevel.NONE)
    private String showSessions;

    @DatabaseField(columnName = "showSpeakerBios")
    @Getter(AccessLevel.NONE)
    private String showSpeakerBios;

    @DatabaseField(columnName = "showSpeakerPhotos")
    @Getter(AccessLevel.NONE)
    private String showSpeakerPhotos;

    @DatabaseField(columnName = "showThumbsPage")
    @Getter(AccessLevel.NONE)
    private String showThumbsPage;

    @DatabaseField(columnName = "showTracks")
    @Getter(AccessLevel.NONE)
    private String showTracks;

    @DatabaseField(columnName = "suppressCalSync")
    @Getter(AccessLevel.NONE)
    private String suppressCalSync;

    @DatabaseField(columnName = "suppressCamera")
    @Getter(AccessLevel.NONE)
    private String suppressCamera;

    @DatabaseField(columnName = "suppressShareUrl")
    @Getter(AccessLevel.NONE)
    private String suppressShareUrl;

    @DatabaseField(columnName = "supressSharing")
    @Getter(AccessLevel.NONE)
    private String supressSharing;

    /** Parsed on each call; never null (see EventJson.parse). */
    public EventJson getEventJson() {
        return EventJson.parse(eventJson);
    }

    /** The update interval of one download type, in milliseconds; 0 when none is set. */
    public long getUpdateTimer(int type) {
        if (updateTimer != null) {
            String[] minutes = updateTimer.split(",");
            if (type >= 1 && type <= minutes.length && StringUtils.isNotEmpty(minutes[type - 1].trim())) {
                return Long.parseLong(minutes[type - 1].trim()) * 60000L;
            }
        }
        return 0;
    }

    public boolean killTraffic() {
        return StringUtils.isTrue(killTraffic);
    }

    public int getNavBgColor() {
        return StringUtils.parseColor(navBgColor);
    }

    public int getNavFgColor() {
        return StringUtils.parseColor(navFgColor);
    }

    public boolean hasQuestionImageTint() {
        return StringUtils.isNotEmpty(questionImageTint);
    }

    public int getQuestionImageTint() {
        return StringUtils.parseColor(questionImageTint);
    }

    public boolean enforceStrictSessions() {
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

    public boolean isUniversalSearchEnabled() {
        return StringUtils.isTrue(isUniversalSearchEnabled);
    }

    public boolean noExHub() {
        return StringUtils.isTrue(noExHub);
    }

    public boolean requiresFrontMatterSigned() {
        return StringUtils.isTrue(requiresFrontMatterSigned);
    }

    public boolean requiresTermsConditionsSigned() {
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
        return StringUtils.isTrue(supressSharing);
    }

}
