/*
 * Shows one poster image in a zoomable WebView, with a navigate/notes footer, a bookmark toggle,
 * captions and an audio toggle. The poster arrives serialized in the launching intent and is
 * refreshed from its ORMLite DAO on each resume. onPause writes notes and bookmark back, queues
 * SyncData records and starts a background event sync. Audio is driven through EventBus: the
 * activity posts load, play and pause events, and audioPlaying turns true only when an
 * AudioPlayingEvent arrives. toolState, audioLoaded and audioPlaying survive recreation through
 * the saved instance bundle.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.event.CaptionsEvent;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter.FilterFooterBuilder;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.posters.events.AudioLoadedEvent;
import com.velnevio.mydefaultpname.posters.events.AudioPlayingEvent;
import com.velnevio.mydefaultpname.posters.events.AudioStoppedEvent;
import com.velnevio.mydefaultpname.posters.events.LoadAudioEvent;
import com.velnevio.mydefaultpname.posters.events.PauseAudioEvent;
import com.velnevio.mydefaultpname.posters.events.PlayAudioEvent;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import com.google.android.exoplayer2.text.Cue;
import com.j256.ormlite.dao.Dao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;
import java.util.LinkedHashMap;

import com.velnevio.mydefaultpname.logging.errors.Log2;

public class PosterShowActivity extends BaseEventActivity implements
		RadioGroup.OnCheckedChangeListener {

	public static final int DEFAULT_STATE = 0;

	// Variables to store poster object and its Dao
	PosterData poster = null;
	Dao<PosterData, String> posterDao = null;
	/**
	 * Set by a bookmark tap or a notes change; onPause queues a PosterData sync only while it is
	 * true, and onResume clears it after reloading the poster.
	 */
	boolean posterChanged = false;
	private boolean captionsEnabled = true;

	/**
	 * Holds the notes as they were at creation, with null turned into "", so onPause can detect
	 * edits with a plain equals.
	 */
	String originalNotes = null;

	/**
	 * A value of 1 means the navigate tool is active and 2 means notes, as set by gotoNav and
	 * gotoNotes; it is saved under "toolState" so that notes mode can be restored after
	 * recreation.
	 */
	private int toolState = 1;
	// Views
	private WebView posterWebView = null;
	private ImageView bookmarkIcon = null;
	private ImageView bookmarkButton = null;

	private EditText notesEditText = null;

	private Bitmap audioPauseBitmap = null;
	private Bitmap audioPlayBitmap = null;

	private ImageView captionsToggle = null;
	private ImageView audioToggle = null;

	private CardView subtitleCardView = null;
	private TextView subtitleTextView = null;

	private boolean audioLoaded = false;
	private boolean audioPlaying = false;

	private final View.OnClickListener bookmarkClickListener = this::onBookmarkClick;

	@ColorInt
	private int getFooterTextColor() {
		String navForeground = getConfigInfo().getNavFgColor();
		int fallback = getColor(R.color.ios_actionbar_button);

		if (getConfigInfo().hasNextGenVersion()) {
			return StringUtils.parseColor(navForeground, fallback);
		}

		return fallback;
	}

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(14, getConference());
	}

	public void gotoNav(View view) {
		this.toolState = 1;
		this.notesEditText.setVisibility(View.GONE);
	}

	// Function called when user taps the notes item of the tools activity
	public void gotoNotes(View view) {
		this.toolState = 2;
		this.notesEditText.setVisibility(View.VISIBLE);
		// Configuration.keyboard is compared as a string, and 1 is Configuration.KEYBOARD_NOKEYS,
		// so any other value counts as a hardware keyboard.
		String orientationHardware = String.valueOf(EventScribeApplication
				.getInstance().getResources().getConfiguration().keyboard);
		boolean hasHwKeyboard = false;
		if (orientationHardware.equals("1"))
			hasHwKeyboard = false;
		else
			hasHwKeyboard = true;

		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Show the soft keyboard only when the device reports no keys
		if (!hasHwKeyboard) {
			mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			boolean requestFocus = this.notesEditText.requestFocus();
			if (requestFocus) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}

	}

	// Function called when user taps bookmark image
	public void onBookmarkClick(View view) {

		// Marks the poster dirty so onPause also queues a PosterData sync, even though the DAO
		// write below happens immediately.
		posterChanged = true;
		
		if (StringUtils.isTrue(poster.getBookmarked())) {
			// The new state is passed explicitly as the inverse of the current flag, and the small
			// bookmark indicator is shown or hidden to match.
			poster.toggleBookmark(EventScribeApplication.getAccountDetails(), false);
			bookmarkIcon.setVisibility(View.GONE);
		} else {
			poster.toggleBookmark(EventScribeApplication.getAccountDetails(), true);
			bookmarkIcon.setVisibility(View.VISIBLE);
		}
		try {
			// A failed write is only logged; the in-memory poster keeps the new flag, and onPause
			// writes it again.
			posterDao.update(poster);
		} catch (SQLException e) {
			Log2.logError(e);

		}
	}

	public void onCaptionsToggle(View v) {
		captionsEnabled = !captionsEnabled;
		// Turning captions on only swaps the icon, and the card reappears with the next
		// CaptionsEvent that carries text; turning them off hides the card at once.
		if (captionsEnabled) {
			captionsToggle.setImageDrawable(getResources().getDrawable(R.drawable.image_cc_on, null));
		} else {
			subtitleCardView.setVisibility(View.GONE);
			captionsToggle.setImageDrawable(getResources().getDrawable(R.drawable.image_cc_off, null));
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Buttons are matched by their tag against the localized navigate and notes strings, and
		// any other tag is ignored.
		View rb = group.findViewById(checkedId);
		String s = (String) rb.getTag();
		String navigate = getString(R.string.navigate);
		String notes = getString(R.string.notes);
		if (s.equals(navigate)) {
			gotoNav(null);
		} else if (s.equals(notes)) {
			gotoNotes(null);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.poster_show_new);

		// Get the poster
		poster = (PosterData) getIntent().getSerializableExtra("posterData");

		// Get the Dao for the posters
		posterDao = databaseHelper.getDaoFor(PosterData.class);

		posterWebView = (WebView) findViewById(R.id.poster);
		posterWebView.getSettings().setAllowFileAccess(true);
		posterWebView.getSettings().setBuiltInZoomControls(true);
		posterWebView.getSettings().setSupportZoom(true);
		posterWebView.getSettings().setUseWideViewPort(true);
		posterWebView.getSettings().setLoadWithOverviewMode(true);
		

		bookmarkIcon = (ImageView) findViewById(R.id.bookmark);
		ImageView shareIcon = (ImageView) findViewById(R.id.slide_share);

		subtitleTextView = findViewById(R.id.subTitleTextView);
		subtitleCardView = findViewById(R.id.subTitleCardView);
		subtitleCardView.setVisibility(View.GONE);

		notesEditText = findViewById(R.id.poster_notes);
		// The field is cleared and then appended to, and originalNotes records the starting notes
		// before any editing.
		notesEditText.setText("");
		originalNotes = poster.getNotes() != null ? poster.getNotes() : "";
		if (poster.getNotes() != null) {
			notesEditText.append(poster.getNotes());
		}
		// The LinkedHashMap keeps navigate before notes in the footer; its keys are the same
		// strings that onCheckedChanged compares with the button tags.
		LinkedHashMap<String, String> items = new LinkedHashMap<>(2);
		items.put(getString(R.string.navigate),
				getString(R.string.navigate));
		items.put(getString(R.string.notes), getString(R.string.notes));

		String selected = getString(R.string.navigate);
		// Here toolState still holds its initial value of 1, so navigate is preselected; a saved
		// notes state is applied further down through gotoNotes.
		if (toolState == 2) {
			selected = getString(R.string.notes);
		}

		FilterFooterBuilder filterFooterFactory = new FilterFooterBuilder(
				this);
		filterFooterFactory.setStyle(getConfigInfo().getHomeScreenVersion());
		filterFooterFactory.setButtonColor(getConfigInfo().getNavFgColor());
		filterFooterFactory.setBackgroundColor(getConfigInfo().getNavBgColor());
		filterFooterFactory.setCheckedListener(this);
		filterFooterFactory.setFooterLayoutRes(R.layout.poster_footer_tools);
		filterFooterFactory
				.setItemLayoutRes(R.layout.slide_tools_footer_radio_button);
		filterFooterFactory
				.setContainer((ViewGroup) findViewById(R.id.poster_show_layout));
		filterFooterFactory.setItems(items);
		filterFooterFactory.setSelectedValue(selected);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			filterFooterFactory.setAnchorView(findViewById(R.id.slide_view_group));
		} else {
			filterFooterFactory.setAnchorView(findViewById(R.id.slide_next));
		}

		filterFooterFactory.build().addFooter();

		RelativeLayout tools = (RelativeLayout) findViewById(R.id.filter_footer);
		@ColorInt int footerTextColor = getFooterTextColor();
		// The background follows the same rule as getFooterTextColor, using the configured
		// navigation background only for next-gen configs and otherwise the actionbar_background
		// resource color.
		@ColorInt int footerBackground = getConfigInfo().hasNextGenVersion() ?
				StringUtils.parseColor(getConfigInfo().getNavBgColor(), getColor(R.color.actionbar_background)) :
				getColor(R.color.actionbar_background);


		// Tints each TextView and ImageView directly inside the footer; mutate gives each icon its
		// own drawable state, so the tint does not leak to other uses of the same resource.
		for (int i = 0; i < tools.getChildCount(); i++) {
			if (tools.getChildAt(i) instanceof TextView) {
				((TextView) tools.getChildAt(i)).setTextColor(footerTextColor);
			} else if (tools.getChildAt(i) instanceof ImageView) {
				ImageView imageView = (ImageView) tools.getChildAt(i);
				//noinspection ConstantConditions
				imageView.getDrawable().mutate().setTint(footerTextColor);
			}
		}

		tools.setBackground(new ColorDrawable(footerBackground));

		bookmarkButton = (ImageView) findViewById(R.id.poster_bookmark);
		audioToggle = (ImageView) findViewById(R.id.audio_toggle);
		bookmarkButton.setOnClickListener(bookmarkClickListener);



		captionsToggle = (ImageView) findViewById(R.id.cc_toggle);
		if (poster.hasCaptions()) {
			captionsToggle.setImageDrawable(getResources().getDrawable(R.drawable.image_cc_on, null));
			captionsToggle.setVisibility(View.VISIBLE);
			captionsToggle.setOnClickListener(this::onCaptionsToggle);
		} else {
			captionsToggle.setVisibility(View.GONE);
		}

		if (poster.hasAudio()) {
			// Play and pause bitmaps are decoded only for posters with audio; otherwise the toggle
			// is INVISIBLE, which still keeps its space in the layout.
			audioPauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audiopause);
			audioPlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audioplay);
			audioToggle.setVisibility(View.VISIBLE);
		} else {
			audioToggle.setVisibility(View.INVISIBLE);
		}

		// On recreation the saved flags are restored and no LoadAudioEvent is posted; only a fresh
		// start requests loading and shows the pause icon tinted with the footer color.
		if (savedInstanceState != null) {
			int tempState = savedInstanceState.getInt("toolState");
			if (tempState == 2) {
				gotoNotes(null);
			}

			audioPlaying = savedInstanceState.getBoolean("audioIsPlayingState", false);
			audioLoaded = savedInstanceState.getBoolean("audioLoadState", false);
		} else {
			if (poster.hasAudio()) {
				audioToggle.setImageBitmap(audioPauseBitmap);
				EventBus.getDefault().post(new LoadAudioEvent());
				Drawable drawable = audioToggle.getDrawable().mutate();
				@ColorInt int footerColor = getFooterTextColor();
				drawable.setTint(footerColor);
			}
		}
	}

	@Subscribe
	public void onEvent(CaptionsEvent event) {
		// The task sets the card's visibility from the captions setting, builds the caption text
		// from the cues off the main thread, then shows the card only when the text is non-empty
		// and captions are on.
		new AsyncTaskCoroutine() {
			@Override
			public void onPreExecute() {
				if (captionsEnabled) {
					subtitleCardView.setVisibility(View.VISIBLE);
				} else {
					subtitleCardView.setVisibility(View.GONE);
				}
			}

			@Override
			public Object doInBackground(Object[] params) {
				StringBuilder captions = new StringBuilder();
				for (Cue cue : event.getCues()) {
					captions = new StringBuilder().append(cue.text);
				}
				return captions.toString();
			}

			@Override
			public void onPostExecute(Object result) {
				final String captions = (String) result;
				if (captions != null && !captions.isEmpty() && captionsEnabled) {
					subtitleCardView.setVisibility(View.VISIBLE);
				} else {
					subtitleCardView.setVisibility(View.GONE);
				}
				// The text is set even while the card is hidden, so it is current when the next
				// event shows the card.
				subtitleTextView.setText(captions);
			}
		}.execute(new String[0]);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			// The config's suppressShareUrl flag also removes the attached image in
			// PosterShareable.
			Navigator.shareItem(this, new PosterShareable(poster, getConfigInfo().suppressShareUrl()));
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onPause() {
		// Notes are copied from the field on every pause; a change queues a PosterNotesData
		// record, saves it, sends it at once and also sets posterChanged.
		poster.setNotes(notesEditText.getText().toString());

		SyncManager syncManager = new SyncManager(this, getConference());

		if (!originalNotes.equals(poster.getNotes())) {
			// Changed notes, let's add a syncData to the q
			poster.setNotes(notesEditText.getText().toString());
			posterChanged = true;

			SyncData saveCheckIn = new SyncData();
			saveCheckIn.setDataId(poster.getPosterID());
			saveCheckIn.setDataType("PosterNotesData");
			saveCheckIn
					.setPostData(poster.getSyncPostNotesData(EventScribeApplication.getAccountDetails()));

			syncManager.save(saveCheckIn);

			Navigator.syncDataInBackground(getApplicationContext(),
					saveCheckIn, null, null);

		}

		// Runs after a bookmark tap or after the notes branch above, because either one sets
		// posterChanged.
		if (posterChanged) {

			// Add a SyncData to the q
			SyncData saveCheckIn = new SyncData();
			saveCheckIn.setDataId(poster.getPosterID());
			saveCheckIn.setDataType("PosterData");
			saveCheckIn
					.setPostData(poster.getSyncPostData(EventScribeApplication.getAccountDetails()));
			syncManager.save(saveCheckIn);

		}

		Navigator.syncEventInBackground(getApplicationContext(),
				getConference().getEventId());

		try {
			// The local row is written after the sync records are queued, so the database also
			// holds the latest notes and bookmark; a failure is only printed.
			posterDao.update(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// No PauseAudioEvent is posted on rotation or when the activity moves to the background,
		// only when it is finishing.
		if (isFinishing() && poster.hasAudio()) {
			EventBus.getDefault().post(new PauseAudioEvent());
		}

		super.onPause();
	}

	// When the activity resumes, reload the poster and update the bookmark icon
	@Override
	protected void onResume() {
		super.onResume();

		// Load the updated poster from the database
		try {
			// Refreshing replaces the poster's fields with the stored row, and posterChanged is
			// reset because the in-memory copy now matches the database.
			posterDao.refresh(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		posterChanged = false;

		// Load the cached poster image into the webView

        String resourcePath = ImageCache.getCachedFile(
                poster.getFilenameURL(
                        EventScribeApplication.getAccountDetails(),
                        null,
                        null,
                        EventScribeApplication.getAccountDetails().getPosterQuality(),
                        false
                )
        ).getAbsolutePath();
        String html = "<html><head></head><body valign=\"center\" height=\"100%\"><table width=\"100%\" height=\"100%\" align=\"center\" valign=\"center\">\n"
				+ "   <tr><td><img width=\"100%\" src=\"file://" + resourcePath + "\" ></td></tr></table></body></html>";

        StringUtils.loadHtml(posterWebView, html, 24);
		// Updating bookmark icon if needed
		if (StringUtils.isTrue(poster.getBookmarked())) {
			bookmarkIcon.setVisibility(View.VISIBLE);
		} else {
			bookmarkIcon.setVisibility(View.GONE);
		}

		// The audio icon reflects audioPlaying, either as restored from the bundle or as last
		// reported by the audio events.
		if (poster.hasAudio()) {
			if (audioPlaying) {
				audioToggle.setImageBitmap(audioPauseBitmap);
			} else {
				audioToggle.setImageBitmap(audioPlayBitmap);
			}
		}
	}

	// When the app is paused, save the tool state so when the app resumes, it
	// will default to notes mode if that's the last mode
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("toolState", toolState);
		savedInstanceState.putBoolean("audioLoadState", audioLoaded);
		savedInstanceState.putBoolean("audioIsPlayingState", audioPlaying);
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);
	}

	public void toggleAudio(View view) {
		// Pausing clears audioPlaying at once, while starting playback only shows the pause icon
		// and posts PlayAudioEvent, leaving audioPlaying false until an AudioPlayingEvent arrives.
		if (audioPlaying) {
			audioToggle.setImageBitmap(audioPlayBitmap);
			EventBus.getDefault().post(new PauseAudioEvent());
			audioPlaying = false;

			Drawable drawable = audioToggle.getDrawable().mutate();
			@ColorInt int footerColor = getFooterTextColor();
			drawable.setTint(footerColor);
		} else {
			audioToggle.setImageBitmap(audioPauseBitmap);
			EventBus.getDefault().post(new PlayAudioEvent());

			Drawable drawable = audioToggle.getDrawable().mutate();
			@ColorInt int footerColor = getFooterTextColor();
			drawable.setTint(footerColor);
		}
	}

	@Subscribe
	public void onEvent(AudioPlayingEvent event) {
		// These subscribers use EventBus's default posting thread mode, so events arrive on
		// whatever thread posted them; runOnUiThread moves the view and flag changes to the main
		// thread.
		runOnUiThread(() -> {
			audioToggle.setImageBitmap(audioPauseBitmap);
			audioPlaying = true;
		});
	}

	@Subscribe
	public void onEvent(AudioStoppedEvent event) {
		runOnUiThread(() -> {
			// Stopping also clears and hides any subtitle on screen.
			audioToggle.setImageBitmap(audioPlayBitmap);
			audioPlaying = false;
			subtitleCardView.setVisibility(View.GONE);
			subtitleTextView.setText("");
		});
	}

	@Subscribe
	public void onEvent(AudioLoadedEvent event) {
		runOnUiThread(() -> audioLoaded = true);
	}
}
