/*
 * Handles the asynchronous reply to a login or account-refresh post. onResponse parses the body,
 * fills in event and client ids from the constructor where the answer lacks them, and stores the
 * account only when no error text came back. Results stay in fields, so callers read the getters
 * once the call has been handled. onFailure only logs and leaves both results null.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.di.NetworkModule;
import com.velnevio.mydefaultpname.network.JsonRows;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Reads the event server's answer to a login post (the app's launchpad URL): a JSON object whose
 * keys are AccountDetails' field names, or with an "error" text when the login was refused. The
 * account is stored (over the stored row of the same event and client) and kept in
 * getAccountDetails; a refusal's text is in getErrorMessage. Both stay null when the answer
 * could not be read.
 */
public class AccountLoginCallback implements Callback {

    private final Context context;
    private final String eventId;
    private final String clientId;

    private AccountDetails accountDetails;
    private String errorMessage;

    public AccountLoginCallback(Context context, Conference conference) {
        this(context, conference.getApp().getEventID(), conference.getApp().getClientID());
    }

    public AccountLoginCallback(Context context, String eventId, String clientId) {
        // Keeping the application context means the callback, which may outlive the screen that
        // started the request, holds no activity.
        this.context = context.getApplicationContext();
        this.eventId = eventId;
        this.clientId = clientId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Timber.w(e, "login request failed");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body leaves both results null, just as a network failure
        // does.
        if (!response.isSuccessful() || body == null) {
            return;
        }
        // The whole body is read once as text, and that text is kept so an unreadable answer can
        // be logged.
        String text = body.string();
        try {
            JsonElement json = JsonParser.parseString(text);
            if (!json.isJsonObject()) {
                return;
            }
            JsonObject object = json.getAsJsonObject();
            // Empty error text counts as no error. A non-empty error is recorded and its key
            // dropped from the object before the object is mapped into AccountDetails.
            if (object.has("error") && StringUtils.isNotEmpty(object.get("error").getAsString())) {
                errorMessage = object.get("error").getAsString();
                object.remove("error");
            }
            AccountDetails details = JsonRows.parse(NetworkModule.createGson(), object, AccountDetails.class);
            // Answers that omit the ids get the ones this callback was built with. Without them,
            // store's lookup by event and client, and later queries by the same pair, would not
            // match the row.
            if (StringUtils.isEmpty(details.getAppEventID())) {
                details.setAppEventID(eventId);
            }
            if (StringUtils.isEmpty(details.getAppClientID())) {
                details.setAppClientID(clientId);
            }
            // A refused login still sets accountDetails but is never saved, so callers must check
            // getErrorMessage as well; AccountUpdater.download does.
            if (errorMessage == null) {
                store(details);
            }
            accountDetails = details;
        } catch (RuntimeException e) {
            Timber.w(e, "login answer not readable: %s", text);
        }
    }

    /**
     * Saves the account in place of the stored one of its event and client, keeping the stored
     * one's values that only the device sets (its choices, signatures and download flags).
     */
    private void store(AccountDetails details) {
        AccountDao dao = new AccountDao(context);
        QueryParams params = new QueryParams();
        params.put("appEventID", details.getAppEventID());
        params.put("appClientID", details.getAppClientID());
        // Looks up the stored row of the same event and client; when there is none, the answer is
        // saved without a copied id.
        AccountDetails stored = dao.findFirst(params);
        if (stored != null) {
            // Taking the stored id ties the save to the existing row. The values copied after it
            // replace whatever the answer held for those fields.
            details.setId(stored.getId());
            details.setPosterQuality(stored.getPosterQuality());
            details.setEventInfoDownloaded(stored.isEventInfoDownloaded());
            details.setPostersDownloaded(stored.isPostersDownloaded());
            details.setExhibitorsDownloaded(stored.isExhibitorsDownloaded());
            details.setAttendeesDownloaded(stored.isAttendeesDownloaded());
            details.setAppUserDownloaded(stored.isAppUserDownloaded());
            details.setNewsDownloaded(stored.isNewsDownloaded());
            details.setConfigInfoDownloaded(stored.isConfigInfoDownloaded());
            details.setTasksDownloaded(stored.isTasksDownloaded());
            details.setPrivacySigned(stored.isPrivacySigned());
            details.setFrontMatterSigned(stored.isFrontMatterSigned());
            details.setPosterQualitySet(stored.isPosterQualitySet());
            details.setAccountShareOptionSet(stored.isAccountShareOptionSet());
            details.setShareProfileEntered(stored.isShareProfileEntered());
            details.setShareProfilePosted(stored.isShareProfilePosted());
            details.setSaveAudioFiles(stored.isSaveAudioFiles());
            details.setAutoPlayAudio(stored.isAutoPlayAudio());
        }
        dao.save(details);
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
