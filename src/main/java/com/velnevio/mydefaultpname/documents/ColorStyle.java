/*
 * Applies one fixed text colour to a TextView. Both the data binding step and the after-binding
 * step set the same value, so the view ends with this colour either way.
 */
package com.velnevio.mydefaultpname.documents;

import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Gives a row's text view one colour.
 */
public class ColorStyle implements ViewBinder<Object, TextView> {

    private final int textColor;

    public ColorStyle(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Ignores the data and the position, so every row bound through this style gets the same
     * colour.
     */
    @Override
    public void bind(Object data, TextView view, int position) {
        view.setTextColor(textColor);
    }

    /**
     * Reapplies the colour. Whichever of the two calls the binder makes last, the view is left
     * with textColor.
     */
    @Override
    public void bound(TextView view) {
        view.setTextColor(textColor);
    }
}
