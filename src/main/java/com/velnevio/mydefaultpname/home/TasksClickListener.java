/*
 * Ignores the tapped view and passes the held home activity to Navigator.openTaskSearch, which
 * performs the navigation itself.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Footer button: opens the task list.
 */
class TasksClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TasksClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openTaskSearch(activity);
    }
}
