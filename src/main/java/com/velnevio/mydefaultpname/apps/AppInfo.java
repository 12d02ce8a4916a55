/*
 * ORMLite entity for one event of the container's event list, stored with a generated numeric key
 * beside the event's own string ids. Almost every setting is kept as the text supplied. A few
 * methods read that text as types: colour ints through StringUtils.parseColor and flags through
 * StringUtils.isTrue. Timestamps are Unix seconds, and isCurrentlyGoingOn turns them into
 * milliseconds to test against the clock. AppActionHandler reads eventID, clientID, loggedIn and
 * eventLoginStyle to switch events, and AppListItem shows the name, date, album cover and order.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One event of the container's event list: its ids, login options, images and colours.
 * Colours are stored as text and read as colour ints.
 */
@DatabaseTable(tableName = "AppInfo")
public class AppInfo implements Serializable {

    /**
     * Row key ORMLite assigns on insert; it is unrelated to eventID, which is what lookups by
     * event use.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * Queried through the "eventID" column when an event is opened by id, and saved with clientID
     * as the current event.
     */
    @DatabaseField(columnName = "eventID")
    private String eventID;

    /**
     * Saved together with eventID when this event becomes the current one.
     */
    @DatabaseField(columnName = "clientID")
    private String clientID;

    @DatabaseField(columnName = "janusEventId")
    private String janusEventId;

    /**
     * Title of the event list row.
     */
    @DatabaseField(columnName = "eventName")
    private String eventName;

    @DatabaseField(columnName = "eventBucket")
    private String eventBucket;

    @DatabaseField(columnName = "eventFilterCode")
    private String eventFilterCode;

    /**
     * Free text shown as the row subtitle; isCurrentlyGoingOn ignores it and uses the Unix
     * timestamps.
     */
    @DatabaseField(columnName = "eventDate")
    private String eventDate;

    @DatabaseField(columnName = "eventAudience")
    private String eventAudience;

    @DatabaseField(columnName = "eventTopic")
    private String eventTopic;

    /**
     * Kept as text; nothing here reads it as a flag.
     */
    @DatabaseField(columnName = "skipEvent")
    private String skipEvent;

    /**
     * Stored in column "ordering", since ORDER is an SQL keyword; the text value is the event list
     * row's sort key.
     */
    @DatabaseField(columnName = "ordering")
    private String order;

    @DatabaseField(columnName = "eventCode")
    private String eventCode;

    /**
     * Compared as exact text: only "Single Screen Login" picks the single-screen login when
     * opening a logged-out event, and any other value, null included, leads to the login entry.
     */
    @DatabaseField(columnName = "eventLoginStyle")
    private String eventLoginStyle;

    /** "1"/"true" when the event uses the quick (turbo) login. */
    @DatabaseField(columnName = "turboLogin")
    private String turboLogin;

    @DatabaseField(columnName = "eventCreateAccStyle")
    private String eventCreateAccStyle;

    @DatabaseField(columnName = "loginLabels")
    private String loginLabels;

    @DatabaseField(columnName = "launchpadUrl")
    private String launchpadUrl;

    @DatabaseField(columnName = "serverUrl")
    private String serverUrl;

    @DatabaseField(columnName = "forgotPasswordUrl")
    private String forgotPasswordUrl;

    @DatabaseField(columnName = "altLogInUrl")
    private String altLogInUrl;

    @DatabaseField(columnName = "createAccountPW")
    private String createAccountPW;

    /**
     * The password options are stored as raw text; nothing here turns them into booleans.
     */
    @DatabaseField(columnName = "loginPWhide")
    private String loginPWhide;

    @DatabaseField(columnName = "loginPWcase")
    private String loginPWcase;

    /**
     * Text flag; hasLoginQr reads it through StringUtils.isTrue, while getLoginQr returns it raw.
     */
    @DatabaseField(columnName = "loginQr")
    private String loginQr;

    @DatabaseField(columnName = "wifiPassword")
    private String wifiPassword;

    @DatabaseField(columnName = "landSponsorSplash")
    private String landSponsorSplash;

    @DatabaseField(columnName = "portSponsorSplash")
    private String portSponsorSplash;

    @DatabaseField(columnName = "landBanner")
    private String landBanner;

    @DatabaseField(columnName = "portBanner")
    private String portBanner;

    @DatabaseField(columnName = "landSplash")
    private String landSplash;

    @DatabaseField(columnName = "portSplash")
    private String portSplash;

    @DatabaseField(columnName = "landMenu")
    private String landMenu;

    @DatabaseField(columnName = "portMenu")
    private String portMenu;

    @DatabaseField(columnName = "eventAlbumCover")
    private String eventAlbumCover;

    /**
     * One text column; nothing here parses the JSON.
     */
    @DatabaseField(columnName = "bannerJson")
    private String bannerJson;

    /** Event start, Unix seconds. */
    @DatabaseField(columnName = "startUnixTimeStamp")
    private long startUnixTimeStamp;

    /** Event end, Unix seconds; null when the event list does not give one. */
    @DatabaseField(columnName = "endUnixTimeStamp")
    private Long endUnixTimeStamp;

    /** Milliseconds the splash and the banner screens stay up. */
    @DatabaseField(columnName = "splashScreenTimer")
    private long splashScreenTimer;

    /**
     * Like splashScreenTimer, this is a primitive, so a row with no value reads 0.
     */
    @DatabaseField(columnName = "bannerScreenTimer")
    private long bannerScreenTimer;

    /**
     * Primitive, so a new row starts logged out; when true, opening the event goes straight to it
     * whatever the login style.
     */
    @DatabaseField(columnName = "loggedIn")
    private boolean loggedIn;

    /**
     * Text flag read only through showForgotPassword(), which has the field's name; there is no
     * raw getter.
     */
    @DatabaseField(columnName = "showForgotPassword")
    private String showForgotPassword;

    /**
     * The colour fields are stored as text and parsed on every get, not cached.
     */
    @DatabaseField(columnName = "loginBtnColor")
    private String loginBtnColor;

    @DatabaseField(columnName = "navBgColor")
    private String navBgColor;

    @DatabaseField(columnName = "navFgColor")
    private String navFgColor;

    /**
     * Callers can test hasLoginButtonColor first to tell whether a colour was given at all; the
     * nav colours have no such test.
     */
    public int getLoginBtnColor() {
        return StringUtils.parseColor(loginBtnColor);
    }

    /**
     * Parses on each call; callers get no sign of whether navBgColor was set.
     */
    public int getNavBgColor() {
        return StringUtils.parseColor(navBgColor);
    }

    public int getNavFgColor() {
        return StringUtils.parseColor(navFgColor);
    }

    /**
     * Only checks that text is present, not that it parses as a colour.
     */
    public boolean hasLoginButtonColor() {
        return StringUtils.isNotEmpty(loginBtnColor);
    }

    public boolean hasLoginQr() {
        return StringUtils.isTrue(loginQr);
    }

    public boolean showForgotPassword() {
        return StringUtils.isTrue(showForgotPassword);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getJanusEventId() {
        return janusEventId;
    }

    public void setJanusEventId(String janusEventId) {
        this.janusEventId = janusEventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventBucket() {
        return eventBucket;
    }

    public void setEventBucket(String eventBucket) {
        this.eventBucket = eventBucket;
    }

    public String getEventFilterCode() {
        return eventFilterCode;
    }

    public void setEventFilterCode(String eventFilterCode) {
        this.eventFilterCode = eventFilterCode;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventAudience() {
        return eventAudience;
    }

    public void setEventAudience(String eventAudience) {
        this.eventAudience = eventAudience;
    }

    public String getEventTopic() {
        return eventTopic;
    }

    public void setEventTopic(String eventTopic) {
        this.eventTopic = eventTopic;
    }

    public String getSkipEvent() {
        return skipEvent;
    }

    public void setSkipEvent(String skipEvent) {
        this.skipEvent = skipEvent;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventLoginStyle() {
        return eventLoginStyle;
    }

    public void setEventLoginStyle(String eventLoginStyle) {
        this.eventLoginStyle = eventLoginStyle;
    }

    /**
     * Returned raw; callers interpret "1"/"true" themselves.
     */
    public String getTurboLogin() {
        return turboLogin;
    }

    public void setTurboLogin(String turboLogin) {
        this.turboLogin = turboLogin;
    }

    public String getEventCreateAccStyle() {
        return eventCreateAccStyle;
    }

    public void setEventCreateAccStyle(String eventCreateAccStyle) {
        this.eventCreateAccStyle = eventCreateAccStyle;
    }

    public String getLoginLabels() {
        return loginLabels;
    }

    public void setLoginLabels(String loginLabels) {
        this.loginLabels = loginLabels;
    }

    public String getLaunchpadUrl() {
        return launchpadUrl;
    }

    public void setLaunchpadUrl(String launchpadUrl) {
        this.launchpadUrl = launchpadUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    public String getAltLogInUrl() {
        return altLogInUrl;
    }

    public void setAltLogInUrl(String altLogInUrl) {
        this.altLogInUrl = altLogInUrl;
    }

    public String getCreateAccountPW() {
        return createAccountPW;
    }

    public void setCreateAccountPW(String createAccountPW) {
        this.createAccountPW = createAccountPW;
    }

    public String getLoginPWhide() {
        return loginPWhide;
    }

    public void setLoginPWhide(String loginPWhide) {
        this.loginPWhide = loginPWhide;
    }

    public String getLoginPWcase() {
        return loginPWcase;
    }

    public void setLoginPWcase(String loginPWcase) {
        this.loginPWcase = loginPWcase;
    }

    public String getLoginQr() {
        return loginQr;
    }

    public void setLoginQr(String loginQr) {
        this.loginQr = loginQr;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getLandSponsorSplash() {
        return landSponsorSplash;
    }

    public void setLandSponsorSplash(String landSponsorSplash) {
        this.landSponsorSplash = landSponsorSplash;
    }

    public String getPortSponsorSplash() {
        return portSponsorSplash;
    }

    public void setPortSponsorSplash(String portSponsorSplash) {
        this.portSponsorSplash = portSponsorSplash;
    }

    public String getLandBanner() {
        return landBanner;
    }

    public void setLandBanner(String landBanner) {
        this.landBanner = landBanner;
    }

    public String getPortBanner() {
        return portBanner;
    }

    public void setPortBanner(String portBanner) {
        this.portBanner = portBanner;
    }

    public String getLandSplash() {
        return landSplash;
    }

    public void setLandSplash(String landSplash) {
        this.landSplash = landSplash;
    }

    public String getPortSplash() {
        return portSplash;
    }

    public void setPortSplash(String portSplash) {
        this.portSplash = portSplash;
    }

    public String getLandMenu() {
        return landMenu;
    }

    public void setLandMenu(String landMenu) {
        this.landMenu = landMenu;
    }

    public String getPortMenu() {
        return portMenu;
    }

    public void setPortMenu(String portMenu) {
        this.portMenu = portMenu;
    }

    public String getEventAlbumCover() {
        return eventAlbumCover;
    }

    public void setEventAlbumCover(String eventAlbumCover) {
        this.eventAlbumCover = eventAlbumCover;
    }

    public String getBannerJson() {
        return bannerJson;
    }

    public void setBannerJson(String bannerJson) {
        this.bannerJson = bannerJson;
    }

    /**
     * Unix seconds; 0 for a row never given a start, which isCurrentlyGoingOn treats as not going
     * on.
     */
    public long getStartUnixTimeStamp() {
        return startUnixTimeStamp;
    }

    public void setStartUnixTimeStamp(long startUnixTimeStamp) {
        this.startUnixTimeStamp = startUnixTimeStamp;
    }

    /**
     * May return null; unboxing it into a long without a check throws NullPointerException.
     */
    public Long getEndUnixTimeStamp() {
        return endUnixTimeStamp;
    }

    /**
     * Null means no end; isCurrentlyGoingOn then uses the start as the end.
     */
    public void setEndUnixTimeStamp(Long endUnixTimeStamp) {
        this.endUnixTimeStamp = endUnixTimeStamp;
    }

    /**
     * Whether the event runs now: from its start to its end (the start when no end is given);
     * with wholeDays, from the start of its first day to the end of its last day.
     */
    public boolean isCurrentlyGoingOn(boolean wholeDays) {
        // A start of 0 or less counts as unknown, so such an event is never going on, whatever its
        // end.
        if (startUnixTimeStamp <= 0) {
            return false;
        }
        // Converts seconds to milliseconds in long arithmetic. With no end, the window is the
        // start instant alone, so without wholeDays it matches only when now equals that
        // millisecond.
        long start = startUnixTimeStamp * 1000L;
        long end = endUnixTimeStamp != null ? endUnixTimeStamp * 1000L : start;
        if (wholeDays) {
            // Calendar.getInstance uses the device's default time zone, so day boundaries are
            // local. A start at 09:00 and an end at 17:00 on the same day widen to 00:00:00.000
            // through 23:59:59.999 of that day.
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(start);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            start = day.getTimeInMillis();
            // setTimeInMillis resets the reused Calendar to the end instant before its time is
            // moved to the last millisecond of that day.
            day.setTimeInMillis(end);
            day.set(Calendar.HOUR_OF_DAY, 23);
            day.set(Calendar.MINUTE, 59);
            day.set(Calendar.SECOND, 59);
            day.set(Calendar.MILLISECOND, 999);
            end = day.getTimeInMillis();
        }
        // Both bounds are inclusive.
        long now = System.currentTimeMillis();
        return now >= start && now <= end;
    }

    /**
     * Milliseconds, per the field; no bounds are checked.
     */
    public long getSplashScreenTimer() {
        return splashScreenTimer;
    }

    public void setSplashScreenTimer(long splashScreenTimer) {
        this.splashScreenTimer = splashScreenTimer;
    }

    public long getBannerScreenTimer() {
        return bannerScreenTimer;
    }

    public void setBannerScreenTimer(long bannerScreenTimer) {
        this.bannerScreenTimer = bannerScreenTimer;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setShowForgotPassword(String showForgotPassword) {
        this.showForgotPassword = showForgotPassword;
    }

    /**
     * Accepts any text; whether it is a valid colour only shows when getLoginBtnColor parses it.
     */
    public void setLoginBtnColor(String loginBtnColor) {
        this.loginBtnColor = loginBtnColor;
    }

    public void setNavBgColor(String navBgColor) {
        this.navBgColor = navBgColor;
    }

    public void setNavFgColor(String navFgColor) {
        this.navFgColor = navFgColor;
    }
}
