/*
 * Shows or hides a slide-audio icon for a presentation row. The icon appears only if four
 * conditions hold. The user's access level must meet the slide access level, and the unlock-code
 * check must pass. The slide format must be "3", and the last speaker entry must have slides audio
 * set to 1.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.EventHelper;

public class SlideAudioVisibilityBinder implements ViewBinder {

	
	/**
	 * Config and account are read from the application here. bind reads either one again if it is
	 * still null.
	 */
	public SlideAudioVisibilityBinder() {
		super();
		configInfo = EventScribeApplication.getConfigInfo();
		accountDetails = EventScribeApplication.getAccountDetails();
	}

	private ConfigInfo configInfo = null;

	private AccountDetails accountDetails = null;
	
	@Override
	public void bind(Object data, View view, int position) {
		PresentationData presentationData = (PresentationData) data;
		ImageView audioIcon = (ImageView) view;

		boolean showAudioIcon = false;
		
		if (accountDetails == null) {
			accountDetails = EventScribeApplication.getAccountDetails();
		}
		String userLevel = accountDetails.getAccountAccessLevel();
		
		if (configInfo == null) {
			configInfo = EventScribeApplication.getConfigInfo();
		}
		String requiredLevel = configInfo.getSlideAccessLevel();
		if (EventHelper.meetsAccessLevel(userLevel, requiredLevel) && presentationData.userHasCorrectUnlockCode()){		
		
			if (configInfo == null) {
				configInfo = EventScribeApplication.getConfigInfo();
			}
			if (configInfo.getSlideFmt().equals("3")) {
				if (presentationData.getSlideSpeakerData()!=null) {
					// The last speaker entry decides whether the icon is shown
					for (SlideSpeakerData ssd : presentationData.getSlideSpeakerData()) {
						// Every entry is written back as 0 or 1, so any value other than 1 is
						// stored as 0. For example, 2 becomes 0.
						if (ssd.getSlidesAudio()==1) {
							ssd.setSlidesAudio(1);
							showAudioIcon = true;
						} else {
							ssd.setSlidesAudio(0);
							showAudioIcon = false;
						}
					}
				}
			}
		}
		
		// showAudioIcon starts as false. The icon stays hidden when any check fails, the speaker
		// list is null, or the list is empty.
		if (showAudioIcon) {
			audioIcon.setVisibility(View.VISIBLE);
		} else {
			audioIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void bound(View view) {
		ImageView audioIcon = (ImageView) view;
	}
}
