/*
 * Refreshes a stored account from the server. shouldDownload checks the preconditions, and
 * download then posts an aid, eventID and clientID form and reads the outcome from an
 * AccountLoginCallback. download dereferences the conference and its app without checks, so
 * callers run shouldDownload first.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import okhttp3.FormBody;
import timber.log.Timber;

/**
 * Downloads a signed-in account again, the way the account-id login does: the account id, event
 * and client are posted to the event's launchpad URL, and AccountLoginCallback stores the answer.
 */
public class AccountUpdater {

    private final Conference conference;
    private final String accountId;
    private final String eventId;
    private final String clientId;

    public AccountUpdater(Conference conference, String accountId, String eventId, String clientId) {
        this.conference = conference;
        this.accountId = accountId;
        this.eventId = eventId;
        this.clientId = clientId;
    }

    /** True with an account id, an event with a launchpad URL, and a network. */
    public boolean shouldDownload() {
        return StringUtils.isNotEmpty(accountId)
                && conference != null && conference.getApp() != null
                && StringUtils.isNotEmpty(conference.getApp().getLaunchpadUrl())
                && NetworkUtils.isNetworkAvailable(EventScribeApplication.getInstance());
    }

    /** True when the server sent the account back and it was stored. */
    public boolean download() {
        // The callback is built from the conference, so ids missing from the answer default to the
        // conference's ids, not to the eventId and clientId given here.
        AccountLoginCallback callback = new AccountLoginCallback(EventScribeApplication.getInstance(), conference);
        FormBody form = new FormBody.Builder()
                .add("aid", accountId)
                .add("eventID", StringUtils.isNotEmpty(eventId) ? eventId : conference.getApp().getEventID())
                .add("clientID", StringUtils.isNotEmpty(clientId) ? clientId : conference.getApp().getClientID())
                .build();
        try {
            // The callback's fields are read as soon as post returns. If the answer has not been
            // handled by then, or post throws, download reports false.
            new FileDownloader(EventScribeApplication.getInstance(), conference)
                    .post(conference.getApp().getLaunchpadUrl(), form, callback);
        } catch (Exception e) {
            Timber.w(e, "account update failed");
            return false;
        }
        // A refused login returns false even though the callback holds a parsed account, because
        // that account was not stored.
        return callback.getAccountDetails() != null && callback.getErrorMessage() == null;
    }
}
