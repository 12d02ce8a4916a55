/*
 * Builds the view for one menu entry from a Builder's settings and decides whether that entry is
 * locked. createView copies the Builder into fields. With a SecondaryMenuButton it lays out a
 * vertical panel with an icon, optionally badged, over a heading; without one it falls back to a
 * plain ImageButton showing the subclass's icon resource. Subclasses supply the item click
 * listener, icon and title, and the base wraps that listener with unlock and access-level checks
 * and, when a tracker is given, with tracking. Lock state comes from matching the conference
 * account's unlock codes against the button's or presentation's codes and from comparing access
 * levels.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actions.ActionItem;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.AlphaIconLoader;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.TintProcessor;
import com.velnevio.mydefaultpname.listeners.ButtonTouchListener;
import com.velnevio.mydefaultpname.listeners.MenuClickListener;
import com.velnevio.mydefaultpname.menu.ClickAction;
import com.velnevio.mydefaultpname.menu.MenuActionListener;
import com.velnevio.mydefaultpname.menu.MenuGroup;
import com.velnevio.mydefaultpname.menu.MenuUnlockState;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.menu.TrackingClickListener;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class BaseMenuButton {
	/**
	 * Collects optional settings through chained setters that check nothing; the values are read
	 * only when the builder is passed to createView. defStyle has no setter and is assigned
	 * directly.
	 */
	public static class Builder {
		private Activity activity = null;
		private MenuGroup mg = null;
		private BookmarkCallbacks bkmk = null;
		private Conference conf = null;
		private ClickAction actn = null;
		private Presentation pres = null;
		private BoothData bd = null;
		private PosterData pd = null;
		private String sesKey = null;
		private String btnText = null;
		private MenuActionListener callback = null;
		private AccountDetails ad = null;
		private String bundleId = null;
		private SecondaryMenuButton smb = null;
		private ScheduleData sched = null;
		public SecondaryMenuJson defStyle = null;
		private String imgBase = null;
		private int itemIndex;
		private TileTracker tileConfig;
		private boolean highlighted;
		private ActionItem contactInfo;
		private String imagePrefix;
		private Presenter pn;
		private String presenterKey;
		private Shareable shareable;

		/**
		 * The activity is the one value createView always dereferences; its application context is
		 * stored and the activity itself creates every view.
		 */
		public Builder(final Activity act) {
			super();
			this.activity = act;
		}

		public Builder setButton(final SecondaryMenuButton btn) {
			smb = btn;
			return this;
		}

		public Builder setAccount(final AccountDetails a) {
			ad = a;
			return this;
		}

		public Builder setMenuAction(final ClickAction actn2) {
			actn = actn2;
			return this;
		}

		public Builder setBooth(final BoothData b) {
			bd = b;
			return this;
		}

		public Builder setEventSource(final BookmarkCallbacks bookmarkCallbacks) {
			bkmk = bookmarkCallbacks;
			return this;
		}

		public Builder setBundleId(final String id) {
			bundleId = id;
			return this;
		}

		public Builder setBadgeText(final String txt) {
			btnText = txt;
			return this;
		}

		public Builder setCallback(final MenuActionListener ml) {
			callback = ml;
			return this;
		}

		public Builder setContactInfo(final ActionItem cinfo) {
			contactInfo = cinfo;
			return this;
		}

		public Builder setConference(final Conference c) {
			conf = c;
			return this;
		}

		public Builder setImageBasePath(final String path) {
			imgBase = path;
			return this;
		}

		public Builder setImagePrefix(final String prefix) {
			imagePrefix = prefix;
			return this;
		}

		public Builder setHighlighted(final boolean h) {
			highlighted = h;
			return this;
		}

		public Builder setItemIndex(final int idx) {
			itemIndex = idx;
			return this;
		}

		public Builder setMenuGroup(final MenuGroup menuGroup) {
			mg = menuGroup;
			return this;
		}

		public Builder setPd(final PosterData p) {
			pd = p;
			return this;
		}

		public Builder setPresenter(final Presenter p) {
			pn = p;
			return this;
		}

		public Builder setPresentation(final Presentation presentation) {
			pres = presentation;
			return this;
		}

		public Builder setPresenterKey(final String key) {
			presenterKey = key;
			return this;
		}

		public Builder setSchedule(final ScheduleData s) {
			sched = s;
			return this;
		}

		public Builder setSesKey(final String s) {
			sesKey = s;
			return this;
		}

		public Builder setReportTracker(TileTracker listingTrackingConfig) {
			tileConfig = listingTrackingConfig;
			return this;
		}

		public Builder setShareable(Shareable bitly) {
			shareable = bitly;
			return this;
		}
	}

	/**
	 * Protected members
	 */
	protected boolean highlighted;
	protected Conference conference = null;
	protected SecondaryMenuButton button;
	protected BookmarkCallbacks eventSource = null;
	protected MenuGroup menuGroup = null;
	protected ClickAction menuAction = null;
	protected Presentation presentation = null;
	protected BoothData booth = null;
	protected PosterData poster = null;
	/**
	 * Holds the badge number as text; createView fills it from the value given to setSesKey.
	 */
	protected String badgeCount = null;
	protected String badgeText = null;
	protected String listingId;
	protected MenuActionListener callback = null;
	protected AccountDetails account = null;
	protected ScheduleData schedule;
	protected Presenter presenter;
	/**
	 * Holds the contact ActionItem given to setContactInfo, which RequestInfoMenuItem and
	 * WebLinkClickListener-style link building read.
	 */
	protected ActionItem imagePrefix;
	protected String presenterKey;
	protected String sessionKey;
	protected int itemIndex;
	protected Context context;
	protected Shareable shareable;

	/**
	 * Private members
	 */
	private SecondaryMenuJson defaultStyle;
	/**
	 * Stays null unless createView received both a conference and a presentation.
	 */
	private MenuUnlockState unlockState;
	private String imageBasePath = null;
	/**
	 * Every icon load in createIconView goes through this per-instance loader.
	 */
	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
	private ImageOptions displayOptions;
	private TileTracker tileConfig;

	/**
	 * Prepares the display options used for every icon load by this button: images scaled exactly
	 * to the view and cached in memory.
	 */
	public BaseMenuButton() {
		ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
		imageOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
		imageOptionsBuilder.cacheInMemory(true);
		displayOptions = imageOptionsBuilder.build();
	}

	/**
	 * Subclasses return the action to run on click; the base may wrap it in a MenuClickListener
	 * and then a TrackingClickListener.
	 */
	protected abstract View.OnClickListener createItemClickListener();

	public abstract int getIconResId();

	/**
	 * With both an account and a button, the item listener is wrapped in a MenuClickListener. That
	 * wrapper gets the four unlock flags, the access-level result and unlockState, which is null
	 * when no presentation was set. Otherwise the bare item listener is returned.
	 */
	private View.OnClickListener createMenuClickListener() {
		if (account != null && button != null) {
			return new MenuClickListener(
					String.valueOf(button.getAction()),
					button.getAccessLevelErrorMessage(),
					button.getUnlockCodeErrMsg(),
					isPresentationAudioUnlocked(),
					isPresentationPdfUnlocked(),
					isAudioUnlocked(), 
					isPdfUnlocked(),
					EventHelper.meetsAccessLevel(account.getAccountAccessLevel(), button.getAccessLevel()),
					createItemClickListener(),
					unlockState,
					button.getActivity()
			);
		} else {
			return createItemClickListener();
		}
	}

	/**
	 * Reports true when no presentation is set, so only the button codes and access level decide.
	 * Otherwise it matches the account's MP3 unlock codes against the presentation's audio codes,
	 * which needs conference to be non-null.
	 */
	private boolean isPresentationAudioUnlocked() {
		if (presentation != null) {
			return EventHelper.isInDelimitedList(
					conference.getAccount().getAccountUCodesMp3(), 
					presentation.getPresentationData().getAudioUnlockCodes());
		}
		return true;
	}

	/**
	 * Matches the conference account's MP3 codes against the button's audio codes through
	 * EventHelper; conference and button must both be set.
	 */
	private boolean isAudioUnlocked() {
		return EventHelper.isInDelimitedList(
				conference.getAccount().getAccountUCodesMp3(), 
				button.getAudioUnlockCodes());
	}

	/**
	 * Same check as isAudioUnlocked, but with the account's PDF codes against the button's visual
	 * codes.
	 */
	private boolean isPdfUnlocked() {
		return EventHelper.isInDelimitedList(
				conference.getAccount().getAccountUCodesPDF(),
				button.getVisualUnlockCodes());
	}

	/**
	 * Creates the icon and starts loading imageBasePath plus "/" plus the button's image name; for
	 * example, base "img" and name "a.png" give "img/a.png". A null params gives the icon weight 2
	 * in the vertical panel; otherwise the badge wrapper's relative params are used.
	 */
	private ImageView createIconView(Activity act, RelativeLayout.LayoutParams params) {
		ImageView imageView = new ImageView(act);
		// The fixed id lets the badge align to the icon's right edge.
		imageView.setId(R.id.badgedIconId);
		imageView.setPadding(15, 0, 15, 5);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		
		if (params == null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 0, 2);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(lp);
		} else {
			imageView.setLayoutParams(params);
		}
		
		// Processor choice runs in order: a subclass custom icon tinted from the item index, a
		// locked icon through AlphaIconLoader, the button's tint colour, the default style's tint,
		// then no processing. defaultStyle is read only when the button has no tint, so it must be
		// set in that case.
		if (usesCustomIcon()) {
			imageLoader.displayWithProcessor(imageView, imageBasePath + "/" + button.getImageName(), displayOptions, new TintProcessor(getItemIndex()));
		} else if (isLocked()) {
			AlphaIconLoader processor = new AlphaIconLoader(getItemIndex());
			imageLoader.displayWithProcessor(imageView, imageBasePath + "/" + button.getImageName(), displayOptions, processor);
		} else if (StringUtils.isNotEmpty(button.getBtnImageTintColorRGBA())) {
			TintProcessor processor = new TintProcessor(StringUtils.parseColor(button.getBtnImageTintColorRGBA()));
			imageLoader.displayWithProcessor(imageView, imageBasePath + "/" + button.getImageName(), displayOptions, processor);
		} else if (StringUtils.isNotEmpty(defaultStyle.getBtnImageTintColorRGBA())) {
			TintProcessor processor = new TintProcessor(StringUtils.parseColor(defaultStyle.getBtnImageTintColorRGBA()));
			imageLoader.displayWithProcessor(imageView, imageBasePath + "/" + button.getImageName(), displayOptions, processor);
		} else {
			imageLoader.displayImage(imageView, imageBasePath + "/" + button.getImageName(), displayOptions);
		}
		return imageView;
	}

	/**
	 * Same rule as isPresentationAudioUnlocked: true without a presentation, otherwise the
	 * account's PDF codes are matched against the presentation's PDF codes.
	 */
	private boolean isPresentationPdfUnlocked() {
		if (presentation != null) {
			return EventHelper.isInDelimitedList(
					conference.getAccount().getAccountUCodesPDF(), 
					presentation.getPresentationData().getPdfUnlockCodes());
		}
		return true;
	}

	/**
	 * Copies the builder into fields first, because the listeners built later in this method read
	 * them. Several values land in fields with other names: setSesKey fills badgeCount,
	 * setImagePrefix fills presenterKey, setPresenterKey fills sessionKey, setBundleId fills
	 * listingId and setContactInfo fills imagePrefix.
	 */
	public View createView(Builder builder) {
		menuGroup = builder.mg;
		shareable = builder.shareable;
		eventSource = builder.bkmk;
		conference = builder.conf;
		menuAction = builder.actn;
		presentation = builder.pres;
		booth = builder.bd;
		poster = builder.pd;
		badgeCount = builder.sesKey;
		badgeText = builder.btnText;
		callback = builder.callback;
		account = builder.ad;
		imageBasePath = builder.imgBase;
		button = builder.smb;
		defaultStyle = builder.defStyle;
		schedule = builder.sched;
		presenter = builder.pn;
		presenterKey = builder.imagePrefix;
		sessionKey = builder.presenterKey;
		listingId = builder.bundleId;
		tileConfig = builder.tileConfig;
		imagePrefix = builder.contactInfo;
		itemIndex = builder.itemIndex;
		highlighted = builder.highlighted;
		
		Activity cntxt = builder.activity;
		// Only the application context is kept in the field; the views themselves are created with
		// the activity.
		context = cntxt.getApplicationContext();
		View layout = null;
		if (button != null) {
			// unlockState is created only when conference and presentation are both set, and the
			// touch and alpha logic below relies on exactly that condition.
			if (conference != null && presentation != null) {
				unlockState = new MenuUnlockState(conference, presentation, button);
			}
			LinearLayout l = new LinearLayout(cntxt);
			layout = l;
			l.setOrientation(LinearLayout.VERTICAL);
			// A weight sum of 3, with icon weight 2 and heading weight 1, gives the icon two
			// thirds of the panel height and the heading one third.
			l.setWeightSum(3);
			LinearLayout.LayoutParams attachedMenuHorizontalLinearLayoutParams = new LinearLayout.LayoutParams(
					cntxt.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_txt_width),
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			l.setLayoutParams(attachedMenuHorizontalLinearLayoutParams);
			l.setPadding(0, StringUtils.dpToPx(5), 0, StringUtils.dpToPx(5));

			// Common heading.
			TextView heading = new TextView(cntxt);
			LinearLayout.LayoutParams headingLayoutParams = new LinearLayout.LayoutParams(
					cntxt.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_txt_width),
					0, 1);
			headingLayoutParams.gravity = Gravity.CENTER;
			headingLayoutParams.setMargins(20, 0, 20, 0);
			heading.setLayoutParams(headingLayoutParams);
			heading.setSingleLine(true);
			heading.setMaxLines(1);

			heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, cntxt.getResources().getDimension(R.dimen.secondary_menu_text_size));
			heading.setGravity(Gravity.CENTER);
			// The phone heading is used only when it is non-empty and R.bool.islarge is false;
			// otherwise the regular heading is shown.
			if (StringUtils.isNotEmpty(button.getPhoneHeading())
					&& !cntxt.getResources().getBoolean(R.bool.islarge)) {
				heading.setText(button.getPhoneHeading());
			} else {
				heading.setText(button.getHeading());
			}
			// Text colour precedence is the button's colour, then the default style's, then white;
			// defaultStyle must be set when the button has no colour.
			if (StringUtils.isNotEmpty(button.getBtnTextColorRGBA())) {
				heading.setTextColor(StringUtils.parseColor(button.getBtnTextColorRGBA()));	
			} else if (StringUtils.isNotEmpty(defaultStyle.getBtnTextColorRGBA())) {
				heading.setTextColor(StringUtils.parseColor(defaultStyle.getBtnTextColorRGBA()));
			} else {
				heading.setTextColor(cntxt.getColor(R.color.white));
			}
			// Common image view, wrapped together with a badge when a badge count is set.
			ImageView iconView = null;
			View iconContainer;
			// A non-empty badge value wraps the icon in a RelativeLayout so a circular badge can
			// sit at its right edge.
			if (StringUtils.isNotEmpty(badgeCount)) {

				RelativeLayout relativeLayout = new RelativeLayout(cntxt);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				relativeLayout.setLayoutParams(lp);

				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.MATCH_PARENT);
				lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
				iconView = createIconView(cntxt, lp2);
				relativeLayout.addView(iconView);

				String badgeCount = this.badgeCount;
				
				TextView tv = new TextView(cntxt);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						cntxt.getResources().getDimensionPixelSize(R.dimen.secondary_menu_badge_tv_size),
						cntxt.getResources().getDimensionPixelSize(R.dimen.secondary_menu_badge_tv_size));
				tv.setGravity(Gravity.CENTER);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				tv.setLayoutParams(params);
				tv.setBackground(cntxt.getResources().getDrawable(R.drawable.circle_alert, null));
				tv.setTextColor(cntxt.getResources().getColor(R.color.white, null));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cntxt.getResources().getDimension(R.dimen.secondary_menu_badge_text));
				// The badge value must parse as an integer or parseInt throws; "0" hides the
				// badge, while "3" shows the number 3.
				if (Integer.parseInt(badgeCount) == 0) {
					tv.setVisibility(View.GONE);
				} else {
					tv.setText(badgeCount);
				}
				((RelativeLayout.LayoutParams) tv.getLayoutParams()).addRule(
						RelativeLayout.ALIGN_RIGHT, iconView.getId());
				relativeLayout.addView(tv);
				// With clipping off, the badge can draw beyond the wrapper's bounds.
				relativeLayout.setClipChildren(false);
				
				iconContainer = relativeLayout;
			}

			else {
				iconContainer = createIconView(cntxt, null);
			}

			// The icon container is added before the heading, so it sits above it.
			l.addView(iconContainer);
			l.addView(heading);

			
			
			// With a tracker, clicks go through a TrackingClickListener that wraps the same menu
			// listener used in the untracked case.
			if (tileConfig != null) {
				TrackingClickListener trackingListener = new TrackingClickListener(button, tileConfig, createMenuClickListener());
				l.setOnClickListener(trackingListener);
			} else {
				l.setOnClickListener(createMenuClickListener());
			}
			
			// Without both a conference and a presentation, only isLocked decides; with both,
			// unlockState must also report unlocked. Locked panels are drawn at half opacity and
			// get no touch listener, though their click listener stays attached.
			if (conference == null || presentation == null) {
				if (isLocked()) {
					l.setAlpha(.5f);
				} else {
					l.setOnTouchListener(new ButtonTouchListener(this));
				}
			} else {
				if (unlockState.isUnlocked() && !isLocked()) {
					l.setOnTouchListener(new ButtonTouchListener(this));
				} else {
					l.setAlpha(.5f);
				}
			}
			
			
			// Accessibility text falls back to the subclass title when the button has no label.
			if (StringUtils.isNotEmpty(button.getAccessibilityLabel())) {
				l.setContentDescription(button.getAccessibilityLabel());
			} else {
				l.setContentDescription(getTitle(cntxt));
			}
		} else {
			// Without a SecondaryMenuButton, the entry is a plain image button showing the
			// subclass's drawable resource.
			ImageButton imageBtn = new ImageButton(cntxt);
			layout = imageBtn;
			LinearLayout.LayoutParams imageBtnLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			imageBtn.setLayoutParams(imageBtnLayoutParams);
			imageBtn.setPadding(5, StringUtils.dpToPx(5), 5,
					StringUtils.dpToPx(5));
			imageBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageBtn.setAdjustViewBounds(true);
			imageBtn.setClickable(true);
			imageBtn.setBackground(cntxt.getResources().getDrawable(R.drawable.image_button_selection, null));

			imageBtn.setOnClickListener(createMenuClickListener());

			Drawable originalDrawable = cntxt.getResources().getDrawable(getIconResId(), null);
			// mutate keeps the alpha of 70 out of 255 from dimming other uses of the same drawable
			// resource.
			if (isLocked()) {
				Drawable newDrawable = null;
				if (originalDrawable != null) {
					newDrawable = originalDrawable.mutate();
					newDrawable.setAlpha(70);
				}
				imageBtn.setImageDrawable(newDrawable);
			} else {
				imageBtn.setImageDrawable(originalDrawable);
			}
			imageBtn.setContentDescription(getTitle(cntxt));
		}

		return layout;
	}

	/**
	 * Subclasses return true to tint their remote icon from the item index instead of applying the
	 * other colour rules.
	 */
	protected boolean usesCustomIcon() {
		return false;
	}

	protected int getItemIndex() {
		return itemIndex;
	}

	/**
	 * Actions "53" and "80" lock on the presentation PDF codes, "54" on the presentation PDF or
	 * audio codes, and all others on the button's audio or visual codes; once the codes pass, the
	 * access level decides. For "53", "80" and "54" the account must be set. In the default case
	 * the level is compared only when both levels are non-null, so a missing level leaves the
	 * entry unlocked.
	 */
	protected boolean isLocked() {
		switch(String.valueOf(button.getAction())) {
		case "53":
		case "80":
			if (!isPresentationPdfUnlocked()) {
				return true;
			} else {
				return !EventHelper.meetsAccessLevel(account.getAccountAccessLevel(), button.getAccessLevel());
			}
		case "54":
			if (!isPresentationPdfUnlocked() || !isPresentationAudioUnlocked()) {
				return true;
			} else {
				return !EventHelper.meetsAccessLevel(account.getAccountAccessLevel(), button.getAccessLevel());
			}
		default:
			if (!isAudioUnlocked() || !isPdfUnlocked()) {
				return true;
			} else {
				return button.getAccessLevel() != null && account.getAccountAccessLevel() != null && !EventHelper.meetsAccessLevel(account.getAccountAccessLevel(), button.getAccessLevel());
			}
		}
	}

	/**
	 * The title is the content description for the image-button form and the fallback label for
	 * the panel form.
	 */
	protected abstract CharSequence getTitle(Context context);

}
