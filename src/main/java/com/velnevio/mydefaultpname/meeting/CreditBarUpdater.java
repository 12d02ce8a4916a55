/*
 * Shows and fills the credit bar when run: it makes the bar visible, applies the two colors from
 * PresentationSettings, writes text built from the settings' start and end texts around the
 * activity's creditTotal, and attaches a click handler that opens the configured bar link.
 */
package com.velnevio.mydefaultpname.meeting;

import android.graphics.Color;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.nagc2018.R;

class CreditBarUpdater implements Runnable {

  final MyScheduleSearchActivity activity;
  final TextView creditBar;
  final PresentationSettings settings;

  CreditBarUpdater(final MyScheduleSearchActivity activity, final TextView creditBar,
      final PresentationSettings settings) {
    this.activity = activity;
    this.creditBar = creditBar;
    this.settings = settings;
  }

  @Override
  public void run() {
    creditBar.setVisibility(View.VISIBLE);
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both color
    // settings must hold valid color strings.
    creditBar.setBackgroundColor(
        Color.parseColor(settings.getMyPlanCredBarBgColor()));

    creditBar.setTextColor(
        Color.parseColor(settings.getMyPlanCredBarTextColor()));

    // creditTotal is read from the activity when run() executes, not when the updater is built, so
    // the bar shows the value current at that moment.
    String text = String.format(activity.getResources().getString(R.string.CME_Text),
            settings.getMyPlanTotalCreditsBarStartingText(),
            activity.creditTotal,
            settings.getMyPlanTotalCreditsBarEndingText()).trim();
    creditBar.setText(text);
    creditBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Clicks do nothing unless the bar URL is valid; the external-link setting is a string
        // turned into a boolean by StringUtils.isTrue.
        if (URLUtil.isValidUrl(settings.getMyPlanBarURL())) {
          Navigator.openLink(v.getContext(),
              settings.getMyPlanBarURL(),
              StringUtils.isTrue(settings.getMyPlanLinkIsExternal()));
        }
      }
    });
  }
}
