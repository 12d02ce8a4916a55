/*
 * Lists the current event's team members in a recycler grouped by organization, with a search box,
 * a bookmark filter and, when members carry types, a type filter footer. filterItems builds the
 * database query from the bookmark flag and the selected type, then narrows the result by the
 * search text. displayItems rebuilds the adapter and section headers for each list it receives,
 * but builds the type footer only from the first list. Choosing a type reruns the filter, and
 * tapping a row opens TeamMemberDetailsActivity for that member's ID.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.bookmarks.BookmarkAdapter;
import com.velnevio.mydefaultpname.event.ConnectionErrorEvent;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberManager;
import com.velnevio.mydefaultpname.team_members.TeamMemberRepository;
import com.velnevio.mydefaultpname.team_members.TeamMemberSearchFilter;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;

public class TeamMemberSearchActivity extends BaseRecyclerActivity<TeamMember> implements RadioGroup.OnCheckedChangeListener {

    public static final int LAYOUT_ID;
    public static final int defaultValue = 0;
    /**
     * The last list given to displayItems; onItemClick maps a row position back to a member
     * through it.
     */
    private List<TeamMember> teamMembers;

    private RecyclerViewAdapter adapter;

    private TeamMemberManager manager;

    private RecyclerHeaderDecoration headerDecoration;

    /**
     * Null or empty means no type criterion; otherwise it holds the tag of the checked footer
     * radio button.
     */
    private String selectedType = null;

    /**
     * Makes sure the type footer is built once, from the first list displayed.
     */
    private boolean firstLoad = true;

    /**
     * Built in the constructor with disk caching and fade-in, and shared by the row photo binder
     * and the bookmark adapter.
     */
    private ImageOptions imageOptions;

    static {
        LAYOUT_ID = 0;
    }

    public TeamMemberSearchActivity() {
        ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
        imageOptionsBuilder.cacheOnDisk(true);
        imageOptionsBuilder.fadeIn(true);
        this.imageOptions = imageOptionsBuilder.build();
    }

    @Override
    protected final void initContent() {
        // Same navigation menu setup as the details screen; the banner here uses the "People"
        // placement name.
        this.navMenuHandler = MenuFactory.create(16, getConference());
        ((BaseMenu) this.navMenuHandler).setTitle(getConfigInfo().getTeamMemberLabel());
        setBannerDisplayer(new BannerBuilder(getAppInfo(), this.getBannerView(), this.imageCache, this.getReportTracker()).build("People"));
    }

    @Override
    public final List<TeamMember> filterItems(CharSequence charSequence) {
        QueryParams queryParams = new QueryParams();
        queryParams.put("appEventID", getConference().getEventId());
        // bookmarkFilterOn comes from the base class; when it is set, only rows with bookmarked 1
        // are queried.
        if (this.bookmarkFilterOn) {
            queryParams.put("bookmarked", "1");
        }
        if (StringUtils.isNotEmpty(this.selectedType)) {
            queryParams.put("teamMemberType", this.selectedType);
        }
        // Organization comes first in the sort, so members of one organization stay together under
        // the section headers built in displayItems.
        queryParams.orderBy("organization,lastName,firstName");
        List<TeamMember> n2 = this.manager.query(queryParams);
        // Text filtering runs in memory on the query result; a null sequence keeps the full
        // result.
        if (charSequence != null) {
            n2 = new TeamMemberSearchFilter().filter(n2, charSequence);
        }
        // An empty result before the teamMembersDownloaded flag is set for this event posts a
        // ConnectionErrorEvent with the downloading message. Once the flag is set, an empty list
        // is returned without any event.
        if (n2.size() == 0 && !StringUtils.isFlagSet("teamMembersDownloaded", getConference().getEventId())) {
            EventBus.getDefault().post(new ConnectionErrorEvent(getString(R.string.event_info_downloading)));
        }
        return n2;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // "All" becomes an empty string, so filterItems adds no type criterion for it.
        this.selectedType = (String) ((RadioButton) radioGroup.findViewById(i)).getTag();
        if (this.selectedType.equals("All")) {
            this.selectedType = "";
        }
        this.clearFilterText();
        this.applyFilter(this.filterQuery);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.manager = new TeamMemberManager(getApplicationContext());
        setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The header height comes from a dimension resource. The decoration is added once here,
        // and displayItems only replaces its sections.
        this.headerDecoration = new RecyclerHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true);
        getRecyclerView().addItemDecoration(this.headerDecoration);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list last shown. Its ID becomes the teamMemberId extra that
        // TeamMemberDetailsActivity queries by.
        String teamMemberId = this.teamMembers.get(position).getTeamMemberId();
        Intent intent = new Intent(this, TeamMemberDetailsActivity.class);
        intent.putExtra("teamMemberId", teamMemberId);
        startActivity(intent);
    }

    @Override
    public final void displayItems(List<TeamMember> list) {
        this.teamMembers = list;
        // The factory wraps this manager and the one repository built here, so every callback it
        // creates shares them.
        TeamMemberBookmarkBinder bookmarkBinder = new TeamMemberBookmarkBinder(this.imageCache, new BookmarkAdapter<>(new TeamMemberPresenterFactory(this.manager, new TeamMemberRepository(new SyncManager(getApplicationContext(), getConference()), new SyncHelper(getApplicationContext()), EventScribeApplication.getAccountDetails())), this.imageCache, this.imageOptions, this));
        TeamMemberPhotoBinder teamMemberPhotoBinder = new TeamMemberPhotoBinder(this.imageCache, this.imageOptions);
        RecyclerAdapterBuilder recyclerAdapterBuilder = new RecyclerAdapterBuilder();
        recyclerAdapterBuilder.setItems(list);
        recyclerAdapterBuilder.setRowMapper(new TeamMemberViewFactory());
        recyclerAdapterBuilder.setImageBinder(teamMemberPhotoBinder);
        recyclerAdapterBuilder.setOnItemClickListener(this);
        recyclerAdapterBuilder.setLayout(R.layout.team_member_search_row);
        recyclerAdapterBuilder.setBookmarkBinder(bookmarkBinder);
        // A new adapter is built and set on every display, replacing the previous one.
        this.adapter = recyclerAdapterBuilder.build(this);
        getRecyclerView().setAdapter(this.adapter);
        // Headers come from each member's organization, which matches the query's sort order.
        SectionIndexer sectionIndexer = new SectionIndexer(list, new SectionIndexer.HeaderTextProvider() {
            @Override
            public CharSequence call(Object obj) {
                return ((TeamMember) obj).getOrganization();
            }
        });
        this.headerDecoration.setSections(sectionIndexer.getSections());
        if (this.firstLoad) {
            this.firstLoad = false;
            // Insertion order keeps "All" first and the types in order of first appearance, and
            // repeated types collapse into one entry. Example: types Staff, Chair, Staff give All,
            // Staff, Chair.
            LinkedHashMap typeItems = new LinkedHashMap();
            typeItems.put("All", "All");
            for (int i = 0; i < this.teamMembers.size(); i++) {
                TeamMember teamMember = this.teamMembers.get(i);
                if (StringUtils.isNotEmpty(teamMember.getTeamMemberType())) {
                    typeItems.put(teamMember.getTeamMemberType(), teamMember.getTeamMemberType());
                }
            }
            // The footer is added only when at least one non-empty type exists besides All.
            if (typeItems.size() > 1) {
                FilterFooter.FilterFooterBuilder filterFooterBuilder = new FilterFooter.FilterFooterBuilder(this);
                filterFooterBuilder.setStyle(getConfigInfo().getHomeScreenVersion());
                filterFooterBuilder.setButtonColor(getConfigInfo().getNavFgColor());
                filterFooterBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
                filterFooterBuilder.setCheckedListener(this);
                filterFooterBuilder.setAnchorView(findViewById(R.id.holder));
                filterFooterBuilder.setContainer((ViewGroup) findViewById(R.id.default_search_layout));
                filterFooterBuilder.setItems(typeItems);
                filterFooterBuilder.build().addFooter();
            }
        }
    }

    /**
     * Together with the next two overrides, this turns on the bookmark filter and the search box
     * and marks the screen as not a poster search.
     */
    @Override
    public final boolean hasBookmarkFilter() {
        return true;
    }

    @Override
    public final boolean hasSearchBox() {
        return true;
    }

    @Override
    protected final boolean isPosterSearch() {
        return false;
    }
}
