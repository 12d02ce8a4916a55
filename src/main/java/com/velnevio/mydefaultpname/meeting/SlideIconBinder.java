/*
 * Shows a MeetingItem's slide icon only when the item has a presentation, the account meets the
 * configured slide access level, the presentation's unlock code check passes, the slide format is
 * "3" and the last slide speaker entry has audio exactly 1; every other case sets it to GONE.
 * ConfigInfo and AccountDetails are taken from EventScribeApplication at construction and fetched
 * again in bind when still null.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.EventHelper;

public class SlideIconBinder implements ViewBinder {

    private ConfigInfo configInfo = null;
    private AccountDetails accountDetails = null;

    public SlideIconBinder() {
        this.configInfo = EventScribeApplication.getConfigInfo();
        this.accountDetails = EventScribeApplication.getAccountDetails();
    }

    @Override
    public void bind(final Object item, final View view, final int position) {
        MeetingItem meetingItem = (MeetingItem) item;
        ImageView slideIcon = (ImageView) view;

        if (meetingItem.hasPresentation()) {
            PresentationData pd = meetingItem.getPresentation();

            if (accountDetails == null) {
                this.accountDetails = EventScribeApplication.getAccountDetails();
            }

            String aal = accountDetails.getAccountAccessLevel();

            if (configInfo == null) {
                this.configInfo = EventScribeApplication.getConfigInfo();
            }

            // Starts hidden, so a failed access check, a slide format other than "3" or missing
            // speaker data leave the icon GONE.
            boolean slideVisible = false;

            if (EventHelper.meetsAccessLevel(aal, configInfo.getSlideAccessLevel())
                    && pd.userHasCorrectUnlockCode()) {
                // We need to check a second time depending on how
                // the client is configured.

                if (configInfo == null) {
                    this.configInfo = EventScribeApplication.getConfigInfo();
                }

                if (configInfo.getSlideFmt().equals("3") && pd.getSlideSpeakerData() != null) {
                    // The audio option of the last speaker entry decides the visibility.
                    for (SlideSpeakerData ssd : pd.getSlideSpeakerData()) {

                        // Each entry's slidesAudio is rewritten on the shared presentation data:
                        // anything but 1 becomes 0. With audio values [1, 2] the first entry sets
                        // slideVisible true, then the second rewrites 2 to 0 and sets it back to
                        // false.
                        if (ssd.getSlidesAudio() != 1) {
                            ssd.setSlidesAudio(0);
                            slideVisible = false;
                        } else {
                            ssd.setSlidesAudio(1);
                            slideVisible = true;
                        }
                    }
                }
            }

            // Visibility is set both ways so the result never depends on the view's earlier state.
            if (slideVisible) {
                slideIcon.setVisibility(View.VISIBLE);
            } else {
                slideIcon.setVisibility(View.GONE);
            }

        } else {
            slideIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(final View view) {
        ImageView slideIcon = (ImageView) view;
    }
}
