/*
 * Builds a footer bar of radio buttons from a key-to-label map and attaches it to the bottom of a
 * RelativeLayout container. FilterFooterBuilder gathers the colors, layouts, items, preset value
 * and listener, and build() copies them into a FilterFooter. addFooter() inflates the footer, pins
 * it to the bottom of the container and moves the optional anchor view above it. It then calls
 * populateItems(), which picks a FooterStyle, inflates one button per entry and styles each button
 * by its position. addFooter() must run before setFooterVisibility(), which uses the inflated
 * view.
 */
package com.velnevio.mydefaultpname.footerfilter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.nagc2018.R;

import java.util.Iterator;
import java.util.Map;

public class FilterFooter {
    private Context context;

    private int buttonColor;
    private int backgroundColor;
    private int style;
    private int footerLayoutRes;
    private int itemLayoutRes;
    private ViewGroup container;
    private Map<String, String> items;
    private RadioGroup.OnCheckedChangeListener checkedListener;
    private View anchorView;
    /**
     * Matched against both each item's label and its key. Null means the first of several buttons
     * is checked by default.
     */
    private final String selectedValue;
    private int maxLines;

    /**
     * Set only by addFooter(), and stays null until then.
     */
    private ViewGroup footerView;

    FilterFooter(FilterFooterBuilder filterFooterBuilder) {
        context = filterFooterBuilder.context;
        buttonColor = filterFooterBuilder.buttonColor;
        backgroundColor = filterFooterBuilder.backgroundColor;
        style = filterFooterBuilder.style;
        footerLayoutRes = filterFooterBuilder.footerLayoutRes;
        itemLayoutRes = filterFooterBuilder.itemLayoutRes;
        container = filterFooterBuilder.container;
        anchorView = filterFooterBuilder.anchorView;
        items = filterFooterBuilder.items;
        checkedListener = filterFooterBuilder.checkedListener;
        selectedValue = filterFooterBuilder.selectedValue;
        maxLines = filterFooterBuilder.maxLines;
    }


    public void addFooter(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflate layout set via builder
        footerView = (ViewGroup) inflater.inflate(footerLayoutRes, null);
        // Get the RadioGroup that's contained in the layout
        RadioGroup radioGroup = (RadioGroup) footerView.findViewById(R.id.footer_filter_group);

        // Add the footer to the bottom of the provided container/view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The footer gets these params rather than any root params from its layout file, because
        // inflating with a null parent drops those. ALIGN_PARENT_BOTTOM only takes effect in a
        // RelativeLayout container.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(footerView, params);

        // Place the anchor view above the footer
        if (anchorView != null) {
            // The cast needs the anchor to already sit in a RelativeLayout. ABOVE refers to the
            // footer by the id its layout gives it, and setLayoutParams is called again so the
            // anchor lays out anew.
            RelativeLayout.LayoutParams anchorParams = (RelativeLayout.LayoutParams) anchorView.getLayoutParams();
            anchorParams.addRule(RelativeLayout.ABOVE, footerView.getId());
            anchorView.setLayoutParams(anchorParams);
        }

        // Populate the items
        populateItems(footerView, radioGroup);
    }

    /**
     * Can be called again on an existing footer: it repaints the background, removes the old
     * buttons and rebuilds them from items. Because it iterates items, the items must be set
     * before the first call.
     */
    public void populateItems(ViewGroup vg, RadioGroup fg) {
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Decide on the style based on the style value
        FooterStyle footerStyle = null;
        // Style values of 2 and above use the theme colors. Anything lower, including the builder
        // default of 0, keeps the look the layouts give.
        if (style >= 2) {
            footerStyle = new ThemedFooterStyle(context, buttonColor, backgroundColor);
        } else {
            footerStyle = new PlainFooterStyle();
        }

        // Paint the footer with that style
        footerStyle.paintFooter(vg);
        // Clear the radiogroup and remove listeners
        fg.removeAllViews();
        // The listener is detached while buttons are added and checked, so these programmatic
        // checks do not reach it. It is reattached at the end.
        fg.setOnCheckedChangeListener(null);

        boolean first = true;
        // RadioButton layout inflation
        Iterator<Map.Entry<String, String>> itemsIterator = items.entrySet().iterator();
        // Buttons are added in the map's iteration order, so that order decides which button is
        // first and which is last.
        while(itemsIterator.hasNext()) {
            Map.Entry<String,String> pair = itemsIterator.next();
            // An entry with an empty key is skipped.
            if(pair.getKey().isEmpty())
            {
                continue;
            } else {

                // Inflated against the group to get its layout params but not attached; it is
                // added explicitly below.
                RadioButton footerRB = (RadioButton) inflater.inflate(itemLayoutRes, fg, false);
                footerRB.setText(pair.getValue());
                // setLines fixes the height at exactly maxLines lines, which is 1 unless the
                // builder changed it.
                footerRB.setLines(maxLines);

                float width = context.getResources().getDimension(R.dimen.footer_txt_width);
                // Widths scale from the footer_txt_width dimension. With a base of 100 px, "All"
                // (3 chars) gets about 67 px and "Speakers" (8) stays at 100. "Activity" (also 8)
                // or any label over 11 chars gets 145 px. The int cast drops any fraction.
                if (pair.getValue().length() < 4) {
                    width = (float) (width * .67);
                } else if (pair.getValue().length() > 11
                        || pair.getValue().equalsIgnoreCase("Activity")) {
                    width = (float) (width * 1.45);
                }
                footerRB.setWidth((int) width);
                // The key is kept as the tag so a listener can map the checked button back to its
                // key; the value is only shown as text.
                footerRB.setTag(pair.getKey());
                fg.addView(footerRB);

                // Paint/populate buttons/items per style
                if (first) {
                    first = false;
                    // hasNext() counts every remaining entry, including empty-key ones that will
                    // be skipped. Position is therefore judged by map entries, not by buttons
                    // drawn.
                    if (!itemsIterator.hasNext()) {
                        // A sole button is always checked, even if selectedValue names something
                        // else.
                        footerStyle.applySingleStyle(footerRB);
                        footerRB.setChecked(true);
                    } else {
                        //Apply the first item styling
                        footerStyle.applyFirstStyle(footerRB);
                        // With several items and no preset value, the first button is checked by
                        // default.
                        if(selectedValue == null){
                            footerRB.setChecked(true);
                        }
                    }
                } else {
                    if (!itemsIterator.hasNext()) {
                        footerStyle.applyLastStyle(footerRB);
                    } else {
                        footerStyle.applyMiddleStyle(footerRB);
                    }
                }

                // Check the item matching the preset value, by value or by key
                if (selectedValue != null
                        && selectedValue.equals(pair.getValue())) {
                    // A preset value is matched against the label first, then against the key. If
                    // nothing matches and there are several items, no button starts checked.
                    footerRB.setChecked(true);
                } else if(selectedValue != null
                        && selectedValue.equals(pair.getKey())) {
                    footerRB.setChecked(true);
                }


            }
        }

        // Reattached last so that user taps trigger it, not the setup above. A null listener from
        // the builder leaves the group without one.
        fg.setOnCheckedChangeListener(checkedListener);

    }

    /**
     * Needs addFooter() to have run first; before that footerView is null.
     */
    public void setFooterVisibility(int visibility){
        footerView.setVisibility(visibility);
    }

    /**
     * Collects settings for FilterFooter. Context, container and items have no defaults and must
     * be supplied before addFooter() is used.
     */
    public static class FilterFooterBuilder {
        private Context context;

        private int buttonColor;
        private int footerLayoutRes = R.layout.filter_footer_group;
        private int itemLayoutRes = R.layout.filter_footer_radio_button;
        private int style;
        private int backgroundColor;
        private ViewGroup container;
        private Map<String, String> items;
        private RadioGroup.OnCheckedChangeListener checkedListener;
        private View anchorView;
        private String selectedValue = null;
        private int maxLines = 1;

        /**
         * Starts with colors from the app resources, the default footer and radio-button layouts,
         * style 0 and one line per button.
         */
        public FilterFooterBuilder(Context context) {
            this.context = context;
            //Default colors come from the app resources
            buttonColor = context.getResources().getColor(R.color.ios_actionbar_button);
            backgroundColor = context.getResources().getColor(R.color.actionbar_background);
        }

        public FilterFooterBuilder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Accepts any string Color.parseColor understands, such as "#RRGGBB" or "#AARRGGBB". Input
         * that StringUtils.isNotEmpty rejects, or that fails to parse, keeps the current color.
         */
        public FilterFooterBuilder setBackgroundColor(String backgroundColor) {
            if(StringUtils.isNotEmpty(backgroundColor)) {
                try {
                    this.backgroundColor = Color.parseColor(backgroundColor);
                } catch (IllegalArgumentException iae) {
                    //Already set default, so do nothing
                }
            }
            return this;
        }

        public FilterFooter build() {
            return new FilterFooter(this);
        }

        public FilterFooterBuilder setSelectedValue(String selectedValue) {
            this.selectedValue = selectedValue;
            return this;
        }

        public FilterFooterBuilder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        /**
         * Follows the same parsing rules as setBackgroundColor. In the themed style this color
         * fills checked buttons and draws the borders.
         */
        public FilterFooterBuilder setButtonColor(String buttonColor) {
            if(StringUtils.isNotEmpty(buttonColor)) {
                try {
                    this.buttonColor = Color.parseColor(buttonColor);
                } catch (IllegalArgumentException iae) {
                    //Already set default, so do nothing
                }
            }
            return this;
        }

        /**
         * Values of 2 or more select ThemedFooterStyle in populateItems.
         */
        public FilterFooterBuilder setStyle(int style){
            this.style = style;
            return this;

        }

        public FilterFooterBuilder setCheckedListener(RadioGroup.OnCheckedChangeListener listener){
            this.checkedListener = listener;
            return this;
        }

        public FilterFooterBuilder setItemLayoutRes(int itemLayoutRes) {
            this.itemLayoutRes = itemLayoutRes;
            return this;
        }

            /**
             * Keys become button tags and values become their labels. Entries with an empty key
             * produce no button.
             */
            public FilterFooterBuilder setItems(Map<String, String> items){
            this.items = items;
            return this;
        }

        public FilterFooterBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public FilterFooterBuilder setFooterLayoutRes(int footerLayoutRes) {
            this.footerLayoutRes = footerLayoutRes;
            return this;
        }
    }

}
