/*
 * Adds one method that maps a numeric fit mode onto a ScaleType; the constructors only pass
 * through to RoundedImageView.
 */
package com.velnevio.mydefaultpname.views.rounded;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded image view of the home tiles, with the fit modes that have no plain ScaleType of
 * their own: 2 keeps the aspect and aligns the image to the start (top/left), 3 to the end.
 */
public class CustomRoundedImageView extends RoundedImageView {

    public CustomRoundedImageView(Context context) {
        super(context);
    }

    public CustomRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void applyFitMode(int fitMode) {
        // Only 3 gives FIT_END. The value 2 and every other value, unknown ones included, give
        // FIT_START, and both scale types keep the aspect ratio.
        setScaleType(fitMode == 3 ? ScaleType.FIT_END : ScaleType.FIT_START);
    }
}
