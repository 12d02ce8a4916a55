/*
 * Builds the title text of a MeetingItem row. It picks the text color from the presentation's ARS
 * flag, formats a label from the presentation number or header state together with the item's
 * credits, and, when a credits label exists, appends an HTML credit segment assembled from string
 * resources. Both SessionLabelFormatter instances come from the caller: arsFormatter serves rows
 * with a presentation and sessionFormatter headers without one.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.formatting.SessionLabelFormatter;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

public class TitleBinder implements ViewBinder {

    private final SessionLabelFormatter sessionFormatter;
    private final SessionLabelFormatter arsFormatter;

    public TitleBinder(final SessionLabelFormatter sessionFormatter,
                       final SessionLabelFormatter arsFormatter) {
        this.sessionFormatter = sessionFormatter;
        this.arsFormatter = arsFormatter;
    }

    @Override
    public void bind(final Object item, final View view, final int position) {
        MeetingItem meetingItem = (MeetingItem) item;
        TextView title = (TextView) view;

        Resources r = title.getContext().getResources();
        // Headers get at most three lines and keep whatever text color the view already has; other
        // rows set the color on every bind.
        if (meetingItem.isHeader()) {
            title.setMaxLines(3);
        } else {
            if (meetingItem.getPresentation() != null
                    && meetingItem.getPresentation().getHasArs()) {
                title.setTextColor(r.getColor(R.color.presentation_has_boost));
            } else {
                title.setTextColor(r.getColor(R.color.white));
            }
        }

        String label;
        if (meetingItem.getPresentation() != null) {
            // This branch is tested first, so a header that has a presentation also goes through
            // arsFormatter.
            label = arsFormatter.format(meetingItem.getPresentation().getNumber(),
                    meetingItem.getCredits());
        } else if (meetingItem.isHeader()) {
            // Reached only with a null presentation, so the header has no number.
            label = sessionFormatter.format("",
                    meetingItem.getCredits());
        } else {
            // Rows with neither a presentation nor header status render the raw credits string as
            // HTML.
            label = meetingItem.getCredits();
        }

        if (StringUtils.isNotEmpty(meetingItem.getCreditsLabel())) {
            String meetingCredit;
            try {
                // A numeric label such as "1.5" is passed as the double 1.5 to CME_Text_Number; a
                // label such as "TBD" throws NumberFormatException and goes to CME_Text as the
                // plain string.
                double labelNumber = Double.parseDouble(meetingItem.getCreditsLabel());
                meetingCredit = String.format(
                        r.getString(R.string.CME_Text_Number),
                        meetingItem.getCreditsEnd(),
                        labelNumber,
                        meetingItem.getCreditsSuffix()).trim();
            } catch (NumberFormatException e) {
                meetingCredit = String.format(r.getString(R.string.CME_Text),
                        meetingItem.getCreditsEnd(),
                        meetingItem.getCreditsLabel(),
                        meetingItem.getCreditsSuffix()).trim();
            }

            // The credit text is wrapped by CME_HTML together with the credits unit, rendered as
            // HTML and appended after the label.
            String creditString = String.format(r.getString(R.string.CME_HTML),
                    meetingItem.getCreditsUnit(),
                    meetingCredit);

            CharSequence meetingCreditText = Html.fromHtml(creditString);

            title.setText(TextUtils.concat(
                    Html.fromHtml(label),
                    meetingCreditText));
        } else {
            title.setText(Html.fromHtml(label));
        }
    }

    @Override
    public void bound(final View view) {
        TextView title = (TextView) view;
    }
}
