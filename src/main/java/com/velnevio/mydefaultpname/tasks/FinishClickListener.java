/*
 * Click listener bound to one task screen; any click calls finish on that screen.
 */
package com.velnevio.mydefaultpname.tasks;

import android.view.View;

/**
 * Closes the task screen.
 */
public final class FinishClickListener implements View.OnClickListener {
    /* active TaskDisplayActivity */
    public final TaskDisplayActivity activity;

    public FinishClickListener(TaskDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
