/*
 * ViewPager that can switch off swiping. Once marked as at the end of a slide deck, it turns a
 * touch into a message and closes the slide show activity. Callers set swipeEnabled, endOfDeck and
 * the end listener, and the touch overrides read them on every event. Listed exceptions from the
 * base pager's touch handling are logged through Log2 instead of propagating.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.velnevio.mydefaultpname.SlideShowPagerListener;
import com.velnevio.mydefaultpname.attendees.StringUtils;

import com.velnevio.mydefaultpname.logging.errors.Log2;

/**
 * Implementation of {@link ViewPager} that can intercept touch events but also
 * disable swiping across the pager.
 *
 */
public class HackyViewPager extends ViewPager {

	private EndOfSlidesListener endListener;
	private boolean swipeEnabled = true;
	private boolean endOfDeck = false;
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndOfDeck(boolean endOfDeck) {
        this.endOfDeck = endOfDeck;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setEndListener(EndOfSlidesListener l) {
        endListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (swipeEnabled) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            Log2.logError(e);
        }

		// With swiping off, nothing is intercepted, so child views keep their touches.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if (swipeEnabled) {
               if (!endOfDeck) {
				return super.onTouchEvent(event);
               } else if (endOfDeck) {
                   // Requires the end listener to be a SlideShowPagerListener; this runs for each
                   // touch event while at the end of the deck.
                   SlideShowPagerListener l = (SlideShowPagerListener) endListener;
                   StringUtils.showMessage(l.slideShowActivity, "You've reached the end of this speakers' slides. Please select a new slide deck");
                   l.slideShowActivity.finish();
               }
			}
		} catch (ArrayIndexOutOfBoundsException e) {
            Log2.logError(e);
		}

		return false;
	}

    public static interface EndOfSlidesListener {
        void onEndOfSlides();
    }
}
