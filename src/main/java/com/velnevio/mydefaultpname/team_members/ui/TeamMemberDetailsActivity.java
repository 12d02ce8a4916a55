/*
 * Shows one team member's detail screen. The member is loaded by event ID and the teamMemberId
 * intent extra, then the screen fills the photo, the composed name, position, organization, HTML
 * bio, contact lines and social links. Phone lines and email visibility depend on the signed-in
 * account's role and the event's boost settings. The tertiary menu appears only when the resolver
 * returns menu JSON for that role, and it is wired to bookmark callbacks that share this screen's
 * manager. onCreate binds views through ButterKnife before any of them is used.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.actions.ActionFactory;
import com.velnevio.mydefaultpname.actions.ActionItem;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.badges.SocialLinksView;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberBookmarkCallbacks;
import com.velnevio.mydefaultpname.team_members.TeamMemberManager;
import com.velnevio.mydefaultpname.team_members.TeamMemberMenuResolver;
import com.velnevio.mydefaultpname.team_members.TeamMemberRepository;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

public class TeamMemberDetailsActivity extends BaseEventActivity {

    public static final int LAYOUT_ID = 0;
    /**
     * The fields below are filled by ButterKnife.bind in onCreate through
     * TeamMemberDetailsActivity_ViewBinding, and stay unset until then.
     */
    @BindView(R.id.team_member_pic)
    ImageView teamMemberPic;

    @BindView(R.id.name_txt)
    TextView name;

    @BindView(R.id.position_txt)
    TextView position;

    @BindView(R.id.org_txt)
    TextView organization;

    @BindView(R.id.twitter_handle_txt)
    TextView twitterHandle;

    @BindView(R.id.cell_phone_txt)
    TextView cellPhone;

    @BindView(R.id.office_phone_txt)
    TextView officePhone;

    @BindView(R.id.email_txt)
    TextView email;

    @BindView(R.id.social_grid)
    TableLayout socialGrid;

    @BindView(R.id.bio_wv)
    WebView biography;

    @BindView(R.id.tertiary_menu)
    RelativeLayout tertiaryMenuLayout = null;

    @BindView(R.id.tertiary_menu_background_iv)
    ImageView tertiaryMenuBackground;

    @BindView(R.id.tertiary_menu_icons)
    LinearLayout tertiaryMenuIconLayout = null;
    /**
     * Created in onCreate and handed to the tertiary menu's bookmark callbacks, so the screen and
     * the menu use the same instance.
     */
    private TeamMemberManager manager = null;
    private TeamMember teamMember = null;

    /**
     * Read once in onCreate and reused for phone visibility and for the action item's account
     * settings.
     */
    private BoostSettings boostSettings;

    @Override
    protected final void initContent() {
        // Navigation menu from MenuFactory, titled with the configured team member label. The cast
        // throws if the factory returns something other than a BaseMenu.
        this.navMenuHandler = MenuFactory.create(16, getConference());
        ((BaseMenu) this.navMenuHandler).setTitle(getConfigInfo().getTeamMemberLabel());
        // The banner uses the "Default" placement name, while the search screen uses "People".
        setBannerDisplayer(new BannerBuilder(getAppInfo(), this.getBannerView(), this.imageCache, this.getReportTracker()).build("Default"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_member_view);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and it must come before every view access below.
        ButterKnife.bind(this);
        this.manager = new TeamMemberManager(getApplicationContext());
        QueryParams queryParams = new QueryParams();
        queryParams.put("appEventID", getConference().getEventId());
        // The key matches the extra put by TeamMemberSearchActivity.onItemClick, and the query
        // also limits results to the current event.
        queryParams.put("teamMemberID", getIntent().getStringExtra("teamMemberId"));
        this.teamMember = this.manager.findFirst(queryParams);
        TeamMember member = this.teamMember;
        if (StringUtils.isNotEmpty(member.getPhoto())) {
            // The photo goes through the image cache with both memory and disk caching on.
            ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
            imageOptionsBuilder.cacheInMemory(true);
            imageOptionsBuilder.cacheOnDisk(true);
            this.imageCache.displayImage(this.teamMemberPic, this.teamMember.getPhoto(), imageOptionsBuilder.build());
        } else {
            // Gone rather than invisible, so no space is kept when there is no photo.
            this.teamMemberPic.setVisibility(View.GONE);
        }
        // Full name: first, middle initial with a period, last, then credentials
        StringBuilder nameBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(member.getFirstName())) {
            nameBuilder.append(member.getFirstName());
        }
        // Example: first Ann, middle B, last Lee, credentials MD give "Ann B. Lee MD". Each later
        // part adds its own leading space, and empty parts are skipped.
        if (StringUtils.isNotEmpty(member.getMiddleName())) {
            nameBuilder.append(' ');
            nameBuilder.append(member.getMiddleName());
            nameBuilder.append('.');
        }
        if (StringUtils.isNotEmpty(member.getLastName())) {
            nameBuilder.append(' ');
            nameBuilder.append(member.getLastName());
        }
        if (StringUtils.isNotEmpty(member.getCredentials())) {
            nameBuilder.append(' ');
            nameBuilder.append(member.getCredentials());
        }
        this.name.setText(nameBuilder.toString());
        StringUtils.setTextOrHide(this.position, this.teamMember.getPosition(), this.teamMember.getPosition(), 8);
        this.organization.setText(this.teamMember.getOrganization());
        // The value passed to loadHtml is 12, or 24 when the islarge or isxl resource boolean is
        // true for this configuration.
        int i = 12;
        if (getResources().getBoolean(R.bool.islarge) || getResources().getBoolean(R.bool.isxl)) {
            i = 24;
        }
        StringUtils.loadHtml(this.biography, this.teamMember.getBio(), i);
        // The account role drives several choices below: phone lines, email, the action item and
        // the tertiary menu.
        String role = EventScribeApplication.getAccountDetails().getRole();
        this.boostSettings = getConfigInfo().getEventJson().getBoostSettings();
        // Computed once so cell and office phone follow the same rule: listed roles see the
        // numbers, and for every other role both lines get height 0.
        boolean contains = this.boostSettings.getBoostTeamMemberPhoneRoles().contains(role);
        if (contains) {
            // For an allowed role with no cell number, the view is left as the layout defines it.
            if (StringUtils.isNotEmpty(this.teamMember.getCellPhone())) {
                this.cellPhone.setText(String.format(getString(R.string.cell_phone_with_arg), this.teamMember.getCellPhone()));
            }
        } else {
            ViewHelper.setHeight(this.cellPhone, 0);
        }
        // Role "7" gets the email line set to height 0. Every other role sees the stored email,
        // even when it is empty.
        if ("7".equals(role)) {
            ViewHelper.setHeight(this.email, 0);
        } else {
            this.email.setText(this.teamMember.getEmail());
        }
        if (contains) {
            if (StringUtils.isNotEmpty(this.teamMember.getOfficePhone())) {
                this.officePhone.setText(String.format(getString(R.string.office_phone_with_arg), this.teamMember.getOfficePhone()));
            }
        } else {
            ViewHelper.setHeight(this.officePhone, 0);
        }
        // The Twitter text is set only when a handle exists; the same value also feeds the social
        // link builder below.
        if (StringUtils.isNotEmpty(this.teamMember.getTwitter())) {
            this.twitterHandle.setText(String.format(getString(R.string.twitter_handle_with_arg), this.teamMember.getTwitter()));
        }
        // The column count comes from a resource, so the social grid can differ per device
        // configuration.
        int socialColumns = getResources().getInteger(R.integer.app_user_social_badge_cols);
        SocialLinksView.SocialLinksBuilder socialLinksBuilder = new SocialLinksView.SocialLinksBuilder(this);
        socialLinksBuilder.setLinkedInUrl(this.teamMember.getLinkedIn());
        socialLinksBuilder.setBlogUrl(this.teamMember.getBlog());
        socialLinksBuilder.setTwitterUrl(this.teamMember.getTwitter());
        socialLinksBuilder.setFacebookUrl(this.teamMember.getFacebook());
        socialLinksBuilder.setWebsiteUrl(this.teamMember.getWebsite());
        // All five links are passed as stored, empty or not, and the built view lays its icons
        // into socialGrid using the column count.
        socialLinksBuilder.build().layoutIcons(this.socialGrid, socialColumns);
        TeamMemberMenuResolver teamMemberMenuResolver = new TeamMemberMenuResolver(getConfigInfo());
        TeamMember selectedMember = this.teamMember;
        // The action item is built from the role and the boost settings and given to the menu
        // buttons as contact info. It is created even when no menu is shown.
        ActionItem actionItem = new ActionFactory(new AccountSettings(EventScribeApplication.getAccountDetails().getRole(), this.boostSettings)).createAction(selectedMember, EventScribeApplication.getAccountDetails());
        // The JSON is non-empty only when the role is among the boost team member roles. Those
        // roles are read from config here, not from the stored field.
        String resolveSecondaryMenu = teamMemberMenuResolver.resolveSecondaryMenu(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings().getBoostTeamMemberRoles());
        if (StringUtils.isNotEmpty(resolveSecondaryMenu)) {
            BaseMenuButton.Builder buttonBuilder = new BaseMenuButton.Builder(this);
            buttonBuilder.setConference(getConference());
            // The bookmark callbacks get this screen's manager and a repository built on a new
            // SyncManager and SyncHelper, the same way the search screen builds them.
            buttonBuilder.setEventSource(new TeamMemberBookmarkCallbacks(this.teamMember, this.manager, new TeamMemberRepository(new SyncManager(getApplicationContext(), getConference()), new SyncHelper(this.getApplicationContext()), EventScribeApplication.getAccountDetails())));
            buttonBuilder.setAccount(EventScribeApplication.getAccountDetails());
            buttonBuilder.setContactInfo(actionItem);
            SecondaryMenu.Builder menuBuilder = new SecondaryMenu.Builder();
            menuBuilder.setActivity(this);
            menuBuilder.setImageLoader(this.imageCache);
            menuBuilder.setConference(getConference());
            menuBuilder.setMenuJson(resolveSecondaryMenu);
            menuBuilder.setBarImage(this.tertiaryMenuBackground);
            menuBuilder.setBackgroundLayout(this.tertiaryMenuLayout);
            menuBuilder.setButtonContainer(this.tertiaryMenuIconLayout);
            // The button builder is the listener, so menu buttons are handled with the conference,
            // account, callbacks and contact info set above.
            menuBuilder.setListener(buttonBuilder);
            menuBuilder.setTertiary(true);
            menuBuilder.build().populate();
        } else {
            // With no menu JSON, the tertiary bar is given height 0.
            ViewHelper.setHeight(this.tertiaryMenuLayout, 0);
        }
    }
}
