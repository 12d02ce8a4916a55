/*
 * Shows the details of one presentation, looked up from the "presentationID" intent extra, and
 * builds its slide, handout, audio, menu and sponsor views. onCreate loads the presentation and
 * fills the static views: title, session, track, badges, custom fields, abstract, time, room, CE
 * credit, presenter rows and sponsor logos. It also starts a background PDF download, submits a
 * view report and launches PresenterInfoTask. onResume runs each time the screen returns: it
 * recomputes the slide count and audio label, reloads the schedule row and rebuilds the primary
 * and tertiary menus. The fields presentation, presenters, shareable and schedule are shared
 * across these steps, so onCreate must set the first three before onResume reads them, and the
 * schedule must be loaded before the primary menu is built.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.badges.BadgeViewFactory;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.logging.errors.Log2;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.mydefaultpname.popups.PopupMessage;
import com.velnevio.mydefaultpname.presentations.slides.SlideDownloadTask;
import com.velnevio.mydefaultpname.presentations.slides.SlideRepository;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.PresentersWithPdf;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleKey;
import com.velnevio.mydefaultpname.schedules.ScheduleStore;
import com.velnevio.mydefaultpname.service.ManualSyncService;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionDataDao;
import com.velnevio.mydefaultpname.sessions.TemplateFormatter;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.sponsors.SponsorRepository;
import com.velnevio.mydefaultpname.presentations.slots.EmptyPresentation;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Activity which displays information for a given presentation.
 */
public class PresentationDisplayActivity extends BaseEventActivity {

  /**
   * These view fields are filled by ButterKnife.bind in onCreate, which runs after setContentView.
   * Any use before that point sees null; the explicit null initializers are replaced by the
   * binding.
   */
  @BindView(R.id.secondary_menu)
  RelativeLayout secondaryMenuLayout = null;
  @BindView(R.id.secondary_menu_icons)
  LinearLayout secondaryMenuIconLayout = null;
  @BindView(R.id.tertiary_menu)
  RelativeLayout tertiaryMenuLayout = null;
  @BindView(R.id.tertiary_menu_icons)
  LinearLayout tertiaryMenuIconLayout = null;
  @BindView(R.id.presenter_holder_ll)
  LinearLayout presenterHolder;
  @BindView(R.id.sponsors)
  LinearLayout sponsorsView;
  @BindView(R.id.tertiary_menu_background_iv)
  ImageView tertiaryMenuBackground;
  @BindView(R.id.secondary_menu_background_iv)
  ImageView secondaryMenuBackground;
  @BindView(R.id.sponsor_holder)
  RelativeLayout sponsorHolder;

  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.session_tv)
  TextView session;
  @BindView(R.id.time)
  TextView time;
  @BindView(R.id.date)
  TextView date;
  @BindView(R.id.slide_count)
  TextView slideCountDisplay;
  @BindView(R.id.has_audio_text)
  TextView hasAudioText;
  @BindView(R.id.location)
  TextView location;
  @BindView(R.id.customPresFieldsWebView)
  WebView customPresFieldsWebView;
  @BindView(R.id.about_presentation)
  WebView about_presentation;
  @BindView(R.id.track_banner_tv)
  TextView track;
  @BindView(R.id.img_slides)
  ImageView thumbnail;
  @BindView(R.id.boostPresentationNotes)
  TextView boostPresentationNotes;
  @BindView(R.id.sponsored_by)
  TextView sponsoredByLabel;
  @BindView(R.id.badge_holder_ll)
  LinearLayout badgeHolder;
  @BindView(R.id.cmeCredit)
  TextView cmeCredit;
  @BindView(R.id.scrollview)
  ScrollView scrollview;

  /**
   * Created in onCreate from the configured labels. Numeric keys such as 6, 18 and 46 are passed
   * to getLabel for the room prefix, the session prefix and the sponsor heading.
   */
  LabelProvider labels = null;
  /**
   * Set by loadScheduleAndDownloadPdf on every resume and may stay null when no schedule row
   * matches. setUpPrimaryMenu and both menu listener builders read it afterwards.
   */
  private ScheduleData schedule = null;
  private ImageOptions imageOptions;
  private PresentationManager presentationRepository = null;
  private Presentation presentation = null;
  /**
   * Replaced in onCreate by every presenter of the presentation. It is read later by the thumbnail
   * click handler and by the no-access slide count in onResume.
   */
  private List<PresenterData> presenters = new ArrayList<>();
  /**
   * Built near the end of onCreate from the presentation and the displayed presenter list. It is
   * passed to both menu builders and to the share action, all of which run after onCreate.
   */
  private PresentationShareable shareable = null;
  private SponsorRepository sponsorRepository = null;
  private AccountSettings accountSettings = null;

  /**
   * Builds the image options once, with disk and memory caching, fade-in and retry on error. They
   * are reused for the slide thumbnail and for every sponsor logo; presenter photos use their own
   * options.
   */
  public PresentationDisplayActivity() {
    super();
    ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
    builder.cacheOnDisk(true);
    builder.cacheInMemory(true);
    builder.fadeIn(true);
    builder.setRetryOnError(true);
    imageOptions = builder.build();
  }

  /**
   * Looks up the schedule row matching the current event and presentation id and stores it in
   * schedule, even when it is null. If the row has a PDF URL, the method may queue a download.
   */
  private void loadScheduleAndDownloadPdf() {
    BaseDao<ScheduleData, String> scheduleStore =
        new ScheduleStore(getApplicationContext());
    QueryParams params = new QueryParams();
    params.put("appEventID",
        EventScribeApplication.getAccountDetails().getAppEventID());
    params.put("schedulePresentationID", presentation.getId());
    schedule = scheduleStore.findFirst(params);
    // A missing schedule or an empty PDF URL ends the method here, leaving schedule as found so
    // the menu setup can still test it.
    if (schedule != null && StringUtils.isNotEmpty(schedule.getPdfUrl())) {
      // The PDF token and URL together produce the cache key, and that key becomes the file name
      // inside the public Downloads folder.
      ScheduleKey key =
          new ScheduleKey(schedule.getPdfToken(), schedule.getPdfUrl());
      // Downloads proceed when the user has not limited them to Wi-Fi, or when Wi-Fi is currently
      // connected.
      if (!isWifiOnly()
          || StringUtils.isWifiConnected(getApplicationContext())) {
        final String pdfCacheKey = key.composeCacheKey();
        final File downloadFolder = Environment
            .getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        final File pdfFile = new File(downloadFolder, pdfCacheKey);
        // The download is skipped if the file already exists or if storage permissions are not
        // held, so returning to the screen does not fetch the file again.
        if (!pdfFile.exists() && StringUtils.hasPermissions(
            EventScribeApplication.getInstance(),
            StoragePermissionRequest.STORAGE_PERMISSIONS)) {
          // FileDownloader.download runs on the shared background executor, so network and file
          // work stay off the UI thread.
          BackgroundExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
              FileDownloader.download(schedule.getPdfUrl(),
                  pdfFile.getAbsolutePath());
            }
          });
        }
      }
    }
  }

  private boolean isWifiOnly() {
    return getSettingsInfo().isWifiOnly();
  }

  /**
   * Builds the primary action bar from the presentation's comma-separated button codes. Codes at
   * positions 4 and 0 are overwritten according to slide and schedule state, and the resulting
   * list is used as the filter for the configured presentation menu.
   */
  private void setUpPrimaryMenu() {
    new Presentation(null);
    // Positions 0 and 4 are written below, so the button string must split into at least five
    // entries. With fewer entries an ArrayIndexOutOfBoundsException is thrown, and onResume
    // catches and logs it.
    String[] buttons = presentation.getButtons().split(",");
    // Connects the bookmark button to the presentation. A toggle reloads the stored data, flips
    // the flag, saves it, records a SyncData entry and pushes it in the background. The remaining
    // callbacks report the current bookmark state to the button.
    BookmarkCallbacks favoriteListener = new BookmarkCallbacks() {
      @Override
      public void toggleBookmark() {
        // Refreshing before toggling means the flip starts from the stored state rather than a
        // copy that may be stale in memory.
        presentationRepository.refresh(presentation.getPresentationData());
        presentation.toggleBookmark();
        presentationRepository.save(presentation);
        // The change is saved both locally through SyncManager and sent with syncDataInBackground,
        // under data type "PresentationData" keyed by presentation id.
        SyncManager syncManager =
            new SyncManager(getApplicationContext(), getConference());
        SyncData syncData = new SyncData();
        syncData.setDataId(presentation.getId());
        syncData.setDataType("PresentationData");
        syncData.setPostData(presentation.getSyncPostData());
        syncManager.save(syncData);
        Navigator.syncDataInBackground(getApplicationContext(), syncData,
            null, null);
      }

      @Override
      public boolean isExternalFav() {
        return presentation.isExternalFav();
      }

      @Override
      public boolean isBlockFav() {
        return presentation.isBlockFav();
      }

      @Override
      public boolean isBookmarked() {
        return presentation.isBookmarked();
      }
    };

    // Slot 4 receives one of three codes. The first applies when there are no unversioned slides,
    // the second when the schedule's Pamsu flag is true, and the third otherwise. The checks are
    // made in that order, so the no-slides case wins.
    if (presentation.getSlidesCount(false) == 0) {
      buttons[4] = "52";
    } else if (schedule != null
        && StringUtils.isTrue(schedule.getPamsu())) {
      buttons[4] = "68";
    } else {
      buttons[4] = "48";
    }
    // True only when a schedule exists and its updated slide count string parses to a value above
    // zero. A non-numeric string makes parseInt throw, and onResume catches it.
    boolean hasPRUSlides =
        schedule != null
            && StringUtils.isNotEmpty(
                schedule.getPresentationSlideCountUpdated())
            && Integer.parseInt(
                schedule.getPresentationSlideCountUpdated()) > 0;
    // When updated slides exist, slot 0 depends on a slide notes query filtered by event and
    // presentation id. It takes one code if the query returns no rows; otherwise it takes one of
    // two codes chosen by the schedule's MP3 segments flag.
    if (hasPRUSlides) {
      QueryParams params = new QueryParams();
      params.put("appEventID",
          EventScribeApplication.getAccountDetails().getAppEventID());
      params.put("notesPresentationID", presentation.getId());
      params.whereLike("notesText", "");
      SlideRepository slideDataStore =
          new SlideRepository(getApplicationContext());
      if (slideDataStore.query(params).size() == 0) {
        buttons[0] = "3";
      } else if (StringUtils.isTrue(schedule.
          getPresentationAudioMP3Segments())) {
        buttons[0] = "64";
      } else {
        buttons[0] = "63";
      }
    }

    // The listener builder carries everything a menu button may need: the bookmark callbacks,
    // presentation, conference, account, shareable, schedule and report tracker.
    BaseMenuButton.Builder listenerBuilder =
        new BaseMenuButton.Builder(this);
    listenerBuilder.setEventSource(favoriteListener);
    listenerBuilder.setPresentation(presentation);
    listenerBuilder.setConference(getConference());
    listenerBuilder.setAccount(EventScribeApplication.getAccountDetails());
    listenerBuilder.setShareable(shareable);
    listenerBuilder.setSchedule(schedule);
    listenerBuilder.setReportTracker(getReportTracker());

    SecondaryMenu.Builder menuBuilder = new SecondaryMenu.Builder();
    menuBuilder.setActivity(this);
    menuBuilder.setImageLoader(imageCache);
    menuBuilder.setConference(getConference());
    menuBuilder.setMenuJson(getConference().getConfig()
        .getPresentationJson());
    menuBuilder.setBarImage(secondaryMenuBackground);
    menuBuilder.setBackgroundLayout(secondaryMenuLayout);
    menuBuilder.setButtonContainer(secondaryMenuIconLayout);
    // The menu JSON comes from the conference's presentation configuration, and the button list
    // built above limits which of its actions are shown.
    menuBuilder.setListener(listenerBuilder);
    menuBuilder.setActionFilter(Arrays.asList(buttons));

    SecondaryMenu menu = menuBuilder.build();
    menu.populate();
  }

  /**
   * Builds the optional boost action bar. Actions are resolved from the user's role and the roles
   * allowed by the boost settings. When the resolved string is empty, the bar's height is set to
   * zero instead.
   */
  private void setUpTertiaryMenu() {
    String tertiaryActions = new BoostMenuResolver(getConfigInfo())
        .resolveActions(
            EventScribeApplication.getAccountDetails().getRole(),
            getConfigInfo().getEventJson().getBoostSettings()
                .getBoostPresentationRoles());
    if (StringUtils.isNotEmpty(tertiaryActions)) {
      // Unlike the primary menu, this listener builder has no bookmark event source set.
      BaseMenuButton.Builder listenerBuilder =
          new BaseMenuButton.Builder(this);

      listenerBuilder.setPresentation(presentation);
      listenerBuilder.setConference(getConference());
      listenerBuilder.setAccount(EventScribeApplication.getAccountDetails());
      listenerBuilder.setShareable(shareable);
      listenerBuilder.setSchedule(schedule);
      listenerBuilder.setReportTracker(getReportTracker());

      SecondaryMenu.Builder menuBuilder = new SecondaryMenu.Builder();
      menuBuilder.setActivity(this);
      menuBuilder.setImageLoader(imageCache);
      menuBuilder.setConference(getConference());
      menuBuilder.setMenuJson(tertiaryActions);
      menuBuilder.setBarImage(tertiaryMenuBackground);
      menuBuilder.setBackgroundLayout(tertiaryMenuLayout);
      menuBuilder.setButtonContainer(tertiaryMenuIconLayout);
      menuBuilder.setListener(listenerBuilder);

      SecondaryMenu menu = menuBuilder.build();
      menu.populate();
    } else {
      ViewHelper.setHeight(tertiaryMenuLayout, 0);
    }
  }

  /**
   * Inflates one row per presenter into presenterHolder, each showing name, organization, photo,
   * role and an optional handout icon. pdfMap maps presenter id to a schedule key and is used only
   * when slides are not versioned. When showVIP is true, VIP presenters' names are tinted.
   */
  private void addPresenterRows(final List<PresenterData> presenterList,
      final Map<String, ScheduleKey> pdfMap, final boolean showVIP) {
    LayoutInflater inflater = (LayoutInflater) getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    StringBuilder nameBuilder = new StringBuilder();
    // Remains true until some presenter row shows a photo. It decides whether empty photo slots
    // keep their space or are removed after the loop.
    boolean noImages = true;
    EventJson eventJson = getConfigInfo().getEventJson();
    boolean suppressRole = eventJson != null
        && eventJson.getSettings() != null
        && eventJson.getSettings().isSpeakerRoleSuppressed();

    ImageOptions.ImageOptionsBuilder presenterImageOptions =
        new ImageOptions.ImageOptionsBuilder();
    presenterImageOptions.cacheInMemory(true);
    presenterImageOptions.cacheOnDisk(true);

    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // Each row is given 10 pixels of space above and below.
    layoutParams.setMargins(0, 10, 0, 10);

    List<ImageView> placeholders = new ArrayList<>();
    for (final PresenterData presenter : presenterList) {
      // The builder is reused, so it is cleared for each presenter to keep names from running
      // together.
      nameBuilder.setLength(0);
      View view = inflater.inflate(R.layout.presentation_presenter_row,
          null);
      // Tapping anywhere on the row opens that presenter's detail screen by presenter id.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Navigator.openPresenterDetails(
              PresentationDisplayActivity.this, presenter.getId());
        }
      });
      TextView name =
          (TextView) view.findViewById(R.id.row_title_tv);
      nameBuilder.append(presenter.getFulln());
      name.setText(nameBuilder.toString());
      if (StringUtils.isNotEmpty(presenter.getOrg())) {
        TextView org =
            (TextView) view.findViewById(R.id.row_subhead_tv);
        org.setVisibility(View.VISIBLE);
        org.setText(presenter.getOrg());
      }
      RoundedImageView photo =
          (RoundedImageView) view.findViewById(R.id.row_icon_iv);
      if (StringUtils.isNotEmpty(presenter.getPhoto())) {
        imageCache.displayImage(photo, presenter.getPhoto(),
            presenterImageOptions.build(), new ImageDisplayOptions());
        noImages = false;
      } else {
        photo.setVisibility(View.INVISIBLE);
        placeholders.add(photo);
      }

      if (showVIP && presenter.isVip()) {
        int vipColor = getResources().getColor(R.color.vip);
        name.setTextColor(vipColor);
        if (!noImages) {
          photo.setBorderColor(vipColor);
        }
      }

      ImageView handout = (ImageView) view
          .findViewById(R.id.presenter_handout_iv);
      final File externalDownloadsFolder =
          Environment
              .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      // The handout file is chosen in one of three ways. Unversioned slides use the pdfMap key as
      // the file name. Versioned slides use the file name of the speaker's versioned PDF URL, but
      // only when the handout version is non-zero. Every other case has no handout.
      final File pdfFile;
      final int slideVersion;
      if (!getConfigInfo().hasVersionedSlides()
          && pdfMap.containsKey(presenter.getId())) {
        pdfFile = new File(externalDownloadsFolder,
            pdfMap.get(presenter.getId())
                .composeCacheKey());
        slideVersion = 0;
      } else if (getConfigInfo().hasVersionedSlides()
          && presentation.getPresentationData()
              .getSlideSpeakerDataForSpeaker(
                  Integer.parseInt(presenter.hid)) != null) {
        slideVersion = presentation.getPresentationData()
            .getSlideSpeakerDataForSpeaker(
                Integer.parseInt(presenter.hid))
            .getHandoutVersion();
        if (slideVersion != 0) {
          pdfFile =
              new File(externalDownloadsFolder,
                  StringUtils
                      .getFileName(presentation.getPDFUrl(
                          presenter.hid, slideVersion)));
        } else {
          pdfFile = null;
        }
      } else {
        slideVersion = 0;
        pdfFile = null;
      }
      // The icon starts hidden and is shown only when a handout file was resolved.
      handout.setVisibility(View.INVISIBLE);
      if (pdfFile != null) {
        handout.setVisibility(View.VISIBLE);
        handout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Opening a handout requires both slide access and a correct unlock code. Without them
            // a popup with the access-level message is posted on the EventBus and stays for 2500
            // ms.
            if (EventHelper.canAccessSlides(presentation)
                && presentation.userHasCorrectUnlockCode()) {
              // A file already downloaded is opened directly. Otherwise the PDF URL is opened
              // externally, except when downloads are limited to Wi-Fi and Wi-Fi is off, in which
              // case a toast is shown.
              if (pdfFile.exists()) {
                Navigator.openPdf(view.getContext(), pdfFile);
              } else {
                if (isWifiOnly()
                    && !StringUtils.isWifiConnected(view.getContext())) {
                  Toast.makeText(view.getContext(),
                      "Cannot download if wifi is not connected.",
                      Toast.LENGTH_LONG).show();
                } else {
                  // pdfMap.get must find this presenter here, which holds because this file came
                  // from the unversioned branch only when the map contained the id.
                  if (!getConfigInfo().hasVersionedSlides()) {
                    Navigator.openUrlExternal(view.getContext(),
                        pdfMap.get(presenter.getId())
                            .getScheduleId());
                  } else {
                    Navigator.openUrlExternal(view.getContext(),
                        presentation.getPDFUrl(presenter.hid,
                            slideVersion));
                  }
                }
              }
            } else {
              EventBus.getDefault()
                  .post(
                      new PopupMessage(
                          getString(
                              R.string.handout_access_level),
                          2500L,
                          getConfigInfo().getNavBgColor(),
                          getConfigInfo().getNavFgColor()));
            }
          }
        });
      }
      // When the event settings suppress speaker roles, the role view is left as the layout
      // defines it. Otherwise a non-empty role is shown with a trailing colon.
      if (!suppressRole) {
        TextView role = (TextView) view.findViewById(R.id.role_tv);
        String roleText = presenter.getRole();
        if (StringUtils.isNotEmpty(roleText)) {
          role.setText(roleText + ":");
          role.setVisibility(View.VISIBLE);
        }
      }
      presenterHolder.addView(view, layoutParams);
    }

    // If no presenter had a photo, the reserved slots are collapsed to GONE so names move to the
    // left edge.
    if (noImages) {
      for (ImageView image : placeholders) {
        image.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void initContent() {
    navMenuHandler =
        MenuFactory.create(14,
            getConference());
    if (getConfigInfo().showPresAbstractBanner()) {
      setBannerDisplayer(new BannerBuilder(getAppInfo(),
          getBannerView(), imageCache, getReportTracker())
              .build("Presentations"));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The repositories and labels are created before setContentView. ButterKnife.bind must come
    // after setContentView, or the annotated view fields stay null.
    super.onCreate(savedInstanceState);
    presentationRepository = new PresentationManager(getApplicationContext(),
        getConference());
    sponsorRepository = new SponsorRepository(getApplicationContext());
    labels = new LabelProvider(getConfigInfo().getLabels());
    setContentView(R.layout.presentation_display);
    ButterKnife.bind(this);

    EventJson eventJson = getConfigInfo().getEventJson();

    hasAudioText.setVisibility(View.GONE);

    // The presentation is loaded from the id in the launch intent, and the rest of onCreate
    // dereferences it without a null check.
    String presentationID = getIntent().getStringExtra("presentationID");
    presentation = presentationRepository.getPresentation(presentationID);
    accountSettings = new AccountSettings(
        EventScribeApplication.getAccountDetails().getRole(),
        getConfigInfo().getEventJson().getBoostSettings());

    // Downloading the presentation-level PDF needs a PDF, access to it, an allowed network, a
    // missing local copy and storage permissions. The file is named after the last part of its URL
    // and saved in Downloads.
    if (presentation.hasPdf() && presentation.hasPdfAccess()) {
      if (!isWifiOnly()
          || StringUtils.isWifiConnected(getApplicationContext())) {
        File downloadFolder = Environment
            .getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        final File pdfFile = new File(downloadFolder,
            StringUtils.getFileName(presentation.getPDFUrl()));
        if (!pdfFile.exists() && StringUtils.hasPermissions(
            EventScribeApplication.getInstance(),
            StoragePermissionRequest.STORAGE_PERMISSIONS)) {

          BackgroundExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
              FileDownloader.download(presentation.getPDFUrl(),
                  pdfFile.getAbsolutePath());
            }
          });

        }
      }
    }

    // upload views stat
    getApplicationContext();
    // Each onCreate, including a recreation of the activity, submits one "PresentationViewsData"
    // report for this presentation.
    Presentation presentation =
        this.presentation;
    ReportingData record =
        new ReportingData();
    record.setAppEventID(presentation.getAppEventId());
    record.setDataId(presentation.getId());
    record.setDataType("PresentationViewsData");
    Navigator.submitReport(record);

    boolean noCustomValues = true;

    // Custom fields are pairs taken by position from two "@@@"-separated strings: labels from
    // config and values from the presentation. For example, labels "A@@@B@@@C" with values
    // "x@@@@@@z" give "A: x<br/>C: z". The empty B value is skipped, and the delimiter is written
    // only before the second and later rows.
    if (StringUtils.isNotEmpty(getConfigInfo().getCustomPresFields())
        && StringUtils.isNotEmpty(presentation.getCustomPresValues())) {
      String[] customPresFieldLabels =
          getConfigInfo().getCustomPresFields().split("@@@");
      String[] customPresFieldValues =
          presentation.getCustomPresValues().split("@@@");

      // Values are rendered only when there are at least as many labels as values. Otherwise
      // noCustomValues stays true and the web view is hidden below.
      if ((customPresFieldLabels.length > 0)
          && (customPresFieldLabels.length >= customPresFieldValues.length)) {
        StringBuilder rows = new StringBuilder();
        String delimiter = "";
        for (int i = 0; i < customPresFieldLabels.length; i++) {
          if (i < customPresFieldValues.length) {
            if (StringUtils.isNotEmpty(customPresFieldValues[i])) {
              rows.append(delimiter);
              rows.append(customPresFieldLabels[i]);
              rows.append(": ");
              rows.append(customPresFieldValues[i]);
              delimiter = "<br/>";
              noCustomValues = false;
            }
          }
        }
        if (rows.length() > 0) {
          // The font size is 12 by default, 18 on large screens and 20 on xl screens. The large
          // check comes first, so a device flagged as both gets 18.
          int textSize = 12;
          if (getResources().getBoolean(R.bool.islarge)) {
            textSize = 18;
          } else if (getResources().getBoolean(R.bool.isxl)) {
            textSize = 20;
          }
          StringUtils.loadHtml(customPresFieldsWebView,
              rows.toString().trim(), textSize);
        } else {
          customPresFieldsWebView.setVisibility(View.GONE);
        }
      }
    }
    // This also hides the view when either source string is empty or the label and value counts do
    // not match.
    if (noCustomValues) {
      customPresFieldsWebView.setVisibility(View.GONE);
    }

    RelativeLayout.LayoutParams presenterRowParams =
        (RelativeLayout.LayoutParams) presenterHolder.getLayoutParams();
    RelativeLayout.LayoutParams aboutPresentationParams =
        (RelativeLayout.LayoutParams) about_presentation.getLayoutParams();

    int margin = (int) getResources().getDimension(R.dimen.spacer);
    int displaySetting = getConfigInfo().getEventJson()
        .getPresentationSettings().getAbstractDisplayMode();

    // The abstract display mode orders the layout below the badges. Mode 1 puts the abstract first
    // and the presenters under it. Mode 0 and any other value put the presenters first and the
    // abstract under them, with the top spacer margin on whichever view comes second.
    switch (displaySetting) {
      case 0:
        aboutPresentationParams.topMargin = margin;
        presenterRowParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_ll);
        aboutPresentationParams.addRule(RelativeLayout.BELOW,
            R.id.presenter_holder_ll);
        break;
      case 1:
        presenterRowParams.topMargin = margin;
        aboutPresentationParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_ll);
        presenterRowParams.addRule(RelativeLayout.BELOW,
            R.id.about_presentation);
        break;
      default:
        aboutPresentationParams.topMargin = margin;
        presenterRowParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_ll);
        aboutPresentationParams.addRule(RelativeLayout.BELOW,
            R.id.presenter_holder_ll);
        break;
    }
    // The thumbnail is shown only when the presentation has slides for this conference and its
    // thumbnail URL is valid. Tapping it opens the slide viewer, with access granted when the
    // versioned slide count is above zero.
    boolean showThumbnail = presentation.getPresentationData()
        .hasSlides(getConference())
        && URLUtil.isValidUrl(presentation.getThumbnailURL());
    if (showThumbnail) {
      imageCache.displayImage(thumbnail, presentation.getThumbnailURL(),
          imageOptions);
      thumbnail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          boolean hasAccess = presentation.getSlidesCount(true) > 0;
          Navigator.openPresentation(v.getContext(), presentation,
              getConference(), presenters, getConfigInfo(),
              hasAccess);
        }
      });
    } else {
      thumbnail.setVisibility(View.GONE);
    }

    // An empty track hides the banner. Track colors are parsed as Android color strings, and a
    // value Color.parseColor rejects leaves the default color in place.
    if (StringUtils.isNotEmpty(presentation.getTrack())) {
      track.setText(presentation.getTrack());
      if (presentation.hasTrackBackgroundColor()) {
        try {
          track.setBackground(new ColorDrawable(
              Color.parseColor(presentation.getTrackBackgroundColor())));
        } catch (IllegalArgumentException e) {
          // invalid color, keep the default
        }
      }
      if (presentation.hasTrackForegroundColor()) {
        try {
          track.setTextColor(
              Color.parseColor(presentation.getTrackForegroundColor()));
        } catch (IllegalArgumentException e) {
          // invalid color, keep the default
        }
      }
    } else {
      track.setVisibility(View.GONE);
    }

    // Badges are rendered from the presentation's badge JSON into badgeHolder.
    new BadgeViewFactory(this, new Gson(), badgeHolder, imageCache)
        .createRenderer(presentation.getBadgeJson())
        .render();

    // session section
    boolean hasSession =
        StringUtils.isNotEmpty(labels.getLabel(18))
            && !"NoNoNoDataDataData".equals(presentation.getSessionName())
            && !presentation.getTitle()
                .equals(presentation.getSessionName());

    if (hasSession) {
      SessionDataDao sessionDataStore =
          new SessionDataDao(getApplicationContext(), getConference());
      Session session =
          sessionDataStore.findSession(presentation.getSessionId());

      if (session != null) {
        // The session label combines the session number and name according to the configured
        // number format. It is shown after label 18 and a colon, and setTextOrHide receives
        // View.GONE as its hide mode.
        TemplateFormatter formatter = new TemplateFormatter(
            getConfigInfo().getSessionNumberFormat());
        String sessionLabel = formatter
            .format(session.getNumber(), presentation.getSessionName());
        StringUtils.setTextOrHide(this.session,
            presentation.getSessionName(),
            labels.getLabel(18) + ": " + sessionLabel,
            View.GONE);
      }
    }

    // The title is built from the presentation number and title by the configured number format,
    // then parsed as HTML so markup in either part renders.
    PresentationNumberFormatter presentationDisplay =
        new PresentationNumberFormatter(
            getConfigInfo().getPresNumberFormat(),
            getConfigInfo().hasPresentationNumbers());
    title.setText(Html
        .fromHtml(presentationDisplay
            .format(presentation.getNumber(), presentation.getTitle())));

    PresenterRepository presenterRepository = new PresenterRepository(this,
        getConference());
    presenters =
        presenterRepository.findByPresentation(presentation.getId()).getPresenters();

    PresentersWithPdf presentersWithPdf =
        presenterRepository.getPresentersWithPdf(presentation.getId(),
            EventScribeApplication.getAccountDetails().getAppClientID(),
            EventScribeApplication.getAccountDetails().getAppEventID());
    List<PresenterData> presenterDatas;
    // With slide format 3 or above, every presenter is listed. Below that, only the presenters
    // returned with PDFs are listed. The format string is parsed as an int, so a non-numeric value
    // throws out of onCreate.
    if (Integer.parseInt(getConfigInfo().getSlideFmt()) >= 3) {
      presenterDatas = presenterRepository.findByPresentation(presentation.getId()).getPresenters();
    } else {
      presenterDatas = presentersWithPdf.getPresenterDataList();
    }
    // The same presentersWithPdf result supplies the handout map, and the account setting decides
    // whether VIP highlighting applies.
    addPresenterRows(presenterDatas, presentersWithPdf.getPdf(),
        accountSettings.canSeeVip());

    shareable = new PresentationShareable(presentation, presenterDatas,
        new PresentationNumberFormatter(
            getConfigInfo().getPresNumberFormat(),
            getConfigInfo().hasPresentationNumbers()),
        getConfigInfo().suppressShareUrl());

    // Boost notes are filled only for boost-enabled accounts with non-empty notes; otherwise the
    // view keeps its layout text.
    if (accountSettings.isBoostEnabled() && StringUtils.isNotEmpty(
        presentation.getNotes())) {
      boostPresentationNotes.setText(presentation.getNotes());
    }

    if (accountSettings.isBoostEnabled()) {
      presentation.getPresentationData().getHasArs();
    }

    // The abstract is wrapped as an HTML body and loaded at size 12, or 24 on large or xl screens.
    // With no abstract the view is hidden.
    if (StringUtils.isNotEmpty(presentation.getAbstract())) {
      int textSize = 12;
      if (getResources().getBoolean(R.bool.islarge)
          || getResources().getBoolean(R.bool.isxl)) {
        textSize = 24;
      }
      StringUtils.loadHtml(about_presentation,
          StringUtils.toHtmlBody(presentation.getAbstract()), textSize);
    } else {
      about_presentation.setVisibility(View.GONE);
    }

    // Date and time default to shown when the event JSON or its presentation settings are missing.
    // Hiding gives both views zero size.
    boolean displayTime = eventJson == null
        || eventJson.getPresentationSettings() == null
        || eventJson.getPresentationSettings().isShowDateTime();
    if (! displayTime) {
      ViewHelper.setZeroSize(time);
      ViewHelper.setZeroSize(date);
    } else if (presentation.timeDisplay()) {
      time.setVisibility(View.GONE);
      date.setText(presentation.getTimeLength());
    } else {
      date.setText(presentation.getDisplayDate());
      time.setText(getString(
          R.string.start_to_end_time, presentation.getStartTime(),
          presentation.getEndTime()));
    }

    // The room is shown as label 6, a colon and the room name. With no room, the location view
    // keeps its layout text.
    if (StringUtils.isNotEmpty(presentation.getRoom())) {
      String room = String.format("%s: %s", labels.getLabel(6),
          presentation.getRoom());
      location.setText(room);
    }

    // show CE credit if present
    PresentationSettings presentationSettings = getConfigInfo().getEventJson().getPresentationSettings();
    // The CE credit line appears only when hours are present. It joins the configured starting
    // text, hours and ending text through the CME_Text format, trims the result and colors it with
    // the configured credit color.
    String ceHours = presentation.presentation.getCeHours();
    if(StringUtils.isNotEmpty(ceHours)) {
      cmeCredit.setVisibility(View.VISIBLE);
      cmeCredit.setTextColor(Color.parseColor(presentationSettings.getCeCreditColor()));
      String cmeText = String.format(getResources().getString(R.string.CME_Text),
        presentationSettings.getCeStartingText(), presentation.presentation.getCeHours(),
        presentationSettings.getCeEndingText()).trim();
      cmeCredit.setText(cmeText);
    }

    boolean hasSponsorLogo = false;

    // Sponsors are looked up by the presentation's harvester id under "spPID", not by the id used
    // elsewhere in this screen.
    String presentationID2 = presentation.getHarvesterId();
    QueryParams sponsorParams = new QueryParams();
    sponsorParams.put("appEventID",
        EventScribeApplication.getAccountDetails().getAppEventID());
    sponsorParams.put("spPID",
        presentationID2);
    List<SponsorData> sponsors =
        sponsorRepository.findSponsors(sponsorParams);

    if (sponsors.size() != 0) {
      LabelProvider2 labelProvider = new LabelProvider(getConfigInfo().getLabels());
      sponsoredByLabel.setText(labelProvider.getLabel(46));

      sponsorHolder.setVisibility(View.VISIBLE);
      int spacing = getResources()
          .getDimensionPixelSize(R.dimen.double_spacer);
      // Every sponsor gets an icon, but only sponsors with a URL get a click handler.
      // hasSponsorLogo turns true at the first sponsor with a non-empty logo.
      for (SponsorData sponsor : sponsors) {
        ImageView icon = new ImageView(this);
        ActionBar.LayoutParams iconLayoutParams =
            new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        if (!hasSponsorLogo && StringUtils.isNotEmpty(sponsor.getSpLogo())) {
          hasSponsorLogo = true;
        }
        icon.setLayoutParams(iconLayoutParams);
        icon.setPadding(spacing, spacing, 0, spacing);
        icon.setAdjustViewBounds(true);
        icon.setCropToPadding(true);
        sponsorsView.addView(icon);
        imageCache.displayImage(icon, sponsor.getSpLogo(), imageOptions);
        if (StringUtils.isNotEmpty(sponsor.getSpURL())) {
          icon.setOnClickListener(new SponsorLinkClickListener(this, sponsor));
        }
      }
    }

    // Without any logo the holder height is set to zero, which also covers the case where it was
    // just made visible with only empty logos.
    if (!hasSponsorLogo) {
      ViewHelper.setHeight(sponsorHolder, 0);
    }

    // The scroll reset is posted to the view's queue so it runs after the views added above are
    // laid out, and the page starts at the top.
    scrollview.post(new Runnable() {
      @Override
      public void run() {
        scrollview.scrollTo(0, 0);
      }
    });

    // The slide speaker download runs after the rest of onCreate has finished.
    AsyncTask<Void, Void, Void> task = new PresenterInfoTask(this);
    task.execute(new Void[] {});
  }

  /**
   * Downloads slide data for the presentation's harvester id off the UI thread and reloads the
   * stored presentation data when done. It holds the activity through a WeakReference, so the
   * pending task does not keep the activity strongly reachable.
   */
  private static class PresenterInfoTask
      extends AsyncTask<Void, Void, Void> {
    private WeakReference<PresentationDisplayActivity> activityRef;

    PresenterInfoTask(PresentationDisplayActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... params) {
      PresentationDisplayActivity activity = activityRef.get();
      // SlideDownloadTask.run is called directly, so the download happens on the AsyncTask
      // background thread.
      new SlideDownloadTask(activity.getConference(),
          activity.presentation.getHarvesterId()).run();
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      PresentationDisplayActivity activity = activityRef.get();
      Log.d("PresDisplayActivity", "finished downloading presenter info");
      // The downloading flag is cleared here in every case, even though onPreExecute set it only
      // for versioned slides.
      activity.presentation.setDownloadingData(false);
      // The download stores the slide speakers; the page reloads them as onResume does.
      activity.presentationRepository.refresh(activity.presentation.getPresentationData());
    }

    @Override
    protected void onPreExecute() {
      // For unversioned slides this returns early, so the downloading flag is not set.
      PresentationDisplayActivity activity = activityRef.get();
      if (!activity.getConfigInfo().hasVersionedSlides()) {
        return;
      }

      // The start time is parsed from a Unix seconds string and compared with the current time in
      // seconds. A non-numeric value makes parseLong throw on the UI thread.
      long startTimeUnix =
          Long.parseLong(activity.presentation.getStartUNIX());
      long nowTimeUnix = System.currentTimeMillis() / 1000;
      long diff = startTimeUnix - nowTimeUnix;
      int position;
      if (diff < 0) {
        position = -1;
      } else if (diff == 0) {
        position = 0;
      } else {
        position = 1;
      }

      Log.d("PresDisplayActivity", "downloading presenter info");
      activity.presentation.setDownloadingData(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The empty-presentation event is posted only when the activity is really finishing, not when
    // it is destroyed for recreation such as a rotation.
    if (this.isFinishing()) {
      EventBus.getDefault().post(new EmptyPresentation());
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.presentation_display, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // syncNotes starts ManualSyncService. share hands the shareable built in onCreate to the share
    // flow. Other items go to the base class.
    if (item.getItemId() == R.id.syncNotes) {
      Intent intent = new Intent(getApplicationContext(),
          ManualSyncService.class);
      startService(intent);
      return true;
    } else if (item.getItemId() == R.id.share) {
      Navigator.shareItem(this, shareable);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The image cache is cleared each time the screen is paused, so images load again through
    // imageCache after resuming.
    ImageCache.clear();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Every step below is inside one try block, so an exception at any point skips the remaining
    // steps, including menu setup and the player service, and is only logged.
    try {
      // The slide count row shows only when either count is non-zero. With access, the versioned
      // count is shown when non-zero and otherwise the unversioned count, and slides are
      // downloaded for all speakers using the matching versioned flag. For example, counts of 0
      // and 1 show "1 Slide", and 3 shows "3 Slides".
      if (presentation.getSlidesCount(false) != 0
          || presentation.getSlidesCount(true) != 0) {
        int versionedCount = presentation.getSlidesCount(true);
        int unversionedCount = presentation.getSlidesCount(false);
        if (EventHelper.canAccessSlides(presentation)
            && presentation.userHasCorrectUnlockCode()) {
          if (getConfigInfo().getSlideFmt().equals("3")) {
            if (versionedCount != 0) {
              String slides = versionedCount == 1 ? " Slide" : " Slides";
              slideCountDisplay.setText(versionedCount + slides);
              presentation.downloadSlidesForAllSpeakers(true,
                  presentation.getPresentationData()
                      .getSlideSpeakerData());
            } else {
              String slides = unversionedCount == 1 ? " Slide" : " Slides";
              slideCountDisplay.setText(unversionedCount + slides);
              presentation.downloadSlidesForAllSpeakers(false,
                  presentation.getPresentationData()
                      .getSlideSpeakerData());

            }
          } else {
            if (versionedCount != 0) {
              String slides = versionedCount == 1 ? " Slide" : " Slides";
              slideCountDisplay.setText(versionedCount + slides);
              presentation.downloadSlidesForAllSpeakers(true,
                  presentation.getPresentationData()
                      .getSlideSpeakerData());
            } else {
              String slides = unversionedCount == 1 ? " Slide" : " Slides";
              slideCountDisplay.setText(unversionedCount + slides);
              presentation.downloadSlidesForAllSpeakers(false,
                  presentation.getPresentationData()
                      .getSlideSpeakerData());
            }
          }
        } else {
          // Without access, format "3" counts speakers whose slide count is above zero, while
          // other formats show the number of presenters loaded in onCreate. For example, two
          // speakers with slides show "2 Slides".
          if (getConfigInfo().getSlideFmt()
              .equals("3")) {
            int count = 0;
            for (SlideSpeakerData slideSpeakerData : presentation
                .getPresentationData().getSlideSpeakerData()) {
              if (slideSpeakerData.getSlideCount() > 0) {
                count++;
              }
            }
            if (count != 1) {
              slideCountDisplay.setText(count + " Slides");
            } else {
              slideCountDisplay.setText(count + " Slide");
            }
          } else {
            int count = 0;
            for (PresenterData presenterData : presenters) {
              count++;
            }
            if (count != 1) {
              slideCountDisplay.setText(count + " Slides");
            } else {
              slideCountDisplay.setText(count + " Slide");
            }
          }
        }
      } else {
        slideCountDisplay.setVisibility(View.GONE);
      }

      // The audio label shows when either the versioned or the unversioned audio exists.
      if (presentation.hasAudio(false, presentation.getPresentationData())
          || presentation.hasAudio(true, presentation.getPresentationData())) {
        hasAudioText.setVisibility(View.VISIBLE);
      } else {
        hasAudioText.setVisibility(View.GONE);
      }

      // The refresh reloads the presentation data before the schedule and menus read it.
      presentationRepository.refresh(presentation.getPresentationData());

      // The schedule must be loaded first, because setUpPrimaryMenu reads the schedule field it
      // sets. The primary menu is built only when the presentation has a button string.
      loadScheduleAndDownloadPdf();
      if (StringUtils.isNotEmpty(presentation.getButtons())) {
        setUpPrimaryMenu();
      }
      setUpTertiaryMenu();

      // When audio exists, the player service is started with the presentation id and event id as
      // extras.
      if (presentation.hasAudio(true, presentation
          .getPresentationData())
          || presentation.hasAudio(false, presentation
          .getPresentationData())) {
        Intent serviceIntent =
            new Intent(this, PresentationPlayerService.class);
        serviceIntent.putExtra("presentationIdExtra",
            presentation.getId());
        serviceIntent.putExtra("eventIdExtra",
            getConference().getEventId());
        startService(serviceIntent);
      }
    } catch (Exception e) {
      Log2.logError(e);
    }
  }
}
