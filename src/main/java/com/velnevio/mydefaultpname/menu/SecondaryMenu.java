/*
 * Builds a row of menu buttons from menu JSON into a given container. The caller sets up a
 * Builder, calls build, then calls populate. populate parses the JSON and keeps the enabled,
 * filtered buttons, hiding or collapsing the bar when none remain. It then styles the bar,
 * prepares one shared BaseMenuButton.Builder and creates one view per button through createItem.
 * highlightButton and removeBackgrounds act on the views from the latest populate, so they do
 * nothing before it runs.
 */
package com.velnevio.mydefaultpname.menu;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.di.NetworkModule;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.menu.items.ExpoHallMenuItem;
import com.velnevio.mydefaultpname.menu.items.MenuButton;
import com.velnevio.mydefaultpname.menu.items.NewTasksMenuItem;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of buttons under a screen (secondary or tertiary menu), built from a menu JSON (see
 * SecondaryMenuJson). Each button is a BaseMenuButton fed by the screen's BaseMenuButton.Builder.
 */
public class SecondaryMenu {

	private static final String TAG = "SecondaryMenu";

	/**
	 * Collects what the menu needs; build() hands it to a new SecondaryMenu.
	 */
	public static class Builder {
		private Activity activity;
		private ImageLoader imageLoader;
		private Conference conference;
		private String menuJson;
		private ImageView barImage;
		private RelativeLayout backgroundLayout;
		private LinearLayout buttonContainer;
		private BaseMenuButton.Builder listener;
		private List<String> actionFilter;
		private boolean developerMode;
		/**
		 * Integer so that null means not set; highlightButton then changes nothing.
		 */
		private Integer backgroundColor;
		/**
		 * Null leaves the headings' colours as the buttons set them.
		 */
		private Integer foregroundColor;
		private boolean tertiary;
		/**
		 * Enabled unless turned off.
		 */
		private boolean enabled = true;

		public Builder setActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		public Builder setImageLoader(ImageLoader imageLoader) {
			this.imageLoader = imageLoader;
			return this;
		}

		public Builder setConference(Conference conference) {
			this.conference = conference;
			return this;
		}

		public Builder setMenuJson(String menuJson) {
			this.menuJson = menuJson;
			return this;
		}

		/** The image view drawn behind the buttons. */
		public Builder setBarImage(ImageView barImage) {
			this.barImage = barImage;
			return this;
		}

		/** The layout holding the bar image and the buttons. */
		public Builder setBackgroundLayout(RelativeLayout backgroundLayout) {
			this.backgroundLayout = backgroundLayout;
			return this;
		}

		public Builder setButtonContainer(LinearLayout buttonContainer) {
			this.buttonContainer = buttonContainer;
			return this;
		}

		/** The screen's state for the buttons (bookmarks, share, callback...). */
		public Builder setListener(BaseMenuButton.Builder listener) {
			this.listener = listener;
			return this;
		}

		/** Only buttons whose action code is in the list are shown; null shows all. */
		public Builder setActionFilter(List<String> actionFilter) {
			this.actionFilter = actionFilter;
			return this;
		}

		/** Logs each button's action and icon as the menu is built. */
		public Builder setDeveloperMode(boolean developerMode) {
			this.developerMode = developerMode;
			return this;
		}

		/** Background of the highlighted button. */
		public Builder setBackgroundColor(int color) {
			this.backgroundColor = color;
			return this;
		}

		/** Colour of the button headings, over the JSON's colours. */
		public Builder setForegroundColor(int color) {
			this.foregroundColor = color;
			return this;
		}

		/** A tertiary menu collapses to zero height when it has no buttons; a secondary one is hidden. */
		public Builder setTertiary(boolean tertiary) {
			this.tertiary = tertiary;
			return this;
		}

		/** A menu that is not enabled shows no buttons. */
		public Builder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public SecondaryMenu build() {
			return new SecondaryMenu(this);
		}
	}

	/**
	 * The builder itself is kept, so its values are read again each time populate runs.
	 */
	private final Builder b;
	/**
	 * Views from the latest populate, in the order of the filtered buttons, so an index here
	 * matches a button's position.
	 */
	private final List<View> buttonViews = new ArrayList<>();

	private SecondaryMenu(Builder builder) {
		this.b = builder;
	}

	static SecondaryMenuJson parse(String json) {
		// Empty or missing JSON gives an empty menu rather than null, so callers can always ask
		// for its buttons.
		if (StringUtils.isEmpty(json)) {
			return new SecondaryMenuJson();
		}
		Gson gson = NetworkModule.createGson();
		try {
			// A leading [ means a bare array of buttons, such as [{"action":53}]. Anything else is
			// read as the full object, whose list may be named buttons or menuItems.
			if (json.trim().startsWith("[")) {
				List<SecondaryMenuButton> buttons = gson.fromJson(json,
						new TypeToken<List<SecondaryMenuButton>>() { }.getType());
				return new SecondaryMenuJson(buttons);
			}
			SecondaryMenuJson menu = gson.fromJson(json, SecondaryMenuJson.class);
			// Gson returns null for a JSON null, and that also becomes an empty menu.
			return menu != null ? menu : new SecondaryMenuJson();
		} catch (JsonParseException e) {
			Log.e(TAG, "Unreadable menu JSON: " + e.getMessage());
			// Malformed JSON is logged and treated as an empty menu, so the bar is hidden instead
			// of the screen failing.
			return new SecondaryMenuJson();
		}
	}

	/**
	 * The item for an action: "60" expo hall, "76" new tasks; every other action is a MenuButton
	 * (its web link, else its action code to the screen's MenuActionListener).
	 */
	static BaseMenuButton createItem(int action) {
		switch (action) {
			case 60:
				return new ExpoHallMenuItem();
			case 76:
				return new NewTasksMenuItem();
			default:
				return new MenuButton();
		}
	}

	/**
	 * Builds the buttons into the button container, replacing what it held.
	 */
	public void populate() {
		SecondaryMenuJson menu = parse(b.menuJson);
		// Both lists are cleared first, so repeated calls don't stack buttons and an early return
		// leaves no stale views.
		buttonViews.clear();
		b.buttonContainer.removeAllViews();

		List<SecondaryMenuButton> buttons = new ArrayList<>();
		if (b.enabled) {
			for (SecondaryMenuButton button : menu.getButtons()) {
				// Action codes are matched as text: a filter of 53 and 80 keeps a button with
				// action 53.
				if (b.actionFilter == null || b.actionFilter.contains(String.valueOf(button.getAction()))) {
					buttons.add(button);
				}
			}
		}
		// No buttons (from a disabled menu, a filter or empty JSON) hides the bar and stops before
		// any styling.
		if (buttons.isEmpty()) {
			if (b.backgroundLayout != null) {
				if (b.tertiary) {
					// Height 0 keeps the tertiary bar in the layout while it takes no space.
					ViewHelper.setHeight(b.backgroundLayout, 0);
				} else {
					b.backgroundLayout.setVisibility(View.GONE);
				}
			}
			return;
		}
		if (b.backgroundLayout != null) {
			// Made visible again in case an earlier populate hid it.
			b.backgroundLayout.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(menu.getBgRGBA())) {
				// The JSON's bar colour replaces the layout's background only when one is given.
				b.backgroundLayout.setBackgroundColor(StringUtils.parseColor(menu.getBgRGBA()));
			}
		}
		// The bar image loads only when a view, a loader and an image name are all present.
		if (b.barImage != null && b.imageLoader != null && StringUtils.isNotEmpty(menu.getBarImage())) {
			b.imageLoader.displayImage(b.barImage, iconUrl(menu.getImageBaseUrl(), menu.getBarImage()));
		}

		// One builder is shared by every button; when the screen gives none, a plain builder for
		// the activity is used.
		BaseMenuButton.Builder listener = b.listener != null ? b.listener : new BaseMenuButton.Builder(b.activity);
		Conference conference = b.conference;
		if (conference != null && conference.getAccount() == null) {
			// Before a login (the event finder's menu) there is no account: the buttons check their
			// unlock codes and level against a visitor's (no codes, the lowest level).
			AccountDetails visitor = new AccountDetails();
			visitor.setAccountAccessLevel("Basic");
			listener.setAccount(visitor);
			// A copy of the conference carries the visitor, so the caller's conference keeps its
			// null account.
			conference = new Conference(visitor, conference.getConfig(), conference.getApp(), conference.getSettings());
		}
		if (conference != null) {
			listener.setConference(conference);
		}
		if (StringUtils.isNotEmpty(menu.getImageBaseUrl())) {
			listener.setImageBasePath(menu.getImageBaseUrl());
		}
		// The whole parsed menu, including its menu-wide button colours, is handed to the buttons
		// as defStyle.
		listener.defStyle = menu;

		for (int i = 0; i < buttons.size(); i++) {
			SecondaryMenuButton button = buttons.get(i);
			button.setActivity(b.activity);
			if (b.developerMode) {
				Log.d(TAG, "button " + i + ": action " + button.getAction() + ", icon " + button.getImageName());
			}
			// The shared builder is updated before each createView, so each view is built from the
			// current button and its position.
			listener.setButton(button);
			listener.setItemIndex(i);
			View view = createItem(button.getAction()).createView(listener);
			// The heading is taken to be the button view's second child; views of another shape
			// keep their colours.
			if (b.foregroundColor != null && view instanceof ViewGroup
					&& ((ViewGroup) view).getChildCount() > 1
					&& ((ViewGroup) view).getChildAt(1) instanceof TextView) {
				((TextView) ((ViewGroup) view).getChildAt(1)).setTextColor(b.foregroundColor);
			}
			b.buttonContainer.addView(view);
			// Kept in the same order as the container's children, so highlightButton's index
			// matches.
			buttonViews.add(view);
		}
	}

	private static String iconUrl(String base, String name) {
		// "icons" and "bar.png" give "icons/bar.png"; with no base the name is used alone.
		return StringUtils.isNotEmpty(base) ? base + "/" + name : name;
	}

	/**
	 * Gives the button at the index the highlight background (the builder's background colour).
	 */
	public void highlightButton(int index) {
		// An out-of-range index, or no background colour set, changes nothing.
		if (index >= 0 && index < buttonViews.size() && b.backgroundColor != null) {
			buttonViews.get(index).setBackgroundColor(b.backgroundColor);
		}
	}

	/**
	 * Clears the highlight of every button.
	 */
	public void removeBackgrounds() {
		for (View view : buttonViews) {
			// Removes each view's whole background, not only a highlight colour.
			view.setBackground(null);
		}
	}
}
