/*
 * Passes the pager's end-of-slides event to SlideShowActivity, which shows its end-of-seminar
 * button once the last slide is reached.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.views.HackyViewPager;

public final class SlideShowPagerListener implements HackyViewPager.EndOfSlidesListener {
	public final SlideShowActivity slideShowActivity;

	public SlideShowPagerListener(SlideShowActivity slideShowActivity) {
		this.slideShowActivity = slideShowActivity;
	}

	@Override
	public final void onEndOfSlides() {
		slideShowActivity.showEndOfSeminarBtn();
	}

}
