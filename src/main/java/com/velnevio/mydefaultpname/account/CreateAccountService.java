/*
 * Runs an account-creation request on the IntentService worker thread and reports the outcome on
 * the EventBus. onHandleIntent checks connectivity and, when a password is required, that it is
 * non-empty and equal to its confirmation. It then builds the form and posts it through
 * FileDownloader to the launchpad URL of the event's stored AppInfo, with AccountLoginCallback
 * collecting the reply. After the post returns, the callback's error message, then its account,
 * decide which single event is posted. Every exit posts exactly one event, except a null intent,
 * which posts nothing.
 */
package com.velnevio.mydefaultpname.account;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.event.AccountErrorEvent;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.FormBody;
import timber.log.Timber;

/**
 * Creates an account for an event and logs it in: posts the form (extras email, firstName,
 * lastName, createPassword, confirmPassword, already URL-encoded by the sender; eventId, clientId;
 * passwordRequired) to the event's launchpad URL, as LoginService does for a login. The server
 * answers with the new account (AccountLoginCallback stores it), and an AccountCreatedEvent carries
 * it to the screen, which marks the event logged in; a refusal or a failed request posts an
 * AccountErrorEvent (as does no connection: the screens listen for that one).
 */
public class CreateAccountService extends IntentService {

    /**
     * This text is used when the request itself throws, and also when the answer yields neither an
     * error message nor an account.
     */
    private static final String REQUEST_FAILED = "Error creating account.  Please make sure you have an internet connection by opening your browser and then try again.";

    public CreateAccountService() {
        super("CreateAccountService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no form, so the request is skipped without posting any event.
        if (intent == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            EventBus.getDefault().post(new AccountErrorEvent("Internet Connection is down.  Please check internet and try again later."));
            return;
        }
        String eventId = intent.getStringExtra("eventId");
        String clientId = intent.getStringExtra("clientId");
        boolean passwordRequired = intent.getBooleanExtra("passwordRequired", false);
        String password = intent.getStringExtra("createPassword");
        // The password checks run before any network work, and without passwordRequired the
        // password extras are ignored. For example, createPassword "abc" with confirmPassword
        // "abd" posts the mismatch message, and so does an empty createPassword.
        if (passwordRequired && (StringUtils.isEmpty(password)
                || !password.equals(intent.getStringExtra("confirmPassword")))) {
            EventBus.getDefault().post(new AccountErrorEvent("The passwords do not match."));
            return;
        }

        // The name and e-mail go through addEncoded because the sender already URL-encoded them,
        // while eventID and clientID go through add, which encodes them here. value() turns a
        // missing extra into an empty field instead of null.
        FormBody.Builder form = new FormBody.Builder()
                .addEncoded("firstName", value(intent.getStringExtra("firstName")))
                .addEncoded("lastName", value(intent.getStringExtra("lastName")))
                .addEncoded("email", value(intent.getStringExtra("email")))
                .add("eventID", value(eventId))
                .add("clientID", value(clientId));
        if (passwordRequired) {
            form.addEncoded("password", password);
            form.addEncoded("confirmPassword", value(intent.getStringExtra("confirmPassword")));
        }

        // The callback is created before the try so its result can still be read after the post.
        AccountLoginCallback callback = new AccountLoginCallback(getApplicationContext(), eventId, clientId);
        try {
            QueryParams params = new QueryParams();
            params.put("eventID", eventId);
            // The URL comes from the first AppInfo row whose eventID matches. Any exception here
            // or in the post, including the one a missing row causes at getLaunchpadUrl, ends in
            // REQUEST_FAILED.
            AppInfo app = new AppInfoDao(getApplicationContext()).findFirst(params);
            new FileDownloader(getApplicationContext()).post(app.getLaunchpadUrl(), form.build(), callback);
        } catch (Exception e) {
            Timber.w(e, "account creation failed");
            EventBus.getDefault().post(new AccountErrorEvent(REQUEST_FAILED));
            return;
        }

        // The server's own message takes precedence over the generic text, and an answer with no
        // error and no account still counts as a failure.
        if (callback.getErrorMessage() != null) {
            EventBus.getDefault().post(new AccountErrorEvent(callback.getErrorMessage()));
        } else if (callback.getAccountDetails() == null) {
            EventBus.getDefault().post(new AccountErrorEvent(REQUEST_FAILED));
        } else {
            EventBus.getDefault().post(new AccountCreatedEvent(callback.getAccountDetails()));
        }
    }

    private static String value(String extra) {
        return extra == null ? "" : extra;
    }
}
