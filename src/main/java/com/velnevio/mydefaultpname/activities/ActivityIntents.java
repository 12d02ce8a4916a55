/*
 * Builds an explicit intent for an ActivityType's screen class: a null bundle yields the intent
 * without extras, otherwise every entry of the bundle is copied onto it.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Intents for the screens of ActivityType, carrying the given extras.
 */
public final class ActivityIntents {

    private ActivityIntents() {
    }

    public static Intent createIntent(Context context, ActivityType type, Bundle extras) {
        Intent intent = new Intent(context, type.getActivityClass());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
