/*
 * Keeps a per-event rate-app prompt in string preferences reached through StringUtils. check is
 * the counting entry point and show is the dialog itself. Both key their state with prefix, built
 * from the account's client and event IDs, so each event counts visits and remembers its answer on
 * its own. Rated or declined ends the counting for good, while Later or closing the dialog leaves
 * the state unset, so counting goes on.
 */
package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

/**
 * Asks the user to rate the app in the store. show asks at once (the rate-app button); check
 * counts the home screen visits of the account's event and asks on the LAUNCHES_BEFORE_PROMPT-th
 * visit and every LAUNCHES_BEFORE_PROMPT visits after that, until the user rates or declines.
 * The state is kept in preferences per client and event: the visit count and "rated" /
 * "declined".
 */
public final class RateAppPrompt {

    /**
     * Example: visits 1 to 9 only count, the 10th asks, and after Later the 20th, 30th and so on
     * ask again.
     */
    static final int LAUNCHES_BEFORE_PROMPT = 10;

    private RateAppPrompt() {
    }

    public static void show(AccountDetails account, ConfigInfo config, DatabaseHelper helper,
            final Context context) {
        final String key = stateKey(account);
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_app_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before the store opens, so the prompt stops even if the user backs
                        // out of the store.
                        StringUtils.savePreference(key, "rated");
                        Navigator.launchMarket(context, context.getPackageName());
                    }
                })
                .setNeutralButton(R.string.rate_app_later, null)
                .setNegativeButton(R.string.rate_app_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringUtils.savePreference(key, "declined");
                    }
                })
                .show();
    }

    public static void check(AccountDetails account, ConfigInfo config, DatabaseHelper helper,
            Context context) {
        // Without an account there is no key to count under, so nothing is counted or shown.
        if (account == null) {
            return;
        }
        String state = StringUtils.getPreference(stateKey(account));
        // Once the user has answered, visits are no longer counted.
        if ("rated".equals(state) || "declined".equals(state)) {
            return;
        }
        String countKey = prefix(account) + "rateAppLaunches";
        int launches = parseCount(StringUtils.getPreference(countKey)) + 1;
        // The new count is saved before the dialog opens.
        StringUtils.savePreference(countKey, String.valueOf(launches));
        if (launches % LAUNCHES_BEFORE_PROMPT == 0) {
            show(account, config, helper, context);
        }
    }

    private static String stateKey(AccountDetails account) {
        return prefix(account) + "rateAppState";
    }

    private static String prefix(AccountDetails account) {
        // show accepts a null account and then uses the bare keys with no prefix; null IDs become
        // the text null by string concatenation.
        return account == null ? "" : account.getAppClientID() + "_" + account.getAppEventID() + "_";
    }

    private static int parseCount(String value) {
        try {
            // A missing value (parseInt of null) or non-numeric text counts as 0, and a negative
            // number is raised to 0.
            return Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
