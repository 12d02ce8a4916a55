/*
 * Shows one presenter's profile as a non-selectable list header above a list of that presenter's
 * presentations. onCreate loads the presenter from the "presenterID" intent extra and fills the
 * header field by field. The config and the viewer's boost settings decide which parts are
 * visible, and the JSON-driven secondary and tertiary menus are added last. loadItems fills the
 * presentationList field and showResults wraps that field in an adapter, so the two share state
 * through it. The presenter field is also read by PresenterDetailsBookmarkToggle and updated by
 * the add-to-contacts action.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.adapters.PresentationAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.badges.SocialLinksView;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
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
import com.velnevio.mydefaultpname.presentations.PresentationUtils;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRoleFilter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.sessions.TemplateFormatter;
import com.velnevio.mydefaultpname.utils.PresenterContacts;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class PresenterDetailsActivity extends BaseListActivity implements MenuActionListener {
	/**
	 * Reassigned on every loadItems call and left unchanged when the query fails.
	 */
	private PresentationList presentationList = null;
	/**
	 * Created anew by each showResults call; onItemClick reads rows from it.
	 */
	private ArrayAdapter<Object> presentationAdapter = null;
	private PresentationManager presentationDao = null;
	private PresenterRepository presenterDao = null;
	/**
	 * Package-private so PresenterDetailsBookmarkToggle can read it; onCreate dereferences it
	 * right after lookup without a null check, so the intent must carry an id the repository can
	 * resolve.
	 */
	Presenter presenter = null;
	private LabelProvider labelMap = null;
	/**
	 * Combines the signed-in role with the event's boost settings; it decides whether speaker
	 * notes, VIP notes, ARS notes and VIP highlighting appear.
	 */
	private AccountSettings boostAccount = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The label provider is built before super.onCreate, which may call initViews;
		// initViews reads labelMap, so moving this line below the super call would leave it null
		// there.
		labelMap = new LabelProvider(getConfigInfo().getLabels());
		
		super.onCreate(savedInstanceState);

		presentationDao = new PresentationManager(getApplicationContext(), getConference());
		presenterDao = new PresenterRepository(getApplicationContext(), getConference());

		String pRID = getIntent().getStringExtra("presenterID");

		presenter = presenterDao.getPresenterById(pRID);
		
		boostAccount = new AccountSettings(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings());
		
		// Inflated with no parent; it only joins the screen when added as the list header near the
		// end of onCreate.
		View header = getLayoutInflater().inflate(R.layout.speaker_bio_list_header, null);
		
		///// PRESENTER PHOTO
		RoundedImageView bioPhoto = (RoundedImageView) header.findViewById(R.id.bio_pic);
		// The photo needs both the speaker-photo config switch and a non-empty file name, which is
		// appended to the fixed uploads prefix to form the URL; otherwise the image view is
		// removed from layout.
		if (EventScribeApplication.getConfigInfo().showSpeakerPhotos() && StringUtils.isNotEmpty(presenter.getPresenterPhotoFileName())) {
			final ImageOptions io = ImageOptionsFactory.create(true, true, true);
			StringBuilder sb = ImageOptionsFactory.newStringBuilder("http://media.example/Uploads/photos/");
			sb.append(presenter.getPresenterPhotoFileName());
			imageCache.displayImage(bioPhoto, sb.toString(), io, new ImageDisplayOptions());
			
			// VIP colouring applies only when the presenter is VIP and the viewer may see VIP
			// status; the name below uses the same check.
			if (isVipUser()) {
				bioPhoto.setBorderColor(getResources().getColor(R.color.vip));
			}
		} else {
			bioPhoto.setVisibility(View.GONE);
		}
		

		///// PRESENTER NAME
		TextView presenterNameTV = (TextView) header.findViewById(R.id.name);
		if (isVipUser()) {
			presenterNameTV.setTextColor(getResources().getColor(R.color.vip));
		}
		// Speaker notes need both the account permission and non-empty text; otherwise the view is
		// GONE and takes no space.
		if (boostAccount.canSeeSpeakerNotes() && StringUtils.isNotEmpty(presenter.getNotes())) {
			TextView boostSpeakerNotes = (TextView) header.findViewById(R.id.boostSpeakerNotes);
			boostSpeakerNotes.setText(presenter.getNotes());
			header.findViewById(R.id.boostSpeakerNotes).setVisibility(View.VISIBLE);
		} else {
			header.findViewById(R.id.boostSpeakerNotes).setVisibility(View.GONE);
		}
		presenterNameTV.setText(presenter.getPresenterFullName());

		///// PRESENTER POSITION
		TextView positionTV = (TextView) header.findViewById(R.id.position);
		String position = presenter.getPresenterPosition();
		// The same string serves as the value checked and the text shown; the Twitter row below
		// passes a different display text.
		StringUtils.setTextOrHide(positionTV, position, position);

		///// PRESENTER ORGANIZATION
		TextView organizationTV = (TextView) header.findViewById(R.id.organization);
		String org = presenter.getPresenterOrganization();
		StringUtils.setTextOrHide(organizationTV, org, org);

		///// PRESENTER CITY STATE
		TextView cityStateTV = (TextView) header.findViewById(R.id.city_state_tv);
		String cs = presenter.getCityState();
		StringUtils.setTextOrHide(cityStateTV, cs, cs);

		///// PRESENTER COUNTRY
		TextView countryTV = (TextView) header.findViewById(R.id.country_tv);
		// Either US spelling collapses the country row to zero height; any other value, null
		// included, falls through to setTextOrHide, since equals on a literal never throws.
		if ("United States".equals(presenter.getCountry()) || "US".equals(presenter.getCountry())) {
			ViewHelper.setHeight(countryTV, 0);
		}
		else {
			String country = presenter.getCountry();
			StringUtils.setTextOrHide(countryTV, country, country);
		}

		///// TWITTER
		TextView twitter = (TextView) header.findViewById(R.id.twitter_handler_tv);
		// The display text is formatted from the twitter_handle resource before the check, so it
		// is built even when the handle is empty.
		StringUtils.setTextOrHide(twitter, presenter.getTwitterHandle(), String.format(getString(R.string.twitter_handle), presenter.getTwitterHandle()));

		///// SOCIAL LINK GRID
		TableLayout socialGrid = (TableLayout) header.findViewById(R.id.presenter_social_grid);
		int numCols = getResources().getInteger(R.integer.presenter_social_badge_cols);
		
		// Each of the ten setters takes one presenter link; build then lays the icons into the
		// table across numCols columns.
		SocialLinksView.SocialLinksBuilder builder = new SocialLinksView.SocialLinksBuilder(this);
		builder.setLinkedInUrl(presenter.getLinkedInLink());
		builder.setWebsiteUrl(presenter.getSocialWebsite());
		builder.setSecondaryWebsiteUrl(presenter.getSocialWebsite2());
		builder.setBlogUrl(presenter.getBlog());
		builder.setTwitterUrl(presenter.getTwitterLink());
		builder.setFacebookUrl(presenter.getFacebookLink());
		builder.setInstagramUrl(presenter.getInstagram());
		builder.setPinterestUrl(presenter.getPinterest());
		builder.setYoutubeUrl(presenter.getYoutube());
		builder.setGooglePlusUrl(presenter.getGooglePlus());
		builder.build().layoutIcons(socialGrid, numCols);
		
		///// VIP NOTES
		TextView vipNotes = (TextView) header.findViewById(R.id.vip_notes);
		// VIP notes show only when the account may see VIP content and the notes are non-empty;
		// otherwise the view is collapsed to zero height.
		if (boostAccount.canSeeVip() && StringUtils.isNotEmpty(presenter.getVipNotes())) {
			vipNotes.setText(presenter.getVipNotes());
		} else {
			ViewHelper.setHeight(vipNotes, 0);
		}
		
		///// ARS NOTES
		TextView arsNotes = (TextView) header.findViewById(R.id.ars_notes);
		// The ARS view's text is never set here; it keeps its layout size only when the account
		// may see VIP content and the presenter is flagged ARS.
		if (!boostAccount.canSeeVip() || !presenter.isArs()) {
			ViewHelper.setHeight(arsNotes, 0);
		}
		
		///// PRESENTER BIO
		TextView bioView = (TextView) header.findViewById(R.id.bio);
		// The biography is parsed as HTML markup into styled text.
		bioView.setText(Html.fromHtml(presenter.getPresenterBiography()));

		// Passing false makes the header unselectable; it still occupies list position 0, which is
		// why onItemClick subtracts one.
		getListView().addHeaderView(header, null, false);
		getListView().setDivider(null);
		getListView().setDividerHeight(0);
		// The secondary menu is built only when the config has presenter menu JSON; the tertiary
		// menu is always attempted and decides for itself whether to show.
		if (StringUtils.isNotEmpty(getConfigInfo().getPresenterJson())) {
			addSecondaryMenu();
		}
		setupTertiaryMenu();
	}

	/**
	 * Wires a SecondaryMenu into the secondary_menu views, with button callbacks carrying the
	 * conference, this activity as action listener, the presenter, a share payload and the
	 * account.
	 */
	private void addSecondaryMenu() {
		BaseMenuButton.Builder callbacks = new BaseMenuButton.Builder(this);
		callbacks.setConference(getConference());

		// The toggle reads this activity's presenter field each time a button asks, not a copy
		// taken now.
		BookmarkCallbacks eventSource = new PresenterDetailsBookmarkToggle(this);
		callbacks.setEventSource(eventSource);
		callbacks.setCallback(this);
		callbacks.setPresenter(presenter);
		callbacks.setImagePrefix(presenter.getFacebookLink());
		callbacks.setImageBasePath(presenter.getTwitterLink());
		callbacks.setShareable(new PresenterShareable(presenter));
		callbacks.setAccount(EventScribeApplication.getAccountDetails());
		callbacks.setBundleId(presenter.getLinkedInLink());

		ImageView barImage = (ImageView) findViewById(R.id.secondary_menu_background_iv);
		LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.secondary_menu_icons);
		RelativeLayout backgroundLayout = (RelativeLayout) findViewById(R.id.secondary_menu);
		SecondaryMenu.Builder builder = new SecondaryMenu.Builder();
		builder.setActivity(this);
		builder.setImageLoader(imageCache);
		builder.setConference(getConference());
		builder.setMenuJson(getConference().getConfig().getPresenterJson());
		builder.setBarImage(barImage);
		builder.setBackgroundLayout(backgroundLayout);
		builder.setButtonContainer(buttonContainer);
		builder.setListener(callbacks);
		SecondaryMenu menu = builder.build();
		menu.populate();
	}
	
	/**
	 * True only when the presenter is VIP and the viewer's boost settings allow seeing VIP status;
	 * drives the photo border and name colour.
	 */
	private boolean isVipUser() {
		return (presenter.isVip() && this.boostAccount.canSeeVip());
    }

	@Override
	protected boolean isSearchEnabled() {
		return false;
	}

	/**
	 * Both return false, leaving the order set by the query in loadItems.
	 */
	public boolean showsSortBar() {
		return false;
	}

	public boolean showsAlphabetIndex() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.presenter_view;
	}

	@Override
	protected void initViews() {
		// The title joins two configured labels with a single space, and the banner is requested
		// under the "People" key.
		navMenuHandler = MenuFactory.create(15, getConference());

		String title = labelMap.getLabel(1) + " " + labelMap.getLabel(24);

		BaseMenu menu = (BaseMenu) navMenuHandler;
		menu.setTitle(title);

		BannerBuilder banner = new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(banner.build("People"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Positions count the header, so position 1 maps to adapter item 0; the unselectable
		// header itself never triggers this.
		Presentation presentation = (Presentation) presentationAdapter.getItem(position - 1);
		Navigator.openPresentationDisplay(this, presentation.getId());
	}

	@Override
	public void showResults(final List items) {

		// The number formatter gets the configured format plus the config's flag for whether
		// presentations are numbered; session numbers get their own template formatter.
		PresentationNumberFormatter presNumFormatter = new PresentationNumberFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers());
		TemplateFormatter formatter = new TemplateFormatter(getConfigInfo().getSessionNumberFormat());
		
		
		// Uses the field presentationList, set by loadItems, rather than the items
		// argument, so the filter must run first.
		presentationAdapter = new PresentationAdapter(this, R.layout.speakers_presentation_list, presentationList, presentationDao, imageCache, true, true, true, true, presNumFormatter, getConference(), ImageOptionsFactory.create(true, true, true), formatter);

		setResultsAdapter(presentationAdapter);
	}

	@Override
	public List loadItems(CharSequence filter) {
		try {

			HashMap<String, String> parameters = new HashMap<String, String>();

			// Results are ordered by start time, then by title ignoring case.
			presentationList = presentationDao.getPresentationsForPresenter(presenter.getId(), filter, parameters,
					"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false, false);
			// The list is rebuilt from the entries that remain after private presentations are
			// filtered for the current account.
			presentationList = new PresentationList(PresentationUtils.filterOutPrivatePresentations(presentationList.getPresentationDataList(), getConfigInfo(), EventScribeApplication.getAccountDetails()), getConference());
			return presentationList;
		} catch (SQLException e) {
			// On a database error the previous presentationList is returned, which is null before
			// the first successful load.
			showDatabaseError();
		}
		return presentationList;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case R.id.share:
		Navigator.shareItem(this, new PresenterShareable(presenter));
            return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onMenuAction(String name) {
		// Only the action named "39" is handled. An already-added presenter gets a short notice, a
		// successful send marks the presenter and saves it, and a failed send shows a longer
		// notice.
		if(name.equals("39")){
			if (presenter.hasBeenAddedToContacts()){
				Toast toast = Toast.makeText(PresenterDetailsActivity.this, "Contact has already been added.", Toast.LENGTH_SHORT);
				toast.show();
			} else if(PresenterContacts.INSTANCE.sendContact(presenter, getConference().getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles())) {
				Toast toast = Toast.makeText(PresenterDetailsActivity.this, "Contact Added", Toast.LENGTH_SHORT);
				toast.show();
				// The added flag is set as the string "1" and written back through the repository.
				presenter.setAddedToContacts("1");
				presenterDao.update(presenter);
			}else {
				Toast toast = Toast.makeText(PresenterDetailsActivity.this, "Contact could not be added.", Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	/**
	 * Builds a second SecondaryMenu in the tertiary_menu views from JSON that PresenterRoleFilter
	 * picks for the viewer's role and the boost speaker roles; empty JSON collapses the whole
	 * tertiary bar instead.
	 */
	private void setupTertiaryMenu() {
		String speakerRoles = 
				new PresenterRoleFilter(getConfigInfo()).getMenuJson(
						EventScribeApplication.getAccountDetails().getRole(),
						getConfigInfo().getEventJson().getBoostSettings().getBoostSpeakerRoles()
								);
		ImageView barImage = (ImageView) findViewById(R.id.tertiary_menu_background_iv);
		LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.tertiary_menu_icons);
		RelativeLayout backgroundLayout = (RelativeLayout) findViewById(R.id.tertiary_menu);
		
		if (StringUtils.isNotEmpty(speakerRoles)) {
			BaseMenuButton.Builder callbacks = new BaseMenuButton.Builder(this);
			callbacks.setConference(getConference());

			BookmarkCallbacks eventSource = new PresenterDetailsBookmarkToggle(this);
			callbacks.setEventSource(eventSource);
			callbacks.setCallback(this);
			callbacks.setPresenter(presenter);
			callbacks.setImagePrefix(presenter.getFacebookLink());
			callbacks.setImageBasePath(presenter.getTwitterLink());
			callbacks.setShareable(new PresenterShareable(presenter));
			callbacks.setAccount(EventScribeApplication.getAccountDetails());
			callbacks.setBundleId(presenter.getLinkedInLink());

			SecondaryMenu.Builder builder = new SecondaryMenu.Builder();
			builder.setActivity(this);
			builder.setImageLoader(imageCache);
			builder.setConference(getConference());
			builder.setMenuJson(speakerRoles);
			builder.setBarImage(barImage);
			builder.setBackgroundLayout(backgroundLayout);
			builder.setButtonContainer(buttonContainer);
			builder.setListener(callbacks);
			SecondaryMenu menu = builder.build();
			menu.populate();
			
			View speakerList = findViewById(R.id.list);		
			// Bottom padding is two menu heights, e.g. 96 px when json_secondary_menu_height
			// resolves to 48 px, leaving room for both bars.
			speakerList.setPadding(
				0, 
				0, 
				0, 
				getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height)*2);
		} else {
			ViewHelper.setHeight(backgroundLayout, 0);
		}
		
	}
	
}
