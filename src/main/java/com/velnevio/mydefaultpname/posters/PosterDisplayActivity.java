/*
 * Displays one poster's details, found by the "posterId" extra together with the current account's
 * event ID, and uses the event's poster settings to decide which rows appear. onCreate fills the
 * text rows, the abstract (held back by an embargo date), the thumbnail, the date rows, the badges
 * and the audio label. It also reports a view and starts the poster download and an audio load
 * task. onResume writes the poster back and builds the secondary menu from the poster's
 * comma-separated button list. onDestroy posts PosterClosedEvent only when the screen is really
 * closing.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.badges.BadgeViewFactory;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.posters.placeholders.PosterClosedEvent;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.utils.DateFormats;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

public class PosterDisplayActivity extends BaseEventActivity {

	@BindView(R.id.poster_thumbnail_iv)
	ImageView posterThumbnail;
	@BindView(R.id.track_tv)
	TextView track;
	@BindView(R.id.room_tv)
	TextView room;
	@BindView(R.id.title_tv)
	TextView title;
	@BindView(R.id.primary_presenter_label_tv)
	TextView primaryPresenterLabel;
	@BindView(R.id.primary_presenter_name_tv)
	TextView primaryPresenterName;
	@BindView(R.id.date_time_tv)
	TextView dateTime;
	@BindView(R.id.poster_abstract_wv)
	WebView posterAbstract;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.poster_date_tv)
	TextView posterDate;
	@BindView(R.id.has_audio_tv)
	TextView audio;

	@BindView(R.id.secondary_menu)
	RelativeLayout secondaryMenuLayout;
	@BindView(R.id.secondary_menu_background_iv)
	ImageView secondaryMenuBackground;
	@BindView(R.id.secondary_menu_icons)
	LinearLayout secondaryMenuIconLayout;
	@BindView(R.id.badge_holder_ll)
	LinearLayout badgeHolder;

	/**
	 * Created at the start of onCreate, before the first lookup; onResume and startAudioService
	 * also read through it.
	 */
	PosterDao repository;

	/**
	 * Set once by findFirst in onCreate; onResume and the share action then use this same object.
	 */
	PosterData poster = null;

	public static final int NO_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new PosterDao(getApplicationContext());
        setContentView(R.layout.poster_display);

		ButterKnife.bind(this);

		QueryParams params = new QueryParams();
		params.put("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
		params.put("posterID", getIntent().getStringExtra("posterId"));

		// The lookup matches on both the event ID and the poster ID.
		poster = repository.findFirst(params);

		PosterSettings settings = getConfigInfo().getEventJson().getPosterSettings();

		new PosterAudioLoadTask(this).execute(new Void[0]);

		if (StringUtils.isNotEmpty(poster.getPosterTrack())) {
			track.setText(String.format(getString(R.string.poster_track), settings.getPosterTrackLabel(), poster.getPosterTrack()));
		} else {
			// An empty track or room collapses its row to zero height instead of leaving a blank
			// line.
			ViewHelper.setHeight(track, 0);
		}

		if (StringUtils.isNotEmpty(poster.getRoom())) {
			room.setText(String.format(getString(R.string.poster_location), poster.getRoom()));
		} else {
			ViewHelper.setHeight(room, 0);
		}

		// With a number the title reads "(12) Title"; without a number
		// it is the title alone.
		if (StringUtils.isNotEmpty(poster.getPosterNumber())) {

			title.setText(Html.fromHtml("(" + poster.getPosterNumber() + ") " + poster.getPosterTitle()));

		} else {

			title.setText(Html.fromHtml(poster.getPosterTitle()));
		}

		if (StringUtils.isEmpty(poster.getPosterPresenterName())) {
			ViewHelper.setZeroSize(primaryPresenterLabel);
			ViewHelper.setZeroSize(primaryPresenterName);
		} else {
			// The label falls back to the primary_poster_presenter string when the configured role
			// label is empty.
			primaryPresenterLabel.setText(StringUtils.defaultIfEmpty(getConfigInfo().getPosterPresenterRoleLabel(), getString(R.string.primary_poster_presenter)));
			primaryPresenterName.setText(poster.getPosterPresenterName());
		}

		if (StringUtils.isNotEmpty(poster.getPosterDate()) && StringUtils.isNotEmpty(poster.getStartTime()) && StringUtils.isNotEmpty(poster.getEndTime())) {
			// Only the exact string "True" shows the date; getShowDateTime must not return null.
			if (settings.getShowDateTime().equals("True")) {
				// A date of "Mon" with times "9:00" and "10:00" gives "Mon: 9:00 - 10:00".
				String time = poster.getPosterDate() + ": " + poster.getStartTime() + " - " + poster.getEndTime();
				dateTime.setText(time);
				dateTime.setVisibility(View.VISIBLE);
			} else {
				dateTime.setVisibility(View.GONE);
			}
		}

		final String embargoDate = settings.getPosterEmbargoDate();

		// d stays null when parsing fails, and the abstract check below treats null as no embargo.
		Date d = null;
        SimpleDateFormat sdf = DateFormats.longDateFormat;
        try {
            // A copy of the timestamp format replaces the long format before use; times are read as
            // EST.
            sdf = (SimpleDateFormat) DateFormats.timestampFormat.clone();
            // Setting the zone on the clone leaves the shared timestampFormat's zone unchanged.
            sdf.setTimeZone(TimeZone.getTimeZone("EST"));
            // parse throws for a null or unreadable embargo string; the catch leaves d null.
            d = sdf.parse(embargoDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

		// the abstract is only shown once the embargo date has passed
		if(StringUtils.isNotEmpty(poster.getPosterAbstract()) && (d == null || new Date().after(d))) {

			// Size 20 is used on xl screens, 16 on large screens and 14 otherwise. isxl is checked
			// first, so a device flagged as both gets 20.
			int fontSize;
			if(getResources().getBoolean(R.bool.isxl)) {
				fontSize = 20;

			} else if(getResources().getBoolean(R.bool.islarge)) {
				fontSize = 16;
			} else {
				fontSize = 14;
			}
			StringUtils.loadHtml(posterAbstract, poster.getPosterAbstract(), fontSize);

		} else{
			// The WebView is hidden when the abstract is empty or the embargo date has not yet
			// passed.
			posterAbstract.setVisibility(View.GONE);
		}

		ImageOptions.ImageOptionsBuilder b = new ImageOptions.ImageOptionsBuilder();
		b.setCacheEnabled(true);
		ImageOptions options = b.build();

		// The thumbnail needs both a stored bitmap and the show-images setting. Otherwise the
		// progress bar is hidden along with the image, because only the display branch hands the
		// progress bar to ImageDisplayOptions.
		if (poster.bmpExists() && StringUtils.isTrue(getConfigInfo().getShowPosterImages())) {

			ImageDisplayOptions options2 = new ImageDisplayOptions(progressBar);
			imageCache.displayImage(posterThumbnail, poster.getThumbnailURL(getResources().getString(R.string.thumbnail_poster_size)), options, options2);
			posterThumbnail.setOnClickListener(thumbnailClickListener);

		} else {
			progressBar.setVisibility(View.GONE);
			posterThumbnail.setVisibility(View.GONE);
		}

		// The day label appears only when the poster has a date, browse-by-day is on and
		// ShowDateTime is exactly "True"; every other case hides it.
		if (StringUtils.isNotEmpty(poster.getPosterDate()) && getConfigInfo().showBrowseByPosterDay()) {
			if (settings.getShowDateTime().equals("True")) {
				posterDate.setText(poster.getPosterDate());
				posterDate.setVisibility(View.VISIBLE);
			} else {
				posterDate.setVisibility(View.GONE);
			}
		} else {
			posterDate.setVisibility(View.GONE);
		}

		getApplicationContext();
		PosterData viewedPoster = poster;
		// Each run of onCreate sends one PosterViewsData report for this poster, so a recreated
		// screen reports again.
		ReportingData reportingData = new ReportingData();
		reportingData.setAppEventID(viewedPoster.getAppEventID());
		reportingData.setDataId(viewedPoster.getPosterID());
		reportingData.setDataType("PosterViewsData");
		Navigator.submitReport(reportingData);

		poster.downloadPoster(EventScribeApplication.getAccountDetails());

		// Badges are drawn into badgeHolder, with the image cache passed in for loading.
		new BadgeViewFactory(this, new Gson(), badgeHolder, imageCache).createRenderer(poster.getBadges()).render();

		if (poster.hasAudio()) {
			// This code only ever shows the audio label; any hidden default comes from the layout.
			audio.setVisibility(View.VISIBLE);
		}
    }

	@Override
	protected void initContent() {

		navMenuHandler = MenuFactory.create(14, getConference());
	}

    @Override
    public void onDestroy() {

    	// isFinishing is true only for a real close and not for a configuration-change destroy, so
    	// the event is not posted on rotation.
    	if (this.isFinishing()) {

            EventBus.getDefault().post(new PosterClosedEvent());
        }

		super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case R.id.share: {

				// Sharing uses the same PosterShareable that onResume gives the menu buttons, with
				// the suppressShareUrl setting.
				Navigator.shareItem(this, new PosterShareable(poster, getConfigInfo().suppressShareUrl()));
				return true;
			}

			default: {
				// Any other menu item is handled by the base class.
				return super.onOptionsItemSelected(item);
			}
		}
	}

	/**
	 * One listener, created along with the activity, opens the poster when the thumbnail is
	 * tapped.
	 */
	private final View.OnClickListener thumbnailClickListener = new PosterOpenClickListener(this);

    /**
     * Looks the poster up again from the activity's extras rather than using its poster field,
     * then passes the audio URI and captions file to PosterExoPlayerService. requireNonNull throws
     * NullPointerException before any work if the activity is null.
     */
    static void startAudioService(PosterDisplayActivity activity) {

		Objects.requireNonNull(activity);
		QueryParams params = new QueryParams();
		params.put("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
		params.put("posterID", activity.getIntent().getStringExtra("posterId"));

		PosterData poster = activity.repository.findFirst(params);

        Intent startServiceIntent = new Intent(activity, PosterExoPlayerService.class);
        startServiceIntent.putExtra("localMp3UriExtra", poster.getAudioUri(activity.getConfigInfo()));
        startServiceIntent.putExtra("networkVTTUriExtra", poster.getCaptionsFile());
        activity.startService(startServiceIntent);
    }

    @Override
    protected void onResume() {
    	super.onResume();
		// Runs on every resume, the first one included, before the menu is built.
		repository.update(poster);

		if (StringUtils.isNotEmpty(poster.getPosterButtons())) {
			// A value of "a,b,c" becomes three action names. The split does not trim, so "a, b"
			// yields " b" with a leading space.
			String[] checkboxes = poster.getPosterButtons().split(",");
			PosterBookmarkActions posterBookmarkActions = new PosterBookmarkActions(this);
			BaseMenuButton.Builder buttonBuilder = new BaseMenuButton.Builder(this);
			buttonBuilder.setEventSource(posterBookmarkActions);
			buttonBuilder.setPd(poster);
			buttonBuilder.setConference(getConference());
			buttonBuilder.setShareable(new PosterShareable(poster, getConfigInfo().suppressShareUrl()));
			buttonBuilder.setAccount(EventScribeApplication.getAccountDetails());
			buttonBuilder.setReportTracker(getReportTracker());

			SecondaryMenu.Builder builder = new SecondaryMenu.Builder();
			builder.setActivity(this);
			builder.setImageLoader(imageCache);
			builder.setConference(getConference());
			builder.setMenuJson(getConference().getConfig().getPosterJson());
			builder.setBarImage(secondaryMenuBackground);
			builder.setBackgroundLayout(secondaryMenuLayout);
			builder.setButtonContainer(secondaryMenuIconLayout);
			// The button builder serves as the menu's listener, carrying the poster, the share
			// data and the bookmark actions.
			builder.setListener(buttonBuilder);
			// Only actions named in the poster's button list are kept by the menu.
			builder.setActionFilter(new ArrayList<>(Arrays.asList(checkboxes)));

			SecondaryMenu menu = builder.build();
			menu.populate();
		}
    }

}
