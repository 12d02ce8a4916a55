/*
 * Gson-mapped model of the event JSON sent by the server, grouping account, app user, feature and
 * tutorial settings. parse turns a string into an instance. It falls back to an empty instance
 * when StringUtils.isNotEmpty rejects the input, or when Gson throws, after posting an
 * AccountErrorEvent. Several getters stand in a default settings object when a field is absent.
 * The task logo getters build image addresses from the normalized image base URL. equals, hashCode
 * and toString all read through these getters.
 */
package com.velnevio.mydefaultpname.config;

import android.webkit.URLUtil;

import com.velnevio.mydefaultpname.account.AccountJson;
import com.velnevio.mydefaultpname.appusers.AppUserJson;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData;
import com.velnevio.mydefaultpname.event.AccountErrorEvent;
import com.velnevio.mydefaultpname.documents.DocumentListSettings;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.tasks.TaskJson;
import com.velnevio.mydefaultpname.tutorial.TutorialSettings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

@Data
public class EventJson implements Serializable {

    @SerializedName("account")
    private AccountJson accountJson;
    @SerializedName("appusers")
    private AppUserJson appUserJson;
    @SerializedName("boost")
    private BoostSettings boostSettings;
    @SerializedName("docsList")
    private DocumentListSettings documentListSettings;
    @SerializedName("expo")
    private ExpoSettings expoSettings;
    @SerializedName("activityfeed")
    private FeedSettings feedSettings;
    @SerializedName("hamburger")
    private HamburgerSettings hamburgerSettings;
    private String imageBaseUrl;
    @SerializedName("posters")
    private PosterSettings posterSettings;
    @SerializedName("presentations")
    private PresentationSettings presentationSettings;
    @SerializedName("profileEditorJson")
    private ProfileEditorData profileEditorData;
    @SerializedName("sessions")
    private SessionSettings sessionSettings;
    private EventSettings settings;
    private TaskJson tasks;
    @SerializedName("tutorial")
    private TutorialSettings tutorialSettings;

    /**
     * Private, so code outside gets instances only from parse; Gson can still build one through
     * this no-argument constructor.
     */
    private EventJson() {

    }

    public static EventJson parse(String eventJson) {
        if(StringUtils.isNotEmpty(eventJson)) {
            Gson gson = new Gson();
            try {
                // Any exception from Gson, such as malformed JSON, is caught and its message is
                // posted on the default EventBus. Execution then falls through to an empty
                // instance, so a parse error reaches callers as an empty EventJson rather than an
                // exception.
                return gson.fromJson(eventJson, EventJson.class);
            } catch (Exception e) {
                AccountErrorEvent event = new AccountErrorEvent("There was an issue parsing the Event Json passed from the server.  Please correct this issue: " + e.getMessage());
                EventBus.getDefault().post(event);
            }
        }
        return new EventJson();
    }

    public HamburgerSettings getHamburgerSettings() {
        // Creates a new default on each call when absent and does not store it, unlike the poster,
        // boost, feed, session and expo getters, which keep the default they create.
        return hamburgerSettings == null ? new HamburgerSettings() : hamburgerSettings;
    }

    public PresentationSettings getPresentationSettings() {
        return presentationSettings == null ? new PresentationSettings() : presentationSettings;
    }

    public boolean hasTutorial() {
        // True only when tutorial settings exist and list at least one sponsor screen widget.
        return tutorialSettings != null && tutorialSettings.getSponsorScreenWidgets().size() > 0;
    }

    public String getImageBaseUrl() {
        if (imageBaseUrl == null) {
            return null;
        }
        // Normalizes to a trailing slash, so callers can append a file name directly; e.g. "img"
        // becomes "img/", while "img/" is returned unchanged.
        return imageBaseUrl.endsWith("/") ? imageBaseUrl : imageBaseUrl + "/";
    }

    public PosterSettings getPosterSettings() {
        // Stores the default it creates, so later calls return that same instance.
        if (posterSettings == null) posterSettings = new PosterSettings();
        return posterSettings;
    }

    public BoostSettings getBoostSettings() {
        if (boostSettings == null) boostSettings = new BoostSettings();
        return boostSettings;
    }

    public FeedSettings getFeedSettings() {
        if (feedSettings == null) feedSettings = new FeedSettings();
        return feedSettings;
    }

    public SessionSettings getSessionSettings() {
        if (sessionSettings == null) sessionSettings = new SessionSettings();
        return sessionSettings;
    }

    public ExpoSettings getExpoSettings() {
        if (expoSettings == null) expoSettings = new ExpoSettings();
        return expoSettings;
    }

    public String getTaskLogoBaseUri() {
        // Returns "" when the base URL or any step of tasks, images, logo is missing. Otherwise it
        // joins base and image name without checking whether the name is already a full URL.
        if (getImageBaseUrl() == null || tasks == null || tasks.getImages() == null || tasks.getImages().getLogo() == null) return "";

        return getImageBaseUrl() + tasks.getImages().getLogo().getImageName();
    }

    public String getTaskLogoUri() {
        if (tasks == null || tasks.getImages() == null || tasks.getImages().getLogo() == null) return "";

        // A name that is already a valid URL is returned as is. Otherwise it is treated as
        // relative; e.g. base "img" and name "logo.png" give "img/logo.png".
        if (URLUtil.isValidUrl(tasks.getImages().getLogo().getImageName())) {
            return tasks.getImages().getLogo().getImageName();
        }

        if (getImageBaseUrl() != null) {
            return getImageBaseUrl() + tasks.getImages().getLogo().getImageName();
        }

        // Reached when the logo name is relative and there is no base URL.
        return "";
    }

    /**
     * equals asks the other object's canEqual to accept this one, so a subclass that overrides it
     * stays unequal to a plain EventJson in both directions.
     */
    protected boolean canEqual(Object o) {
        return o instanceof EventJson;
    }

    // Expo and session settings take no part in equality, hashing or the string form.
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EventJson)) return false;
        EventJson other = (EventJson) o;
        if (!other.canEqual(this)) return false;
        // Compares through the getters, so calling equals stores default poster, boost, feed,
        // session and expo objects on both instances as a side effect.
        return Objects.equals(getImageBaseUrl(), other.getImageBaseUrl())
                && Objects.equals(getTasks(), other.getTasks())
                && Objects.equals(getSettings(), other.getSettings())
                && Objects.equals(getAppUserJson(), other.getAppUserJson())
                && Objects.equals(getAccountJson(), other.getAccountJson())
                && Objects.equals(getHamburgerSettings(), other.getHamburgerSettings())
                && Objects.equals(getDocumentListSettings(), other.getDocumentListSettings())
                && Objects.equals(getPresentationSettings(), other.getPresentationSettings())
                && Objects.equals(getTutorialSettings(), other.getTutorialSettings())
                && Objects.equals(getPosterSettings(), other.getPosterSettings())
                && Objects.equals(getBoostSettings(), other.getBoostSettings())
                && Objects.equals(getFeedSettings(), other.getFeedSettings())
                && Objects.equals(getProfileEditorData(), other.getProfileEditorData());
    }

    @Override
    public int hashCode() {
        // Starts at 1 and multiplies by 59 before adding each property hash, so order matters. The
        // list must match the properties in equals to keep equal objects hashing equally.
        final int prime = 59;
        int result = 1;
        result = result * prime + hash(getImageBaseUrl());
        result = result * prime + hash(getTasks());
        result = result * prime + hash(getSettings());
        result = result * prime + hash(getAppUserJson());
        result = result * prime + hash(getAccountJson());
        result = result * prime + hash(getHamburgerSettings());
        result = result * prime + hash(getDocumentListSettings());
        result = result * prime + hash(getPresentationSettings());
        result = result * prime + hash(getTutorialSettings());
        result = result * prime + hash(getPosterSettings());
        result = result * prime + hash(getBoostSettings());
        result = result * prime + hash(getFeedSettings());
        result = result * prime + hash(getProfileEditorData());
        return result;
    }

    private static int hash(Object value) {
        // A null contributes 43 rather than 0; e.g. a null image base URL makes the first step 1 *
        // 59 + 43 = 102.
        return value == null ? 43 : value.hashCode();
    }

    @Override
    public String toString() {
        // Reads through the getters like equals, so printing also stores the lazily created
        // defaults.
        return "EventJson(imageBaseUrl=" + getImageBaseUrl() + ", tasks=" + getTasks()
                + ", settings=" + getSettings() + ", appUserJson=" + getAppUserJson()
                + ", accountJson=" + getAccountJson() + ", hamburgerSettings="
                + getHamburgerSettings() + ", documentListSettings=" + getDocumentListSettings()
                + ", presentationSettings=" + getPresentationSettings() + ", tutorialSettings="
                + getTutorialSettings() + ", posterSettings=" + getPosterSettings()
                + ", boostSettings=" + getBoostSettings() + ", feedSettings="
                + getFeedSettings() + ", $profileEditorData=" + getProfileEditorData() + ")";
    }

}
