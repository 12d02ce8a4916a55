/*
 * Shows the bios of the presenters of one presentation, one swipeable page per presenter. The
 * activity loads the presenters for the presentation id passed in the intent and hands them to a
 * state pager adapter, which builds one fragment per presenter. It keeps the title counter and the
 * row of dots in step with the selected page. Each fragment builds a header (photo, details,
 * social badges, notes, biography) above a list of that presenter's presentations, which a
 * background task loads through the static presentation manager the activity creates.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.adapters.PresentationAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.menu.MenuActionListener;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterList;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.PresenterRoleFilter;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.sessions.TemplateFormatter;
import com.velnevio.mydefaultpname.utils.PresenterContacts;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the pager and owns the presenter list; the title and the dots both index into that list by
 * page position.
 */
public class PresentationSpeakerBiosActivity extends BaseEventActivity {

	private ViewPager pager;

	private SpeakerBioPagerAdapter pagerAdapter;
	private LabelProvider labelProvider = null;
	private PresenterList presenterList = null;

	/**
	 * Zero-based page index; it is restored from the saved state in onCreate and read by
	 * getTitleText for the first title.
	 */
	private int currentItem = 0;
	/**
	 * Joins two configured labels with the one-based position and the total, for example current 2
	 * and total 5 end in "2/5".
	 */
	private String buildTitle(int current, int total) {
		return labelProvider.getLabel(1) + " " + labelProvider.getLabel(24) + " " + current + "/" + total;
	}
	
	/**
	 * One dot per page, in page order, so a page position is also an index into this list.
	 */
	private ArrayList<ImageView> dotViews = new ArrayList<ImageView>();

	/**
	 * Builds the page indicator. Each dot is a square sized from a dimension resource rounded to
	 * whole pixels. The 18 is a raw pixel margin, so the gap does not scale with screen density.
	 * The last dot gets no right margin, so the row ends flush. The first dot is highlighted to
	 * match the pager's initial page.
	 */
	private void addDots(int size) {
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.view_pager_dot_layout);
		dotLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < size; i++) {
			ImageView image = new ImageView(this);
			image.setImageResource(R.drawable.unselected_dot);
			float dotWidth = getResources().getDimension(R.dimen.view_pager_dot);
			int dotWidthInt = Math.round(dotWidth);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					dotWidthInt, dotWidthInt);
			if(i != size-1) {
				params.rightMargin = 18;
			}
			image.setLayoutParams(params);
			dotViews.add(image);
			dotLayout.addView(image);
		}
		highlightDot(0);
	}
	
	/**
	 * Resets every dot before marking one, so exactly one dot shows as selected; i must be a valid
	 * page index within dotViews.
	 */
	private void highlightDot(int i) {
		for (ImageView imageView : dotViews) {
			imageView.setImageResource(R.drawable.unselected_dot);
		}
		dotViews.get(i).setImageResource(R.drawable.selected_dot);
	}

	@Override
	 protected CharSequence getTitleText() {
		 
		 // currentItem is zero-based, so with 3 presenters and a restored index of 1 the title
		 // ends in "2/3".
		 return buildTitle(currentItem + 1, presenterList.size());
	 }

	@Override
	protected void initContent() {
		BannerBuilder bannerBuilder = new BannerBuilder(getAppInfo(), getBannerView(), this.imageCache, getReportTracker());
		this.setBannerDisplayer(bannerBuilder.build("People"));
	}
	/**
	 * Static so the nested static fragment's load task can reach it without an activity reference;
	 * each activity creation replaces the shared instance.
	 */
	protected static PresentationManager presentationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		if(savedInstanceState != null) {
			// Restores the page index stored by onSaveInstanceState under the same key, defaulting
			// to the first page.
			currentItem = savedInstanceState.getInt("savedItem", 0);
		}
		
		// Created before super.onCreate, so the manager already exists when the base class's
		// create step runs.
		presentationManager = new PresentationManager(this.getApplicationContext(), getConference());
		super.onCreate(savedInstanceState);
		labelProvider = new LabelProvider(EventScribeApplication.getConfigInfo().getLabels());
		setContentView(R.layout.speaker_bios);

		try {
			PresenterRepository presenterRepo = new PresenterRepository(this.getApplicationContext(), getConference());
			// Presenters come from the database by the presentation id extra; the list size drives
			// the pager count, the dots and the title total.
			presenterList = presenterRepo.findByPresentation(getIntent().getStringExtra("presentationId"));			
			if(presenterList.size() == 0) {
				StringUtils.showMessage(this, "No "+labelProvider.getLabel(1)+" available for this presentation.");
				// finish() only schedules the close; the rest of onCreate still runs with the
				// empty list, so no dots are added.
				finish();
			}

			pagerAdapter = new SpeakerBioPagerAdapter(getSupportFragmentManager(), presenterList);
		
			pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(pagerAdapter);
			
			// A single presenter gets no dot row at all.
			if(presenterList.size() > 1) {
				addDots(presenterList.size());
			}

			ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Updates the counter to the one-based position of the newly selected page.
					setNavTitle(
							buildTitle(position + 1, presenterList.size())
							);
					
					highlightDot(position);
				}

				@Override
				public void onPageScrolled(int position, float offset, int offsetPixels) {}

				@Override
				public void onPageScrollStateChanged(int state) {}

				
			};

			pager.addOnPageChangeListener(listener);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps only the state of pages that are off screen rather than whole fragments, so a page's
	 * fragment may be destroyed and rebuilt from its arguments.
	 */
	public static class SpeakerBioPagerAdapter extends FragmentStatePagerAdapter {
		PresenterList presenterList = null;
		
		public SpeakerBioPagerAdapter(FragmentManager fm, PresenterList presenterList) {
			super(fm);
			this.presenterList = presenterList;
		}

		/**
		 * Creates a new fragment for each request; the presenter goes in serialized form in the
		 * arguments, so a recreated fragment can read it back in onCreate.
		 */
		@Override
		public Fragment getItem(int position) {
			Presenter p = presenterList.get(position);
			Fragment f = new SpeakerBioFragment();
			Bundle args = new Bundle();
			args.putSerializable("presenter", p);
			f.setArguments(args);
			return f;
		}

		@Override
		public int getCount() {
			return presenterList.size();
		}
	}

	/**
	 * One presenter's page: a header view with the bio above a list of that presenter's
	 * presentations, plus optional menu bars driven by configuration JSON.
	 */
	public static class SpeakerBioFragment extends ListFragment implements MenuActionListener {

		Presenter presenter = null;
		DatabaseHelper databaseHelper = null;
		private ImageLoader imageLoader = ImageLoaderFactory.create(0);
		Conference conference = null;
		AccountSettings accountSettings = null;
		
		/**
		 * Loads the presenter's presentations off the main thread and swaps the loading indicator
		 * for the list when done.
		 */
		class PresentationLoadTask extends AsyncTask<Void, Void, PresentationList> {

			@Override
			protected PresentationList doInBackground(Void... params) {
				PresentationList pl = null;
				
				if(!isCancelled()) {
					try {
						// Sorted by start time, then by title ignoring case; on an SQLException pl
						// stays null.
						pl = presentationManager.getPresentationsForPresenter(presenter.getId(), null, new HashMap<String, Boolean>(), "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false, false);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				
				return pl;
			}

			@Override
			protected void onPostExecute(PresentationList pl) {
				// The fragment's view may already be gone, for example after the user swipes away.
				if(SpeakerBioFragment.this.getView() == null) {
					return;
				}
				
				// A null result (cancelled or failed query) leaves the list without an adapter,
				// but the loading indicator is still hidden below.
				if(!isCancelled() && pl != null) {
					ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
					ImageOptions.ImageOptionsBuilder optionsBuilder = new ImageOptions.ImageOptionsBuilder();
					optionsBuilder.cacheInMemory(true);
					optionsBuilder.cacheOnDisk(true);
					optionsBuilder.considerExifParams(true);
					PresentationAdapter adapter = new PresentationAdapter(SpeakerBioFragment.this.getActivity(),
							R.layout.speakers_presentation_list, pl, presentationManager,
							ImageLoaderFactory.create(0),
							true, true, true, true,
							new PresentationNumberFormatter(
									configInfo.getPresNumberFormat(),
									configInfo.hasPresentationNumbers()
								),
							((PresentationSpeakerBiosActivity) SpeakerBioFragment.this.getActivity()).getConference(),
							optionsBuilder.build(),
							new TemplateFormatter(configInfo.getSessionNumberFormat())
						);
					SpeakerBioFragment.this.setListAdapter(adapter);
				}

				// getView() was checked above, so the fragment's view is still present here.
				SpeakerBioFragment.this.getView().findViewById(R.id.loading).setVisibility(View.GONE);
				SpeakerBioFragment.this.getView().findViewById(android.R.id.list).setVisibility(View.VISIBLE);
			}

			@Override
			protected void onPreExecute() {
				// Runs on the main thread right after execute(), which is started from
				// onActivityCreated, after onCreateView has returned the view.
				SpeakerBioFragment.this.getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
				SpeakerBioFragment.this.getView().findViewById(android.R.id.list).setVisibility(View.GONE);
			}

		}

		public SpeakerBioFragment() {
			super();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// The presenter set by SpeakerBioPagerAdapter.getItem; every header field below reads
			// from it.
			presenter = (Presenter) getArguments().getSerializable("presenter");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// The header is inflated without a parent and attached to the list later as a
			// non-selectable header row.
			View headerView = inflater.inflate(R.layout.speaker_bio_list_header, null);


			RoundedImageView picture = (RoundedImageView) headerView.findViewById(R.id.bio_pic);

			// The photo is loaded only when photos are enabled in config and the presenter has a
			// photo file name; otherwise the image view is removed from layout.
			if(EventScribeApplication.getConfigInfo().showSpeakerPhotos() && StringUtils.isNotEmpty(presenter.getPresenterPhotoFileName())) {
				ImageOptions.ImageOptionsBuilder optionsBuilder = new ImageOptions.ImageOptionsBuilder();
				optionsBuilder.cacheInMemory(true);
				optionsBuilder.cacheOnDisk(true);
				optionsBuilder.considerExifParams(true);
				ImageOptions imageOpts = optionsBuilder.build();
				imageLoader.displayImage(picture, "http://www.speakerphotos.example/Uploads/photos/" + presenter.getPresenterPhotoFileName(), imageOpts, new ImageDisplayOptions());
			} else {
				picture.setVisibility(View.GONE);
			}

			TextView name = (TextView) headerView.findViewById(R.id.name);
			name.setText(presenter.getPresenterFullName());
			// accountSettings was built in onAttach, which runs before this method; VIP styling
			// needs both the presenter flag and account permission.
			boolean isVip = presenter.isVip() && accountSettings.canSeeVip();
			if(isVip) {
				picture.setBorderColor(getResources().getColor(R.color.vip));
				name.setTextColor(getResources().getColor(R.color.vip));
			}

			TextView position = (TextView) headerView.findViewById(R.id.position);
			String text = presenter.getPresenterPosition();
			StringUtils.setTextOrHide(position, text, text, View.GONE);

			TextView organization = (TextView) headerView.findViewById(R.id.organization);
			organization.setText(presenter.getPresenterOrganization());

			TextView cityState = (TextView) headerView.findViewById(R.id.city_state_tv);
			text = presenter.getCityState();
			StringUtils.setTextOrHide(cityState, text, text, View.GONE);

			TextView country = (TextView) headerView.findViewById(R.id.country_tv);
			// The country line is hidden for "United States" or "US", so it appears only for other
			// countries.
			if(!"United States".equals(presenter.getCountry()) && !"US".equals(presenter.getCountry())) {
				text = presenter.getCountry();
				StringUtils.setTextOrHide(country, text, text, View.GONE);
			} else {
				country.setVisibility(View.GONE);
			}

			TextView twitter_handler_tv = (TextView) headerView.findViewById(R.id.twitter_handler_tv);
			StringUtils.setTextOrHide(
					twitter_handler_tv,
					presenter.getTwitterHandle(),
					String.format(getString(R.string.twitter_handle), presenter.getTwitterHandle())
				);

			TableLayout socialGrid = (TableLayout) headerView.findViewById(R.id.presenter_social_grid);
			
			Presenter speaker = presenter;
			// Number of badges per row of the social grid, taken from an integer resource.
			int socialColumns = getResources().getInteger(R.integer.presenter_social_badge_cols);
			
			// Badges are collected in a fixed order, each only when its link is not empty, so the
			// grid has no gaps between present links.
			ArrayList<ImageView> badges = new ArrayList<ImageView>(10);
			if(StringUtils.isNotEmpty(speaker.getLinkedInLink())) {
				badges.add(createBadge(speaker.getLinkedInLink(), R.drawable.social_badge_linkedin));
			}
			if(StringUtils.isNotEmpty(speaker.getSocialWebsite())) {
				badges.add(createBadge(speaker.getSocialWebsite(), R.drawable.social_badge_website));
			}
			if(StringUtils.isNotEmpty(speaker.getSocialWebsite2())) {
				badges.add(createBadge(speaker.getSocialWebsite2(), R.drawable.social_badge_website));
			}
			if(StringUtils.isNotEmpty(speaker.getBlog())) {
				badges.add(createBadge(speaker.getBlog(), R.drawable.social_badge_blog));
			}
			if(StringUtils.isNotEmpty(speaker.getTwitterLink())) {
				badges.add(createBadge(speaker.getTwitterLink(), R.drawable.social_badge_twitter));
			}
			if(StringUtils.isNotEmpty(speaker.getFacebookLink())) {
				badges.add(createBadge(speaker.getFacebookLink(), R.drawable.social_badge_facebook));
			}
			if(StringUtils.isNotEmpty(speaker.getInstagram())) {
				badges.add(createBadge(speaker.getInstagram(), R.drawable.social_badge_instagram));
			}
			if(StringUtils.isNotEmpty(speaker.getPinterest())) {
				badges.add(createBadge(speaker.getPinterest(), R.drawable.social_badge_pinterest));
			}
			if(StringUtils.isNotEmpty(speaker.getYoutube())) {
				badges.add(createBadge(speaker.getYoutube(), R.drawable.social_badge_youtube));
			}
			if(StringUtils.isNotEmpty(speaker.getGooglePlus())) {
				badges.add(createBadge(speaker.getGooglePlus(), R.drawable.social_badge_google));
			}
			
			TableRow currentRow = new TableRow(getActivity());
			TableRow.LayoutParams rowParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			currentRow.setLayoutParams(rowParam);
			
			// Width 0 with weight 1 gives every cell in a row an equal share of the width; the
			// same params object is reused for every cell.
			TableRow.LayoutParams badgeParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
			badgeParams.setMargins(5,5,5,5);
			for(int i = 0; i < badges.size(); i++) {
				ImageView badge = badges.get(i);
				
				badge.setLayoutParams(badgeParams);
				currentRow.addView(badge);

				// A full row is moved into the grid and a new empty row is started, so currentRow
				// only ever holds the leftover badges.
				if(currentRow.getChildCount() == socialColumns) {
					socialGrid.addView(currentRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
					currentRow = new TableRow(getActivity());
					currentRow.setLayoutParams(rowParam);
				}
			}
			
			// Pad with empty views so the last row is complete.
			for(int i = 0; i < currentRow.getChildCount() % socialColumns; i++) {
				View emptyView = new View(getActivity());
				emptyView.setLayoutParams(badgeParams);
				currentRow.addView(emptyView);
			}
			
			// The last row is always added, even when it is empty because there were no badges or
			// they filled the rows exactly.
			socialGrid.addView(currentRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			
			TextView vipNotes = (TextView) headerView.findViewById(R.id.vip_notes);
			if(accountSettings.canSeeVip() && StringUtils.isNotEmpty(presenter.getVipNotes())) {
				vipNotes.setText(presenter.getVipNotes());
			}
			else {
				// Zero height rather than GONE collapses the notes while keeping the view in the
				// header.
				ViewHelper.setHeight(vipNotes, 0);
			}

			TextView arsNotes = (TextView) headerView.findViewById(R.id.ars_notes);
			// ARS notes stay visible only for accounts that can see VIP data and presenters
			// flagged as ARS.
			if(!accountSettings.canSeeVip() || !presenter.isArs()) {
				ViewHelper.setHeight(arsNotes, 0);
			}

			TextView biography = (TextView) headerView.findViewById(R.id.bio);
			biography.setText(Html.fromHtml(presenter.getPresenterBiography()));

			View fragmentView = inflater.inflate(R.layout.speaker_bio_frag, container, false);

			ListView list = (ListView) fragmentView.findViewById(android.R.id.list);

			// The header takes list position 0, which onListItemClick accounts for.
			list.addHeaderView(headerView, null, false);
			list.setDivider(null);
			list.setDividerHeight(0);

			ConfigInfo config = ((PresentationSpeakerBiosActivity) this.getActivity()).getConfigInfo();
			// The secondary menu bar is built only when the config has presenter menu JSON and the
			// home screen version is above 1; the bar is filled from the conference config's
			// presenter JSON.
			if(StringUtils.isNotEmpty(config.getPresenterJson()) && config.getHomeScreenVersion() > 1) {
				BaseMenuButton.Builder menuActionBuilder = new BaseMenuButton.Builder(getActivity());
				
				menuActionBuilder.setConference(conference);
				menuActionBuilder.setEventSource(new PresenterBookmarkToggle(this, presenter));
				menuActionBuilder.setCallback(this);
				menuActionBuilder.setPresenter(presenter);
				menuActionBuilder.setImagePrefix(presenter.getFacebookLink());
				menuActionBuilder.setImageBasePath(presenter.getTwitterLink());
				menuActionBuilder.setShareable(new PresenterShareable(presenter));
				menuActionBuilder.setAccount(conference.getAccount());
				menuActionBuilder.setBundleId(presenter.getLinkedInLink());
				
				ImageView barImage = (ImageView) fragmentView.findViewById(R.id.secondary_menu_background_iv);
				LinearLayout buttonContainer = (LinearLayout) fragmentView.findViewById(R.id.secondary_menu_icons);
				RelativeLayout backgroundLayout = (RelativeLayout) fragmentView.findViewById(R.id.secondary_menu);

				
				SecondaryMenu.Builder menuBuilder = new SecondaryMenu.Builder();
				menuBuilder.setActivity(getActivity());
				menuBuilder.setImageLoader(imageLoader);
				menuBuilder.setConference(conference);
				menuBuilder.setMenuJson(conference.getConfig().getPresenterJson());
				menuBuilder.setBarImage(barImage);
				menuBuilder.setBackgroundLayout(backgroundLayout);
				menuBuilder.setButtonContainer(buttonContainer);
				menuBuilder.setListener(menuActionBuilder);
				menuBuilder.build().populate();
			}
			
			PresenterRoleFilter roleFilter = new PresenterRoleFilter(conference.getConfig());
			
			Presenter presenter2 = presenter;

			// Role-filtered menu JSON for the account's role; an empty result means the tertiary
			// bar is collapsed below.
			String boostPhotoRoles = roleFilter.getMenuJson(conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerRoles());
			
			ImageView barImage = (ImageView) fragmentView.findViewById(R.id.tertiary_menu_background_iv);
			LinearLayout buttonContainer = (LinearLayout) fragmentView.findViewById(R.id.tertiary_menu_icons);
			RelativeLayout backgroundLayout = (RelativeLayout) fragmentView.findViewById(R.id.tertiary_menu);
			
			if(StringUtils.isNotEmpty(boostPhotoRoles)) {
				BaseMenuButton.Builder menuActionBuilder = new BaseMenuButton.Builder(getActivity());
				
				menuActionBuilder.setConference(conference);
				menuActionBuilder.setEventSource(new PresenterBookmarkToggle(this, presenter2));
				menuActionBuilder.setCallback(this);
				menuActionBuilder.setPresenter(presenter2);
				menuActionBuilder.setImagePrefix(presenter2.getFacebookLink());
				menuActionBuilder.setImageBasePath(presenter2.getTwitterLink());
				menuActionBuilder.setShareable(new PresenterShareable(presenter2));
				menuActionBuilder.setAccount(conference.getAccount());
				menuActionBuilder.setBundleId(presenter2.getLinkedInLink());


				SecondaryMenu.Builder menuBuilder = new SecondaryMenu.Builder();
				menuBuilder.setActivity(getActivity());
				menuBuilder.setImageLoader(imageLoader);
				menuBuilder.setConference(conference);
				menuBuilder.setMenuJson(boostPhotoRoles);
				menuBuilder.setBarImage(barImage);
				menuBuilder.setBackgroundLayout(backgroundLayout);
				menuBuilder.setButtonContainer(buttonContainer);
				menuBuilder.setListener(menuActionBuilder);
				menuBuilder.build().populate();

				// Bottom padding of twice the menu height keeps the last list rows from sitting
				// under the menu bars.
				list.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2);
			} else {
				ViewHelper.setHeight(backgroundLayout, 0);
			}

			return fragmentView;
		}


		/**
		 * Makes a tappable badge that opens the given link outside the app; the url is captured by
		 * the click listener.
		 */
		private ImageView createBadge(final String url, int resource) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setAdjustViewBounds(true);
			imageView.setImageDrawable(getResources().getDrawable(resource));
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Navigator.openUrlExternal(getActivity(), url);
				}
			});
			
			return imageView;
		}


		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			Context c = l.getContext();
			// The list header occupies the first position.
			Presentation s = (Presentation) this.getListAdapter().getItem(position-1);
			
			// Opens the detail screen for the tapped presentation by its id.
			Navigator.openPresentationDisplay(c, s.getId());
		}


		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// Starts the load once the host activity is created; the task needs the fragment's
			// view from onCreateView.
			new PresentationLoadTask().execute();
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Runs before onCreateView, so conference and accountSettings are set before the
			// header is built. Assumes the host is a PresentationSpeakerBiosActivity, as the cast
			// requires.
			databaseHelper = DatabaseHelper.getHelper(activity);

			conference = ((PresentationSpeakerBiosActivity) this.getActivity()).getConference();
			accountSettings = new AccountSettings(conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings());
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		@Override
		public void onDetach() {
			super.onDetach();
		}


		@Override
		public void onMenuAction(String actionCode) {
			// Only this one action code is handled; any other code is ignored.
			if(actionCode.equals("39")) {
				// A contact already added is not sent again; the flag is set and stored once a
				// send succeeds.
				if(presenter.hasBeenAddedToContacts()) {
					Toast.makeText(getActivity(), "Contact has already been added.", Toast.LENGTH_SHORT).show();
				}
				else {
					if(PresenterContacts.INSTANCE.sendContact(presenter, conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles())) {
						Toast.makeText(getActivity(), "Contact Added", Toast.LENGTH_SHORT).show();
						presenter.setAddedToContacts("1");
						// Persists the added-to-contacts flag so it survives reloads of the
						// presenter.
						new PresenterRepository(this.getActivity().getApplicationContext(), null).update(presenter);
					}
					else {
						Toast.makeText(getActivity(), "Contact could not be added.", Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Stores the zero-based page, read back in onCreate under the same key for the title
		// counter.
		outState.putInt("savedItem", pager.getCurrentItem());
	}

}
