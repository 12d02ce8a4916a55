package com.velnevio.mydefaultpname.tasks;

import android.widget.CompoundButton;

import com.velnevio.nagc2018.R;

/**
 * Shows a check mark on a compound button while it is checked.
 */
public final class CheckIconListener implements CompoundButton.OnCheckedChangeListener {
    /* only instance of this class */
    public static final CheckIconListener instance = new CheckIconListener();

    /**
     * Private so the shared instance is the only one; it holds no state, so one can serve any
     * number of buttons.
     */
    private CheckIconListener() {}

    @Override
    public final void onCheckedChanged(CompoundButton b, boolean checked) {
        if(checked) {
            // Puts the icon in the end (right) slot; the zeros leave the other three slots empty.
            b.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_baseline_check_24, 0);
        } else {
            b.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
