/*
 * Click listener that holds the task screen and a booth; a click starts the booth display activity
 * with that booth attached as an extra.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;

import java.util.Objects;

/**
 * Opens the booth detail screen for the given booth.
 */
public final class BoothClickListener implements View.OnClickListener {
    /* active TaskDisplayActivity */
    public final TaskDisplayActivity activity;

    /* booth to show when listener runs */
    public final BoothData booth;

    public BoothClickListener(TaskDisplayActivity activity, BoothData booth) {
        this.activity = activity;
        this.booth = booth;
    }

    @Override
    public final void onClick(View view) {
        Context ctx = activity;
        // A null activity fails here with NullPointerException rather than inside the Intent
        // constructor.
        Objects.requireNonNull(ctx);
        Intent intent = new Intent(ctx, BoothDisplayActivity.class);
        // The key "boothData" must match the key the booth screen reads the booth back under.
        intent.putExtra("boothData", booth);
        ctx.startActivity(intent);
    }
}
