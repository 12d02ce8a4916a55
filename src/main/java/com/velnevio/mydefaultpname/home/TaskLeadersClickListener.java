/*
 * Opens the same task search as TasksClickListener through Navigator.openTaskSearch. No tab choice
 * is passed, so the tapped view and the leaderboard play no part in the call.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Footer button: opens the task list, whose leaderboard tab shows the task leaders.
 */
class TaskLeadersClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TaskLeadersClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openTaskSearch(activity);
    }
}
