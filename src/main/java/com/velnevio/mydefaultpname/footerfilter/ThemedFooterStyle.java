/*
 * Paints the footer background and each radio button from two colors. The button color fills
 * checked buttons and draws borders, while the background color fills unchecked buttons and the
 * footer. Text colors invert to match, so checked text uses the background color. populateItems
 * calls paintFooter once, then one of the four apply methods per button, chosen by its position.
 * The position decides which corners are rounded, forming a segmented control.
 */
package com.velnevio.mydefaultpname.footerfilter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.RadioButton;

import com.velnevio.mydefaultpname.attendees.StringUtils;

class ThemedFooterStyle extends ContextWrapper implements FooterStyle {
    /**
     * GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
     * bottom-left. The first button rounds its left corners by 6 dp, the last its right corners,
     * and a single button all four.
     */
    private static final float[] firstCornerRadii = new float[]{
            StringUtils.dpToPx(6), StringUtils.dpToPx(6), 0, 0, 0, 0, StringUtils.dpToPx(6), StringUtils.dpToPx(6)};
    private static final float[] lastCornerRadii = new float[]{
            0, 0, StringUtils.dpToPx(6), StringUtils.dpToPx(6), StringUtils.dpToPx(6), StringUtils.dpToPx(6), 0, 0};
    private static final float[] singleCornerRadii = new float[]{
        StringUtils.dpToPx(6), StringUtils.dpToPx(6), StringUtils.dpToPx(6), StringUtils.dpToPx(6),
        StringUtils.dpToPx(6), StringUtils.dpToPx(6), StringUtils.dpToPx(6), StringUtils.dpToPx(6)};

    int buttonColor;
    int backgroundColor;
    ColorDrawable backgroundDrawable = null;
    ColorStateList textColors;
    int[][] states = new int[][] {
            new int[] { android.R.attr.state_checked}, // checked
            new int[] {-android.R.attr.state_checked}, // unchecked
    };

    /**
     * Field initializers run before the constructor assigns the colors, so this array would hold
     * zeros; the constructor rebuilds it.
     */
    int[] colors = new int[] {
            backgroundColor,
            buttonColor,
    };

    public ThemedFooterStyle(Context context, int buttonColor, int backgroundColor){
        super(context);
        this.buttonColor = buttonColor;
        this.backgroundColor = backgroundColor;
        this.backgroundDrawable = new ColorDrawable(backgroundColor);

        // Text colors switch based on selected
        colors = new int[] {
                backgroundColor,
                buttonColor,
        };

        // Pairs states with colors by index: checked text takes the background color and unchecked
        // text takes the button color, so labels stay readable on either fill.
        textColors = new ColorStateList(states, colors);
    }

    /**
     * Both gradient stops are the same color, so the result is a solid fill with a 1 dp border and
     * the given corners.
     */
    private Drawable createRoundedDrawable(int background, int border, float[] corners){
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {background, background});
        drawable.setStroke(StringUtils.dpToPx(1), border);
        drawable.setCornerRadii(corners);

        return drawable;
    }

    @Override
    public void applyMiddleStyle(RadioButton b) {
        // Middle buttons have square corners. When checked they show a plain button-color fill
        // with no border; when unchecked they show the background fill with a 1 dp button-color
        // border.
        StateListDrawable stateListDrawable = new StateListDrawable();

        int[] checked = new int[] {android.R.attr.state_checked};
        int[] unchecked = new int[] {-android.R.attr.state_checked};
        stateListDrawable.addState(checked, new ColorDrawable(buttonColor));
        GradientDrawable buttonDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {backgroundColor, backgroundColor});
        buttonDrawable.setStroke(StringUtils.dpToPx(1), buttonColor);
        stateListDrawable.addState(unchecked, buttonDrawable);

        b.setBackground(stateListDrawable);
        b.setTextColor(textColors);
    }

    /**
     * A lone button has no unchecked variant and is always filled with the button color. This
     * matches populateItems, which always checks it.
     */
    @Override
    public void applySingleStyle(RadioButton footerRB) {
        //Create the rounded buttons
        footerRB.setBackground(createRoundedDrawable(buttonColor, buttonColor, singleCornerRadii));
        footerRB.setTextColor(textColors);
    }

    @Override
    public void applyFirstStyle(RadioButton b) {
        StateListDrawable background = new StateListDrawable();
        int[] checked = new int[] {android.R.attr.state_checked};
        int[] unchecked = new int[] {-android.R.attr.state_checked};
        background.addState(
                checked,
                createRoundedDrawable(buttonColor, buttonColor, firstCornerRadii));
        background.addState(
                unchecked,
                createRoundedDrawable(backgroundColor, buttonColor, firstCornerRadii));


        b.setBackground(background);
        b.setTextColor(textColors);
    }

    @Override
    public void applyLastStyle(RadioButton b) {
        StateListDrawable background = new StateListDrawable();
        int[] checked = new int[] {android.R.attr.state_checked};
        int[] unchecked = new int[] {-android.R.attr.state_checked};
        background.addState(checked, createRoundedDrawable(buttonColor, buttonColor, lastCornerRadii));
        background.addState(unchecked, createRoundedDrawable(backgroundColor, buttonColor, lastCornerRadii));
        b.setBackground(background);
        b.setTextColor(textColors);
    }

    @Override
    public void paintFooter(View vg) {
        // The same ColorDrawable is reused for every paintFooter call on this instance.
        vg.setBackground(backgroundDrawable);
    }
}
