/*
 * Opens the sponsor's URL outside the app when the view is clicked, using that view's context. The
 * activity argument is accepted but not stored.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sponsors.SponsorData;

class SponsorLinkClickListener implements View.OnClickListener {
   final SponsorData sponsor;

   SponsorLinkClickListener(PresentationDisplayActivity activity, SponsorData sponsor) {
      this.sponsor = sponsor;
   }

   @Override
   public void onClick(View v) {
      Navigator.openUrlExternal(v.getContext(), this.sponsor.getSpURL());
   }
}
