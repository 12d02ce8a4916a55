/*
 * Adapts a list of MoreInfoRowState entries to rows that each show a colored, titled bar. Rows
 * whose element type has ordinal 0 also get an HTML body that opens and closes when the bar is
 * tapped. The expanded flag lives in the row state list: a tap flips it and calls
 * notifyDataSetChanged, so getView reads it again. Rows are recycled through a RowViewHolder
 * stored as the view's tag.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoAdapter extends ArrayAdapter {
    ArrayList<MoreInfoRowState> items;
    private int contentBackgroundColor;
    private int bodyTextColor;
    private int barColor;
    private int titleColor;

    public MoreInfoAdapter(Context context, int resource, List objects, int bodyTextColor,
                           int contentBackgroundColor, int barColor, int titleColor) {
        // The list is not passed to super, so the count and items come from the overridden methods
        // below. The cast requires the list to be an ArrayList whose elements are
        // MoreInfoRowState.
        super(context, resource);
        items = (ArrayList)objects;
        this.contentBackgroundColor = contentBackgroundColor;
        this.bodyTextColor = bodyTextColor;
        this.barColor = barColor;
        this.titleColor = titleColor;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever rows shift.
        return position;
    }

    public static class MoreInfoRowState {
        MoreInfoElement element;
        /**
         * The flag starts closed and only the tap listener in getView changes it.
         */
        Boolean expanded = false;

        public MoreInfoRowState(MoreInfoElement infoElement) {
            this.element = infoElement;
        }
    }

    public class RowViewHolder {
        public RelativeLayout coloredBar;
        public WebView bodyWebView;
        public TextView titleView;
        public ImageView arrowView;
        public LinearLayout bodyContainer;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        RowViewHolder holder = null;

        // Views are inflated and looked up once, and recycled views reuse the holder taken from
        // their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.event_more_info_row, parent, false);
            holder = new RowViewHolder();
            holder.bodyWebView = convertView.findViewById(R.id.bodyWebview);
            holder.titleView = convertView.findViewById(R.id.moreInfoTitle);
            holder.arrowView = convertView.findViewById(R.id.arrow_iv);
            holder.bodyContainer = convertView.findViewById(R.id.webViewContainer);
            holder.coloredBar = convertView.findViewById(R.id.moreInfoColoredBar);

            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder)convertView.getTag();
        }

        MoreInfoElement element = items.get(position).element;
        holder.coloredBar.setBackgroundColor(barColor);
        holder.titleView.setTextColor(titleColor);
        holder.titleView.setText(element.getTitle());
        holder.arrowView.setImageTintList(ColorStateList.valueOf(titleColor));
        // The first element type has an expandable body; the next three are plain rows
        switch (element.getInfoElementType().ordinal()) {
            case 1:
            case 2:
            case 3:
                // Plain rows reset the body, arrow and click state, because a recycled view may
                // have been an expandable row before.
                holder.bodyContainer.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.GONE);
                holder.coloredBar.setOnClickListener(null);
                holder.coloredBar.setClickable(false);
                break;
            case 0:
                MoreInfoRowState state = items.get(position);
                if (!state.expanded) {
                    holder.bodyContainer.setVisibility(View.GONE);
                    holder.arrowView.setRotation(0);
                } else {
                    holder.bodyContainer.setVisibility(View.VISIBLE);
                    holder.arrowView.setRotation(90);
                }

                holder.bodyContainer.setBackgroundColor(contentBackgroundColor);
                // Colors go to loadHtml as Integer.toHexString text, which includes the alpha
                // byte, so opaque white 0xFFFFFFFF becomes "ffffffff".
                StringUtils.loadHtml(holder.bodyWebView, element.getText(), StringUtils.getDefaultHtmlStyle(),
                        Integer.toHexString(contentBackgroundColor), Integer.toHexString(bodyTextColor));
                holder.arrowView.setVisibility(View.VISIBLE);
                // A new listener is set on each bind and captures this row's position. Flipping
                // the flag and calling notifyDataSetChanged makes the list rebind, which updates
                // the body visibility and the arrow rotation of 0 or 90 degrees.
                holder.coloredBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreInfoRowState state = items.get(position);
                        state.expanded = !state.expanded;
                        notifyDataSetChanged();
                    }
                });

                break;
        }

        return convertView;
    }
}
