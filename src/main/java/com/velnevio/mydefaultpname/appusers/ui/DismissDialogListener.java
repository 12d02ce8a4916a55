/*
 * A single shared click listener that does nothing, used for dialog buttons that should only let
 * the dialog close.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally empty.
    }

    private DismissDialogListener() {

    }
}
