/*
 * Immutable carrier of a popup's text, display time and colours; createIntent copies all four into
 * extras under fixed keys, which must match what IosToastActivity reads.
 */
package com.velnevio.mydefaultpname.popups;

import android.content.Context;
import android.content.Intent;

/**
 * Event for a short message shown over the current screen (IosToastActivity) for a duration in
 * milliseconds, in the given background and text colours ("#RRGGBB").
 */
public class PopupMessage {

    private final CharSequence message;
    /**
     * Milliseconds, e.g. 2000 for two seconds.
     */
    private final long duration;
    private final String backgroundColor;
    private final String foregroundColor;

    public PopupMessage(CharSequence message, long duration, String backgroundColor, String foregroundColor) {
        this.message = message;
        this.duration = duration;
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
    }

    public CharSequence getMessage() {
        return message;
    }

    public long getDuration() {
        return duration;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    /** The toast screen with the extras it reads. */
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, IosToastActivity.class);
        // Each key is a literal shared with the activity; renaming one here alone breaks the
        // hand-off.
        intent.putExtra("messageExtra", message);
        // Put as a long, so the receiver must read it as a long extra.
        intent.putExtra("durationExtra", duration);
        intent.putExtra("bgExtra", backgroundColor);
        intent.putExtra("fgExtra", foregroundColor);
        return intent;
    }
}
