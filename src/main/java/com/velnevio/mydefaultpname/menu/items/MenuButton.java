/*
 * Builds the click listener for a menu button backed only by its JSON button, choosing between a
 * web-link opener and an in-screen action handler.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.attendees.StringUtils;

/**
 * A menu button with no item of its own: a button with a web link opens it (WebLinkClickListener);
 * the bookmark action ("3") flips the item's bookmark through the screen's BookmarkCallbacks (not a
 * blocked favourite); any other hands its action code to the screen's MenuActionListener.
 */
public class MenuButton extends BaseMenuButton {

	private static final int BOOKMARK_ACTION = 3;

	@Override
	protected View.OnClickListener createItemClickListener() {
		// The choice is made once, when the listener is created, so a web link set on the button
		// later does not switch an existing listener.
		if (button != null && StringUtils.isNotEmpty(button.getWebLink())) {
			return new WebLinkClickListener(new MenuItemHolder(this));
		}
		return new View.OnClickListener() {
			public void onClick(View v) {
				// Fields are read at click time; with no eventSource, action 3 falls through to
				// the callback, which receives "3", and action 7 reaches it as "7".
				if (eventSource != null && button != null && button.getAction() == BOOKMARK_ACTION) {
					if (!eventSource.isBlockFav()) {
						eventSource.toggleBookmark();
					}
				} else if (callback != null && button != null) {
					callback.onMenuAction(String.valueOf(button.getAction()));
				}
			}
		};
	}

	/** Only drawn for a button without JSON, which SecondaryMenu never builds. */
	@Override
	public int getIconResId() {
		return 0;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return button != null ? button.getHeading() : null;
	}
}
