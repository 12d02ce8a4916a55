/*
 * Calls the two listeners in order on each click, and both must be non-null.
 */
package com.velnevio.mydefaultpname.listeners;

import android.view.View;

/**
 * One click, two listeners: the tile's action, then the second listener (for instance tracking).
 */
public class WidgetClickListener implements View.OnClickListener {

    private final View.OnClickListener actionListener;
    private final View.OnClickListener secondListener;

    public WidgetClickListener(View.OnClickListener actionListener, View.OnClickListener secondListener) {
        this.actionListener = actionListener;
        this.secondListener = secondListener;
    }

    @Override
    public void onClick(View v) {
        // Runs first, so if it throws, the second listener never runs.
        actionListener.onClick(v);
        secondListener.onClick(v);
    }
}
