package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.velnevio.mydefaultpname.logging.errors.Log2;

import java.lang.reflect.Field;

/**
 * Implementation of {@link ViewPager} that can intercept touch events but also
 * disable swiping across the pager. Additionally, it's got reduced scroll duration.
 */
public class SlowHackyViewPager extends HackyViewPager {

	public SlowHackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			// Overriding scroller reflectively
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new SlowScroller(getContext()));
		} catch (Exception e) {
			Log2.logError(e);
		}
	}

public class SlowScroller extends Scroller {

		public SlowScroller(Context context) {
			super(context, new DecelerateInterpolator());
		}

		@Override
		public void startScroll(int x, int y, int dx, int dy, int duration){
			// The requested duration is ignored; every scroll takes 200 ms.
			super.startScroll(x, y, dx, dy, 200);
		}
	}
}
