/*
 * Runs the home screen: a menu image with touch regions that open the app's sections, a footer row
 * of up to five buttons built from comma-separated spot definitions in the config, and a sponsor
 * image that changes on each resume. onCreate works out the touch regions for the current
 * orientation and screen-size bucket and creates the message store. onResume loads the menu image,
 * attaches the touch listener, builds the footer and loads the sponsor. onPause releases both
 * images and empties the footer, so the next onResume rebuilds it without duplicates. The touch
 * listener and createSpotView read fields set in onCreate, so onCreate must run before them.
 */
package com.velnevio.mydefaultpname.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.RateAppPrompt;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.hotspots.HotspotRegion;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.messages.MessageStore;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsDataLoader;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.TouchUtils;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 Home Screen
 
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseEventActivity {
	public static final int NONE				= 0;
	
	/**
	 * Set in onCreate from the orientation and screen-size bucket and read by menuTouchListener;
	 * each stays null until then.
	 */
	HotspotRegion presentationsHotspot 			= null;
	HotspotRegion postersHotspot 				= null;
	HotspotRegion agendaHotspot 				= null;
	HotspotRegion speakerBiosHotspot 			= null;
	HotspotRegion exhibitorsHotspot 			= null;
	HotspotRegion socialHotspot					= null;
	HotspotRegion personalSummaryHotspot 		= null;
	HotspotRegion audioHotspot					= null;
	
	/**
	 * Rebuilt on every onResume; a spot is null when its definition yields no view, and null spots
	 * are not added to the footer.
	 */
	View submenuSpotOne = null;
	View submenuSpotTwo = null;
	View submenuSpotThree = null;
	View submenuSpotFour = null;
	View submenuSpotFive = null;
	ImageView sponsorImage = null;
	/**
	 * Static, so the count is shared by every instance of this activity in the process and keeps
	 * rotating when the activity is recreated.
	 */
	private static int sponsorRotation;
	/**
	 * The menu image (view id lillypads); it carries menuTouchListener, and the touch regions are
	 * tested against it.
	 */
	ImageView lilypadImage = null;
	
	/**
	 * Created in onCreate; gives the unread message count for the message badges when the footer
	 * is built.
	 */
	MessageStore messageStore = null;
	
	/**
	 * Acts only on ACTION_UP but returns true for every event; by Android's touch rules a view
	 * that refuses ACTION_DOWN gets no later events, so returning false would mean the up event
	 * never arrives.
	 */
	private OnTouchListener menuTouchListener = new OnTouchListener() {
		float 	lastX = 0.0f;
		float 	lastY = 0.0f;
		float[] touchPoint = new float[2];
		
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// open the section whose region contains the touch point
			if (e.getAction() == MotionEvent.ACTION_UP) {
				// The regions are tested against the coordinates this returns for the image, not
				// against the raw event position.
				touchPoint = TouchUtils.getImageCoordinates((ImageView)v,e);
				lastX=touchPoint[0];
				lastY=touchPoint[1];

				// determine which region the up event coordinates are in
				if (EventScribeApplication.getAppFeatures().hasPresentations() && presentationsHotspot.contains(lastX, lastY)) {
					// The presentations and audio regions both open the menu with argument 2.
					Navigator.openMenuWithMap(
							HomeActivity.this,
							2, 
							null);
				} else if (EventScribeApplication.getAppFeatures().hasPosters() && postersHotspot.contains(lastX, lastY)) {
					Navigator.openPosterMenu(
							HomeActivity.this,
							3,
							null);
				} else if (agendaHotspot.contains(lastX, lastY)) {
					Navigator.openEventInfo(HomeActivity.this);
				} else if ((EventScribeApplication.getAppFeatures().showSpeakerBios()||EventScribeApplication.getAppFeatures().hasPosters()||
						EventScribeApplication.getAppFeatures().hasAttendees()||EventScribeApplication.getAppFeatures().hasAppUsers())&&
						speakerBiosHotspot.contains(lastX, lastY)) {
					Navigator.openDefaultHome(HomeActivity.this);
				} else if (EventScribeApplication.getAppFeatures().hasExhibitors() && exhibitorsHotspot.contains(lastX, lastY)) {
					gotoExhibitors(null);
				} else if (EventScribeApplication.getAppFeatures().hasSocial() && socialHotspot.contains(lastX, lastY)) {
					gotoSocial(null);
				} else if (personalSummaryHotspot.contains(lastX, lastY)) {
					startActivity(new Intent(HomeActivity.this, PersonalSummaryActivity.class));
				} else if (EventScribeApplication.getAppFeatures().showAudio() && audioHotspot.contains(lastX, lastY)) {
					Navigator.openMenuWithMap(
							HomeActivity.this, 
							2, 
							null);
				} 
			}
			
			
			return true;
		}
	};
	
	/**
	 * Picks the landscape or portrait menu name from the current configuration; onResume uses it
	 * both as the cache key and as the source to download.
	 */
	private String getMenuName() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return getAppInfo().getLandMenu();
		} else {
			return getAppInfo().getPortMenu();
		}
	}
	
	/**
	 * A spot definition is split on commas: field 0 is a type, field 1 a name, and field 3 (when
	 * present) a URL or a kind. Returns null for fewer than two fields, and for a download spot
	 * without a fourth field of slides or posters. Any other definition gets a view, falling back
	 * to the rate-app button. For example, "screen,settings" gives the settings icon. A value
	 * containing a comma is cut at that comma.
	 */
	private View createSpotView(String spot) {
		String[] parts = spot.split(",");
		
		// a spot needs at least a type and a name
		if (parts.length<2) {
			return null;
		}
		
		// built-in screens
		if (parts[0].equals("screen")) {
			
			if (parts[1].equals("settings")) {
				return createIconButton(R.drawable.menu2iconsettings, new SettingsClickListener(this));
			} else if (parts[1].equals("sponsors")) {
				return createIconButton(R.drawable.menu2iconsponsors, new SponsorsClickListener(this));
			} else if (parts[1].equals("social")) {
				return createIconButton(R.drawable.menu2iconsocial, new SocialClickListener(this));
			} else if (parts[1].equals("photos")) {
				return createIconButton(R.drawable.menu2iconphotos, new PhotosClickListener(this));
			} else if (parts[1].equals("twitter")) {
				return createIconButton(R.drawable.menu2icontwitter, new TwitterClickListener(this));
			} else if (parts[1].equals("facebook")) {
				return createIconButton(R.drawable.menu2iconsocial, new FacebookClickListener(this));
			} else if (parts[1].equals("messages")) {
				// The unread count is read once, when the button is built; because the footer is
				// rebuilt on each onResume, the badge refreshes when the user returns to this
				// screen.
				return createBadgeButton(R.drawable.alerts, new MessagesClickListener(this), messageStore.getUnreadCount(getConference().getEventId()));
			} else if (parts[1].equals("ataglance")) {
				return createIconButton(R.drawable.menu2iconataglance, new AtAGlanceClickListener(this));
			} else if (parts[1].equals("maps")) {
				return createIconButton(R.drawable.menu2iconmaps, new MapsClickListener(this));
			} else if (parts[1].equals("tasks")) {
				return createIconButton(R.drawable.menu2iconscavengerhunt, new TasksClickListener(this));
			} else if (parts[1].equals("news")) {
				// The news query runs each time the footer is built. The badge counts the items
				// that isNew reports as new, given this date pattern; zero hides the badge.
				BaseDao<NewsData, String> newsLoader = new NewsDataLoader(this.getApplicationContext());
				QueryParams p = new QueryParams();
				p.put("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
				SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
				List<NewsData> newsList = newsLoader.query(p);
				int unreadNewsCount = 0;
				for (int i = 0; i < newsList.size(); i++) {
					if(newsList.get(i).isNew(format))
						unreadNewsCount++;
				}
				return createBadgeButton(R.drawable.menu2news, new NewsClickListener(this), unreadNewsCount);
			} else if (parts[1].equals("taskleaders")) {
				return createIconButton(R.drawable.menu2iconleaderboard, new TaskLeadersClickListener(this));
			} else if (parts[1].equals("search")) {
				return createIconButton(R.drawable.menu2iconuniversalsearch, new HomeActivityOnClickListener(this));
			} else {
				return createIconButton(R.drawable.menu2iconrateapp, new ShareHomeClickListener(this));
			}
			
		}
		
		// download slides or posters
		if (parts[1].equals("download")) {
			if (parts.length>=4) {
				if (parts[3].equals("slides")) { 
					return createIconButton(R.drawable.menu2icondlpresentations, new DownloadPresentationsClickListener(this));
				} else if (parts[3].equals("posters")) {
					return createIconButton(R.drawable.menu2icondlposters, new DownloadPostersClickListener(this));
				}
			}
			return null;
		} else if (parts[1].equals("datasynch")) {
			return createIconButton(R.drawable.menu2icondatasync, new OnClickListener() {
				@Override
				public void onClick(View v) {
					synchData(v);
				}
			});
		} else if (parts[1].equals("snapshot")) {
			return createIconButton(R.drawable.menu2iconwebsite, new OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.openUrlExternal(HomeActivity.this, getConfigInfo().getEventWebsite());
				}
			});
		} else if (parts[0].equals("evaluation")) {
			return createIconButton(R.drawable.menu2iconevaluation, new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With fewer than four fields the button is shown but a click does nothing.
					// The URL is built at click time, so it carries the account details current at
					// that moment.
					if (parts.length>=4) {
						String url = "";
						// The '?' test runs on the untrimmed field, and trimming comes after. A
						// field like "form" gets "?" before the parameters; a field like
						// "form?a=1&" gets the parameters appended directly, with no separator
						// added.
						if (parts[3].lastIndexOf('?')==-1) {
							 url = parts[3].trim() + String.format("?MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=", 
									getAppInfo().getEventID(), 
									EventScribeApplication.getAccountDetails().getAccountFirstName(), 
									EventScribeApplication.getAccountDetails().getAccountLastName(), 
									EventScribeApplication.getAccountDetails().getAccountEmail(), 
									EventScribeApplication.getAccountDetails().getAccountKey());
						} else {
							url = parts[3].trim() + String.format("MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=", 
									getAppInfo().getEventID(), 
									EventScribeApplication.getAccountDetails().getAccountFirstName(), 
									EventScribeApplication.getAccountDetails().getAccountLastName(), 
									EventScribeApplication.getAccountDetails().getAccountEmail(), 
									EventScribeApplication.getAccountDetails().getAccountKey());
						}
						// Both branches fill the same five values in the same order; the empty
						// parameters are sent as blank values.
						Navigator.openUrlExternal(HomeActivity.this, url);
					}
				}
			});
		// custom website button
		} else if (parts[1].equals("external")) {
			// External spots read the third field only when present; a definition with only
			// two fields gets the website icon.
			if (parts.length>=3 && parts[2].equals("Menu2iconEvaluation")) {
				return createIconButton(R.drawable.menu2iconevaluation, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (parts.length>=4) {
							Navigator.openUrlExternal(HomeActivity.this, parts[3].trim());
						}
					}
				});
			} else {
				return createIconButton(R.drawable.menu2iconwebsite, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (parts.length>=4) {
							Navigator.openUrlExternal(HomeActivity.this, parts[3].trim());
						}
					}
				});
			}
		} else if (parts[1].equals("internal")) {
			// Internal links go through openLinkOrPdf, where external spots use openUrlExternal; a
			// click with fewer than four fields does nothing.
			return createIconButton(R.drawable.menu2iconwebsite, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (parts.length>=4) {
						Navigator.openLinkOrPdf(HomeActivity.this, parts[3].trim());
					}
				}
			});
		} else if (parts[1].equals("messages")) {
			// This form uses the menu2iconalerts drawable and gotoMessages, while
			// "screen,messages" uses the alerts drawable and MessagesClickListener; both badges
			// show the same unread count.
			return createBadgeButton(R.drawable.menu2iconalerts, new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoMessages(null);
				}
			}, messageStore.getUnreadCount(getConference().getEventId()));
		} else if (parts[1].equals("scan")) {
			return createIconButton(R.drawable.menu2iconscancode, new OnClickListener() {
				@Override
				public void onClick(View v) {
					scanQR(null);
				}
			});
		} else if (parts[1].equals("tasks")) {
			return createIconButton(R.drawable.menu2iconscavengerhunt, new OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.openTaskSearch(HomeActivity.this);
				}
			});
		}  
		// Any definition with a type other than screen that matches nothing above ends here, as a
		// button that shows the rate-app prompt.
		return createIconButton(R.drawable.menu2iconrateapp, new OnClickListener() {
			@Override
			public void onClick(View v) {
				RateAppPrompt.show(EventScribeApplication.getAccountDetails(), getConfigInfo(), databaseHelper, v.getContext());
			}
		});
	}

	/**
	 * Inflates badge_icon and puts the click listener on the whole layout rather than the icon.
	 * The weight of 1.0 makes every footer spot share the row width equally. The badge text is
	 * hidden for a count of zero and shows any other value as written.
	 */
	private View createBadgeButton(int btn_icon, OnClickListener listener, int msgCount) {
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getSystemService(inflater);
		// A null parent means the root's XML layout params are not applied, which is why the
		// params are set explicitly below.
		View layout = li.inflate(R.layout.badge_icon, null);
		ImageView icon = (ImageView) layout.findViewById(R.id.icon);
		icon.setImageResource(btn_icon);
		layout.setOnClickListener(listener);
		layout.setPadding(5, 0, 5, 0);
		layout.setClickable(true);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT, 
				1.0f));
		TextView messageCounter = (TextView) layout.findViewById(R.id.badge_count);
		if (msgCount == 0) {
			messageCounter.setVisibility(View.GONE);
		} else {
			messageCounter.setText(msgCount + "");
		}
		// The selection background goes on the icon, while clicks are taken by the surrounding
		// layout.
		icon.setBackground(getResources().getDrawable(R.drawable.image_button_selection));
		return layout;
	}

	/**
	 * Builds a plain footer button with the same equal weight and padding as the badge button;
	 * FIT_CENTER with adjustViewBounds scales the icon to fit the cell and keeps its aspect ratio.
	 */
	private ImageView createIconButton(int btn_icon, OnClickListener listener) {
		ImageButton ib = new ImageButton(this);
		ib.setImageResource(btn_icon);
		ib.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT, 
				1.0f));
		
		ib.setPadding(5, 0, 5, 0);
		ib.setClickable(true);
		ib.setOnClickListener(listener);
		ib.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ib.setAdjustViewBounds(true);
		
		ib.setBackground(getResources().getDrawable(R.drawable.image_button_selection));
		return ib;
	}

	@Override
	protected void initContent() {
		// Installs the navigation menu handler for menu 7, then a banner built for the "Home"
		// screen.
		navMenuHandler = MenuFactory.create(7, getConference()); 

		BannerBuilder bb = new BannerBuilder(getAppInfo(), getBannerView(), imageCache, this.getReportTracker());
		setBannerDisplayer(bb.build("Home"));
	}
	
	/** Download all posters once the poster data is available. */
	public void downloadAllPosters(View v) {
		// Blocks the download with a toast until the account reports that posters are downloaded.
		if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
			return;
		}
		
		Navigator.downloadAllImages(this);
	}
	
	/** Download all presentations once the event information is available. */
	public void downloadAllPresentations(View v) {
		// Gated on the event-info flag, not the posters flag, then starts downloading new images.
		if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
			return;
		}
		
		Navigator.downloadNewImages(this);
	}
	
	/** Open the user's profile for editing. */
	public void editMyProfile(View v) {
		Navigator.openAttendeeProfile(this, true);
	}
	
	public void gotoExhibitors(View v) {
		// When the config has the noExHub setting, exhibitors open the exhibitor map; otherwise
		// they open the booth map.
		if (getConfigInfo().noExHub()) {
			Navigator.openExhibitorMap(this);
		} else {
			Navigator.openBoothMap(this);
		}
	}
	
	public void gotoFacebook(View v) {
		Navigator.openLinkOrPdf(this, getConfigInfo().getFacebookURL());
	}

	/** Navigate to the inbox. */
	public void gotoMessages(View v) {
		Navigator.openMessageSearch(this);
	}
	
	/** Open the social menu. */
	public void gotoPhotos(View v) {
		// Opens the same menu 14 as gotoSocial.
		Navigator.openMenuWithMap(
				this, 
				14, 
				null);
	}
	
	/** Start the settings activity. */
	public void gotoSettings(View v) {
		Navigator.openSettings(this, 0);
	}
	
	public void gotoSocial(View v) {
		Navigator.openMenuWithMap(
				this, 
				14, 
				null);
	}
	
	/** Open the sponsor page activity. */
	public void gotoSponsors(View v) {
		Navigator.openBoothSponsorSearch(this);
	}
	
	public void gotoTwitter(View v) {
		Navigator.openLinkOrPdf(this, getConfigInfo().getTwitterURL());
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		
    	// Read before the rest of the setup; not used later in this method.
    	final String attendeeID = EventScribeApplication.getAccountDetails().getAccountID();

  		// play the intro audio only once per client and event
  		if (StringUtils.isNotEmpty(getConfigInfo().getAudioIntro())&&
    		"-1".equals(StringUtils.getPreference(getConference().getClientId()+"audioPlayed"+getConference().getEventId()))) {
    		Intent service = new Intent(getApplicationContext(), IntroAudioService.class);
    		service.putExtra("playMe", "playMe");
    		startService(service);
    		StringUtils.savePreference(getConference().getClientId()+"audioPlayed"+getConference().getEventId(), "audioPlayed");
    	}
		
		// The fullscreen flag is set before setContentView, and only in landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		setContentView(R.layout.home);

		// The orientation and screen bucket are read once here, so this instance's touch regions
		// stay fixed to them.
		int orientation = getResources().getConfiguration().orientation;
		String screenSize = EventHelper.getScreenSizeBucket();
		
		presentationsHotspot = HotspotRegion.forPresentations(orientation, screenSize);
		postersHotspot = HotspotRegion.forPosters(orientation, screenSize);
		exhibitorsHotspot = HotspotRegion.forExhibitors(orientation, screenSize);
		personalSummaryHotspot = HotspotRegion.forPersonalSummary(orientation, screenSize);
		agendaHotspot = HotspotRegion.forAgenda(orientation, screenSize);
		socialHotspot = HotspotRegion.forSocial(orientation, screenSize);
		audioHotspot = HotspotRegion.forAudio(orientation, screenSize);
		speakerBiosHotspot = HotspotRegion.forSpeakerBios(orientation, screenSize);
		lilypadImage = (ImageView) findViewById(R.id.lillypads);
		
		// Must exist before onResume builds the footer, because the message spots read their
		// unread count from it.
		messageStore = new MessageStore(getApplicationContext());
	}

	@Override
	public void onPause() {
		// Clearing the footer here pairs with onResume adding the spots again; without it every
		// resume would append another set.
		super.onPause();
		NetworkUtils.releaseImage(lilypadImage);
		NetworkUtils.releaseImage(sponsorImage);
		((LinearLayout)findViewById(R.id.home_icons)).removeAllViews();
	}

	@Override
    public void onResume() {
    	super.onResume();

    	// A cached file is decoded on the spot; otherwise imageCache loads the image by the same
    	// name into the view.
    	File f = ImageCache.getCachedFile(getMenuName()); // check if image already cached

		if (f != null && f.exists()) { // load from cache if it exists
			Bitmap mBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			lilypadImage.setImageBitmap(mBitmap);
		} else { // or download it
			imageCache.displayImage(lilypadImage, getMenuName());
		}
		
		// Attached on every resume; setting it again replaces the earlier listener rather than
		// adding a second one.
		lilypadImage.setOnTouchListener(menuTouchListener);
    	
    	// No room for the footer in landscape mode on smaller screens, so hide it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
			!getResources().getBoolean(R.bool.isxl)) {
			findViewById(R.id.home_footer).setVisibility(View.GONE);
		} else {
			// Spots are added in order one to five, and null spots are skipped, so later buttons
			// move left to fill the gap.
			LinearLayout ll = (LinearLayout)findViewById(R.id.home_icons);

			submenuSpotOne = createSpotView(getConfigInfo().getSubmenuSpot1());
			submenuSpotTwo = createSpotView(getConfigInfo().getSubmenuSpot2());
			submenuSpotThree = createSpotView(getConfigInfo().getSubmenuSpot3());
			submenuSpotFour = createSpotView(getConfigInfo().getSubmenuSpot4());
			submenuSpotFive = createSpotView(getConfigInfo().getSubmenuSpot5());
	    	
	    	if (submenuSpotOne!=null) {
	    		ll.addView(submenuSpotOne);
	    	}
	
	    	if (submenuSpotTwo!=null) {
	    		ll.addView(submenuSpotTwo);
	    	}
	
	    	if (submenuSpotThree!=null) {
	    		ll.addView(submenuSpotThree);
	    	}
	
	    	if (submenuSpotFour!=null) {
	    		ll.addView(submenuSpotFour);
	    	}
	
	    	if (submenuSpotFive!=null) {
	    		ll.addView(submenuSpotFive);
	    	}
		}

    	// Sponsor image set up
    	// rotate through the 3 sponsors on each resume
    	if(StringUtils.isNotEmpty(getConfigInfo().getSponsor1())) {
	    	// Only sponsor 1 is checked for being non-empty, but sponsors 2 and 3 are split when
	    	// the count lands on them.
	    	sponsorImage = (ImageView)findViewById(R.id.sponsor);
	    	String[] data = null;
	    	// The counter is read, then incremented; a value of 4 picks case 1 (sponsor 2) and
	    	// leaves 5 for the next resume.
	    	switch ((sponsorRotation++)%3) {
	    		case 0: data = getConfigInfo().getSponsor1().split(","); break;
	    		case 1: data = getConfigInfo().getSponsor2().split(","); break;
	    		case 2: data = getConfigInfo().getSponsor3().split(","); break;
	    	}
	    	// A sponsor needs at least three fields. Field 2 is the image name joined to the
	    	// upload path, and the whole array goes to the click listener. With fewer fields, no
	    	// new image or listener is set on this resume.
	    	if (data.length>=3) {
	    		ImageOptions.ImageOptionsBuilder options = new ImageOptions.ImageOptionsBuilder();
	    		options.cacheOnDisk(true);
	    		options.imageScaleType(ImageScaleType.NONE);
	    		imageCache.displayImage(
	    			sponsorImage, 
	    			"http://www.conference-app.example/upload/app/sponsors/" + data[2],
	    			options.build(),
	    			new SponsorImageLoadListener(this) );
		    	sponsorImage.setOnClickListener(new AdLinkClickListener(this, data));
			}
    	}
		
    	// Runs on every resume, after the footer and sponsor setup.
    	RateAppPrompt.check(EventScribeApplication.getAccountDetails(), getConfigInfo(), databaseHelper, this);
    	
	}

	/** Open the QR scanner once the event information is available. */
	public void scanQR(View v) {
		// Like the download actions, scanning waits for the event-info flag and shows a toast
		// instead.
		if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
			return;
		}
		
		Navigator.openSimpleScanner(this);
	}

	/** Queue a background task to synchronize data. */
	public void synchData(View v) {
		// The work is queued with the application context and event id. The toast shows at once,
		// without waiting for the sync to finish.
		Navigator.enqueueEventInfoWork(this.getApplicationContext(), getConference().getEventId());
		
		Toast.makeText(this, "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
	}

}
