package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * One event of the container's event list: its ids, login options, images and colours.
 * Colours are stored as text and read as colour ints.
 */
@Getter
@Setter
@DatabaseTable(tableName = "AppInfo")
public class AppInfo implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "eventID")
    private String eventID;

    @DatabaseField(columnName = "clientID")
    private String clientID;

    @DatabaseField(columnName = "janusEventId")
    private String janusEventId;

    @DatabaseField(columnName = "eventName")
    private String eventName;

    @DatabaseField(columnName = "eventBucket")
    private String eventBucket;

    @DatabaseField(columnName = "eventFilterCode")
    private String eventFilterCode;

    @DatabaseField(columnName = "eventDate")
    private String eventDate;

    @DatabaseField(columnName = "eventAudience")
    private String eventAudience;

    @DatabaseField(columnName = "eventTopic")
    private String eventTopic;

    @DatabaseField(columnName = "skipEvent")
    private String skipEvent;

    @DatabaseField(columnName = "order")
    private String order;

    @DatabaseField(columnName = "eventCode")
    private String eventCode;

    @DatabaseField(columnName = "eventLoginStyle")
    private String eventLoginStyle;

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

    @DatabaseField(columnName = "loginPWhide")
    private String loginPWhide;

    @DatabaseField(columnName = "loginPWcase")
    private String loginPWcase;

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

    @DatabaseField(columnName = "bannerJson")
    private String bannerJson;

    /** Event start, Unix seconds. */
    @DatabaseField(columnName = "startUnixTimeStamp")
    private long startUnixTimeStamp;

    /** Milliseconds the splash and the banner screens stay up. */
    @DatabaseField(columnName = "splashScreenTimer")
    private long splashScreenTimer;

    @DatabaseField(columnName = "bannerScreenTimer")
    private long bannerScreenTimer;

    @DatabaseField(columnName = "loggedIn")
    private boolean loggedIn;

    @DatabaseField(columnName = "showForgotPassword")
    @Getter(AccessLevel.NONE)
    private String showForgotPassword;

    @DatabaseField(columnName = "loginBtnColor")
    @Getter(AccessLevel.NONE)
    private String loginBtnColor;

    @DatabaseField(columnName = "navBgColor")
    @Getter(AccessLevel.NONE)
    private String navBgColor;

    @DatabaseField(columnName = "navFgColor")
    @Getter(AccessLevel.NONE)
    private String navFgColor;

    public int getLoginBtnColor() {
        return StringUtils.parseColor(loginBtnColor);
    }

    public int getNavBgColor() {
        return StringUtils.parseColor(navBgColor);
    }

    public int getNavFgColor() {
        return StringUtils.parseColor(navFgColor);
    }

    public boolean hasLoginButtonColor() {
        return StringUtils.isNotEmpty(loginBtnColor);
    }

    public boolean hasLoginQr() {
        return StringUtils.isTrue(loginQr);
    }

    public boolean showForgotPassword() {
        return StringUtils.isTrue(showForgotPassword);
    }
}
