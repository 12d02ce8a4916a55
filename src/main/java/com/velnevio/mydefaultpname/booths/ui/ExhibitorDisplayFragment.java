/*
 * Shows one exhibitor booth. onCreate loads the booth whose ID arrives in the arguments, submits a
 * report, saves an impression sync item and hides the soft keyboard. onCreateView then binds that
 * booth to the layout, building badge icons, keyword chips, contact HTML, logos, social links and
 * staff rows at run time. The booth field is the shared state: onCreateView, onResume and
 * refreshExhibitorNotes each return early when it stayed null, and listeners such as
 * BoothFileClickListener read it back through the fragment. Notes load when the view is built and
 * again on each NotesUpdatedEvent, and onResume rebuilds the secondary menu from the conference's
 * booth JSON.
 */
package com.velnevio.mydefaultpname.booths.ui;

import static com.velnevio.mydefaultpname.attendees.StringUtils.isNotEmpty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.actions.ActionFactory;
import com.velnevio.mydefaultpname.activities.ActivityIntents;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesRepository;
import com.velnevio.mydefaultpname.booths.notes.NotesUpdatedEvent;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerRepository;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velnevio.mydefaultpname.logging.errors.Log2;
import org.greenrobot.eventbus.Subscribe;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorDisplayFragment extends BaseFragment {

    /**
     * Set once in onCreate and package-visible so the click listeners can read it; stays null when
     * no booth matches.
     */
    BoothData booth = null;
    BoothDataManager boothRepository = null;

    private ImageView   logoView = null;
    private TextView    companyNameView = null;
    private TextView    boothNumberView = null;
    private TextView    scrollableDataView = null;
    private TextView    contactInfoView = null;

    private ImageView   exLogo1View = null;
    private ImageView   exLogo2View = null;
    private ImageView   exLogo3View = null;
    private ImageView   exLogo4View = null;

    private ImageView   facebookLinkView = null;
    private ImageView   linkedInLinkView = null;
    private ImageView   twitterLinkView = null;
    private ImageView   instagramLinkView = null;
    
    private Button      brochureButton = null;
    private TextView    myNotesView = null;
    private TextView    exNotesView = null;

    private LinearLayout badgeLayout = null;
    private HorizontalScrollView badgeScrollView = null;


    private FlexboxLayout categoryLayout = null;
    private LinearLayout staffLayout = null;

    public static final int DEFAULT_VALUE = 0;

    public ExhibitorDisplayFragment() {
        // A retained instance keeps booth across configuration changes. So onCreate, with its
        // report and impression record, runs once per fragment, while onCreateView rebuilds the
        // views each time.
        setRetainInstance(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exhibitor_display;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boothRepository = new BoothDataManager(getActivity().getApplicationContext());

        // The keys name the columns the repository matches on. Only the first result is used, so
        // if several rows share the booth ID, the first one wins.
        QueryParams params = new QueryParams();
        params.put("appEventID", getAppEventId());
        params.put("boothID", getArguments().getString("boothIdExtra")); // NON-NLS
        // A null arguments bundle still fails here; an unknown or absent boothIdExtra leaves booth
        // null and the screen empty.
        List<?> results = boothRepository.query(params);
        // Returning here also skips the report, the impression record and the keyboard hiding
        // below.
        if (results.isEmpty()) {
            return;
        }
        // The query returns an untyped list, so the first row is cast to BoothData.
        booth = (BoothData) results.get(0);

        getActivity().getApplicationContext();
        Navigator.submitReport(StringUtils.createReportingData(booth));

        // Impression record keyed by the booth ID. Its post data joins five values with "@@@" in a
        // fixed order: account event ID, client ID, company ID, account key, account ID. For
        // example, a, b, c, d, e become "a@@@b@@@c@@@d@@@e".
        SyncManager syncThr = new SyncManager(getActivity(), getConference());
        SyncData item = new SyncData();
        item.setDataId(booth.getBoothID());
        item.setDataType("ExhibitorImpressionsData"); // NON-NLS
        ArrayList<String> data = new ArrayList<String>();
        data.add(getConference().getAccount().getAccountEventID());
        data.add(getConference().getAccount().getAccountClientID());
        data.add(booth.getCompanyID());
        data.add(getConference().getAccount().getAccountKey());
        data.add(getConference().getAccount().getAccountID());
        String datas = TextUtils.join("@@@", data); // NON-NLS
        item.setPostData(datas);
        syncThr.save(item);

        // Hides any open soft keyboard. When nothing has focus, a new unattached View stands in so
        // that getWindowToken can still be called.
        Activity activity = getActivity();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        if (focusView == null) {
            focusView = new View(activity);
        }
        // getSystemService may return null, so the hide call is skipped in that case.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onInjectViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Without a booth, the inflated layout is returned as is, with every view left in its
        // layout default state.
        if (booth == null) {
            return rootView;
        }

        // Views are looked up again on every call, because a retained fragment gets a new view
        // hierarchy after each configuration change.
        logoView = (ImageView) findView(R.id.logo);
        companyNameView = (TextView) findView(R.id.company_name);
        boothNumberView = (TextView) findView(R.id.booth_number);
        scrollableDataView = (TextView) findView(R.id.company_scrollable_data);
        contactInfoView = (TextView) findView(R.id.company_contact_info);

        exLogo1View = (ImageView) findView(R.id.exLogo1);
        exLogo2View = (ImageView) findView(R.id.exLogo2);
        exLogo3View = (ImageView) findView(R.id.exLogo3);
        exLogo4View = (ImageView) findView(R.id.exLogo4);

        facebookLinkView = (ImageView) findView(R.id.facebook_link);
        linkedInLinkView = (ImageView) findView(R.id.linked_in_link);
        twitterLinkView = (ImageView) findView(R.id.twitter_link);
        instagramLinkView = (ImageView) findView(R.id.instagram_link);
        
        brochureButton = (Button) findView(R.id.brochureBtn);
        myNotesView = (TextView) findView(R.id.my_notes_tv);
        exNotesView = (TextView) findView(R.id.ex_notes_tv);

        badgeLayout = (LinearLayout) findView(R.id.badgeLayout);
        badgeScrollView = (HorizontalScrollView) findView(R.id.badgeScrollView);

        categoryLayout = (FlexboxLayout) findView(R.id.category_flexlayout);
        staffLayout = (LinearLayout) findView(R.id.staffLayout);

        // Logo
        if (booth.hasLogo()) {
            imageLoader.displayImage(logoView, booth.getBitmapURL(), new ImageDisplayOptions()
            );
            logoView.setOnClickListener(new WebsiteClickListener(this));
        } else {
            logoView.setVisibility(View.GONE);
        }


        // Badge STUFF
        if (booth.getBadges() != null) {

            for (Badge b : booth.getBadges().getBadges()) {
                ImageView bImageView = new ImageView(getActivity());

                int margins = 15;
                // getDimension returns pixels as a float and the cast truncates, so 47.25 becomes
                // 47. Each icon is square at that size, with a 15-pixel left margin.
                int sizeInDp = (int) getContext().getResources().getDimension(R.dimen.presentation_badge_size);

                ImageLoader badgeImageLoader = ImageLoaderFactory.create(0);

                RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(sizeInDp, sizeInDp);
                lllp.leftMargin = margins;
                bImageView.setLayoutParams(lllp);
                bImageView.setBackgroundColor(Color.TRANSPARENT);

                badgeImageLoader.displayImage(bImageView, b.getBadgeIconFullUrl());
                // Each badge gets its own listener, so a tap opens that badge's URL or shows that
                // badge's tooltip.
                bImageView.setOnClickListener(new BadgeClickListener(this, b));
                badgeLayout.addView(bImageView);
            }
        } else {
            badgeScrollView.setVisibility(View.GONE);
        }

        // Category/Keyword STUFF
        if (booth.getKeywordsList().length != 0
                && EventScribeApplication.getConfigInfo().showExCats()) {
            String[] keywordArray = booth.getKeywordsList();

            for (String keyword : keywordArray) {
                if (!TextUtils.isEmpty(keyword)) {
                    Button tv = new Button(getActivity());

                    tv.setText(keyword);
                    
                    tv.setAllCaps(false);
                    tv.setTextColor(Color.WHITE);

                    // The rounded drawable is tinted by multiplying with the nav background
                    // colour. Color.parseColor throws on a malformed colour string, which would
                    // abort onCreateView.
                    Drawable buttonDrawable = getContext().getResources().getDrawable(R.drawable.rounded_edges);
                    int tintColor = Color.parseColor(getConference().getConfig().getNavBgColor());
                    buttonDrawable.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);

                    tv.setBackground(buttonDrawable);

                    // Padding and margins are raw pixels: 35 left and right, 20 top and bottom,
                    // and 18 to the right and below to space chips apart.
                    tv.setPadding(35, 20, 35, 20);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 18, 18);
                    tv.setLayoutParams(lp);

                    categoryLayout.addView(tv);
                }
            }
        }


        companyNameView.setText(booth.getCompanyDisplayName(false));
        // With booth numbers enabled but the number empty, the view stays visible with its layout
        // text. With them disabled, the view is removed. The label is "Booth " followed by the
        // number, such as "Booth 412".
        if (EventScribeApplication.getConfigInfo().showExBooths()) {
            if (isNotEmpty(booth.getCompanyBoothNumber())) {
                boothNumberView.setText(ImageOptionsFactory.newStringBuilder("Booth ").append(booth.getCompanyBoothNumber()).toString());
            }
        } else {
            boothNumberView.setVisibility(View.GONE);
        }


        // The long description is parsed as HTML, so its tags format the text instead of showing
        // literally.
        scrollableDataView.setText(Html.fromHtml(booth.getCompanyDescriptionLong()));

        // Contact lines are joined as HTML with <br/> breaks. For example, address1 "1 Main St", a
        // city and state, zip "12345" and country "Canada" give "1 Main St<br/>", the formatted
        // city/state, " 12345<br/>", then "Canada<br/>".
        StringBuilder contactInfo = new StringBuilder();

        if (isNotEmpty(booth.getCompanyAddress1())) {
            contactInfo.append(booth.getCompanyAddress1())
                    .append("<br/>"); // NON-NLS
        }

        if (isNotEmpty(booth.getCompanyAddress2())) {
            contactInfo.append(booth.getCompanyAddress2())
                    .append("<br/>"); // NON-NLS
        }

        if (isNotEmpty(booth.getCompanyAddress3())) {
            contactInfo.append(booth.getCompanyAddress3())
                    .append("<br/>"); // NON-NLS
        }

        // The zip is added only next to a city or state; a zip on its own is dropped.
        if (isNotEmpty(booth.getCompanyCity()) || isNotEmpty(booth.getCompanyState())) {
            contactInfo.append(StringUtils.formatCityState(booth.getCompanyCity(), booth.getCompanyState()));

            if (isNotEmpty(booth.getCompanyZip())) {
                contactInfo.append(ImageOptionsFactory.newStringBuilder(" ")
                        .append(booth.getCompanyZip())
                        .toString()
                );
            }

            contactInfo.append("<br/>"); // NON-NLS
        }

        // US addresses get no country line. Only "United States" and "US" are matched, exactly and
        // case-sensitively, so "usa" would still be shown.
        if (isNotEmpty(booth.getCompanyCountry()) &&
                !"United States".equals(booth.getCompanyCountry()) && // NON-NLS
                !"US".equals(booth.getCompanyCountry())) { // NON-NLS
            contactInfo.append(booth.getCompanyCountry())
                    .append("<br/>"); // NON-NLS
        }

        if (isNotEmpty(booth.getCompanyTelephone())) {
            contactInfo.append(booth.getCompanyTelephone())
                    .append("<br/>"); // NON-NLS
        }

        // Email comes last and gets no trailing break.
        if (isNotEmpty(booth.getCompanyEmail())) {
            contactInfo.append(booth.getCompanyEmail());
        }

        contactInfoView.setText(Html.fromHtml(contactInfo.toString()));

        // The button appears only when the booth has a file and the configured exhibitor-button
        // string does not contain "72"; otherwise it keeps its layout visibility.
        if (isNotEmpty(booth.getBoothFile()) &&
                !getConference().getConfig().getExButtons().contains("72")) { // NON-NLS
            brochureButton.setText(getConference().getConfig().getExBrochureLabel());
            brochureButton.setVisibility(View.VISIBLE);
            brochureButton.setOnClickListener(new BoothFileClickListener(this));
        }

        // Each extra logo shows only for a string URLUtil accepts as a valid URL. Null or
        // malformed values hide its view.
        if (URLUtil.isValidUrl(booth.getExLogo1())) {
            exLogo1View.setVisibility(View.VISIBLE);
            imageLoader.displayImage(exLogo1View, booth.getExLogo1());
        } else {
            exLogo1View.setVisibility(View.GONE);
        }

        if (URLUtil.isValidUrl(booth.getExLogo2())) {
            exLogo2View.setVisibility(View.VISIBLE);
            imageLoader.displayImage(exLogo2View, booth.getExLogo2());
        } else {
            exLogo2View.setVisibility(View.GONE);
        }

        if (URLUtil.isValidUrl(booth.getExLogo3())) {
            exLogo3View.setVisibility(View.VISIBLE);
            imageLoader.displayImage(exLogo3View, booth.getExLogo3());
        } else {
            exLogo3View.setVisibility(View.GONE);
        }

        if (URLUtil.isValidUrl(booth.getExLogo4())) {
            exLogo4View.setVisibility(View.VISIBLE);
            imageLoader.displayImage(exLogo4View, booth.getExLogo4());
        } else {
            exLogo4View.setVisibility(View.GONE);
        }

        // Each social icon is shown and given a listener only for a non-empty value; otherwise it
        // is removed from the layout.
        if (isNotEmpty(booth.getCompanyFacebook())) {
            facebookLinkView.setVisibility(View.VISIBLE);
            facebookLinkView.setOnClickListener(new FacebookClickListener(this));
        } else {
            facebookLinkView.setVisibility(View.GONE);
        }

        if (isNotEmpty(booth.getCompanyLinkedIn())) {
            linkedInLinkView.setVisibility(View.VISIBLE);
            linkedInLinkView.setOnClickListener(new LinkedInClickListener(this));
        } else {
            linkedInLinkView.setVisibility(View.GONE);
        }

        if (isNotEmpty(booth.getCompanyTwitter())) {
            twitterLinkView.setVisibility(View.VISIBLE);
            twitterLinkView.setOnClickListener(new TwitterClickListener(this));
        } else {
            twitterLinkView.setVisibility(View.GONE);

            // With Twitter hidden, the LinkedIn icon is pinned to the parent's right edge. The
            // cast requires a RelativeLayout parent.
            RelativeLayout.LayoutParams linkedInLinkViewLayoutParams = (RelativeLayout.LayoutParams) linkedInLinkView.getLayoutParams();
            linkedInLinkViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

       if (isNotEmpty(booth.getCompanyInstagram())) {
            instagramLinkView.setVisibility(View.VISIBLE);
            instagramLinkView.setOnClickListener(new InstagramClickListener(this));
        } else {
            instagramLinkView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams instagramLinkViewLayoutParams = (RelativeLayout.LayoutParams) instagramLinkView.getLayoutParams();
            instagramLinkViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Runs only after the note views above are found, because refreshExhibitorNotes writes to
        // them.
        refreshExhibitorNotes();

        // Any exception while building staff rows is logged and ends the loop. Rows added before
        // it stay, the rest are skipped, and the view is still returned.
        try {
            if (booth.getStaff() != null && booth.getStaff().size() > 0){
                // Populate staff one by one
                for (BoothStaff staff : booth.getStaff()) {
                    // Inflated against staffLayout for its layout params but not attached (false);
                    // addView below attaches it.
                    final View staffLayoutView = getLayoutInflater().inflate(R.layout.booth_staff_layout, staffLayout, false);
                    final RoundedImageView listIcon = staffLayoutView.findViewById(R.id.list_icon);
                    TextView listContent = staffLayoutView.findViewById(R.id.list_content);
                    final TextView listSubhead = staffLayoutView.findViewById(R.id.list_subhead);

                    // Glide ties the load to this fragment's lifecycle and loads the image at its
                    // original size.
                    Glide.with(this).load(staff.getPhotoUrl())
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(listIcon);
                    // Shown as last name, comma, first name; a null part prints as "null".
                    listContent.setText(staff.getLastName() + ", " + staff.getFirstName());

                    // Without a title, the subhead keeps its layout text.
                    if (!staff.getTitle().isEmpty()) {
                        listSubhead.setText(staff.getTitle());
                    }


                    // The lambda captures this row's staff object, so each row opens its own staff
                    // member.
                    staffLayoutView.setOnClickListener(v -> onStaffClicked(staff, v));

                    staffLayout.addView(staffLayoutView);
                }

            }
        } catch (Exception e) {
            Log2.logError(e);
        }

        return rootView;
    }

    /**
     * Runs only while this fragment is registered with an EventBus.
     */
    @Subscribe
    public void onEvent(NotesUpdatedEvent e) {
        // Events may arrive on a background thread, so the refresh is moved to the UI thread. This
        // throws if the fragment is detached, because getActivity is then null.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshExhibitorNotes();
            }
        });
    }

    private void refreshExhibitorNotes() {
        // The null check is made on a local copy of booth, which is then used for the query.
        BoothData callBooth = booth;
        if (callBooth == null) {
            return;
        }
        // The note is matched on booth, company and event ID together; findFirst gives one match
        // or null.
        BaseDao<ExhibitorNotesData, String> noteDao = new ExhibitorNotesRepository(getActivity().getApplicationContext());
        QueryParams noteParams = new QueryParams();
        noteParams.put("notesBoothID", callBooth.getBoothID()); // NON-NLS
        noteParams.put("notesCompanyID", callBooth.getCompanyID()); // NON-NLS
        noteParams.put("notesEventID", callBooth.getAppEventID()); // NON-NLS
        ExhibitorNotesData data = noteDao.findFirst(noteParams);

        // With a note, both views size to their content and exNotesView gets its text. Without
        // one, both are collapsed to zero height while staying visible.
        if (data != null) {
            ViewHelper.setHeight(myNotesView, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewHelper.setHeight(exNotesView, ViewGroup.LayoutParams.WRAP_CONTENT);
            exNotesView.setText(data.getNotesText());
        } else {
            ViewHelper.setHeight(myNotesView, 0);
            ViewHelper.setHeight(exNotesView, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a booth, no menu is built.
        if (booth == null) {
            return;
        }

        // The secondary menu is built only when the conference has booth menu JSON, and it is
        // rebuilt on every resume.
        if (isNotEmpty(getConference().getConfig().getBoothJson())) {
            LinearLayout iconHolder = (LinearLayout) findView(R.id.secondary_menu_icons);
            RelativeLayout backgroundHolder = (RelativeLayout) findView(R.id.secondary_menu);
            ImageView barImage = (ImageView) findView(R.id.secondary_menu_background_iv);

            // Actions are built from the account's role and the event's boost settings.
            ActionFactory factory = new ActionFactory(new AccountSettings(getConference().getAccount().getRole(), getConference()
                    .getConfig().getEventJson().getBoostSettings()));

            BoothSpeakerData spk = this.findFirstSpeaker();

            // Collects the booth-specific actions and data the menu buttons use. Contact info is
            // set only when the booth has at least one speaker.
            BaseMenuButton.Builder listener = new BaseMenuButton.Builder(getActivity());
            listener.setConference(getConference());
            listener.setEventSource(new BookmarkToggleAction(this));
            listener.setMenuGroup(new VisitedToggleItem(this));
            listener.setAccount(getConference().getAccount());
            listener.setMenuAction(new ShowOnMapAction(this));
            listener.setBooth(booth);
            listener.setShareable(new BoothShareable(booth));
            listener.setImagePrefix(booth.getCompanyFacebook());
            if (spk != null) {
                listener.setContactInfo(factory.createAction(
                        this.findFirstSpeaker()));
            }

            SecondaryMenu.Builder builder = new SecondaryMenu.Builder();
            builder.setActivity(getActivity());
            builder.setImageLoader(imageLoader);
            builder.setConference(getConference());
            builder.setMenuJson(getConference().getConfig().getBoothJson());
            builder.setBarImage(barImage);
            builder.setBackgroundLayout(
                    backgroundHolder);
            builder.setButtonContainer(iconHolder);
            builder.setListener(listener);
            // Built only after every setter above, then populated with the collected views, JSON
            // and listener.
            builder.build().populate();
        }
    }

    /**
     * Queries speakers by the conference's event ID and this booth's ID. Returns the first row, or
     * null when there are none. Needs a non-null booth, which onResume ensures.
     */
    private BoothSpeakerData findFirstSpeaker() {
        BaseDao<BoothSpeakerData, String> dao = new BoothSpeakerRepository(
                getActivity().getApplicationContext());
        QueryParams params = new QueryParams();
        params.put("appEventID", getConference().getEventId());
        params.put("boothID", booth.getBoothID());

        List<BoothSpeakerData> speakers = dao.query(params);
        return speakers.size() > 0 ? speakers.get(0) : null;
    }

    /**
     * Passes the staff ID and the whole booth, serialized into the bundle, to the exhibitor staff
     * screen, using the clicked view's context to build the intent.
     */
    public void onStaffClicked(BoothStaff s, View clicked) {
        Bundle data = new Bundle();
        data.putInt("boothstaffid", s.getStaffId());
        data.putSerializable("booth", booth);
        startActivity(ActivityIntents.createIntent(clicked.getContext(), ActivityType.EXHIBITOR_STAFF, data));
    }

    @Override
    public String getFragmentName() {
        return FragmentType.EXHIBITOR_DISPLAY.getName();
    }
}
