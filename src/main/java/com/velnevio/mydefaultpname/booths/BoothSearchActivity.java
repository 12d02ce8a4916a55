/*
 * Each tab tap reloads the booths from the database with the current filters, sorts them for that
 * tab, marks the tab through its selector and replaces the list adapter. The ordering field is
 * shared by showOrdering and loadBooths, so the sponsor filter follows the tab. Intent extras
 * choose sponsors, exhibitors and a keyword category.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.BoothIndexComparator;
import com.velnevio.nagc2018.R;

import java.util.Collections;
import java.util.List;

/**
 * Searchable list of an event's booths (exhibitors or sponsors) with three footer tabs: by name,
 * by booth number, the sponsors by sponsor level. A tapped booth opens its detail screen. The
 * "ordering" extra uses the exhibitor lists' codes (ExhibitorListFragment2): 1 by booth number,
 * 2 by name; 3 here is by sponsor level.
 */
public class BoothSearchActivity extends BaseEventActivity {
    /** Ordering by name, the exhibitor lists' default. */
    public static final int DEFAULT_FLAG = 2;

    /**
     * Package-private so the tab selectors and resetTabs can restyle them.
     */
    TextView firstTab;
    TextView secondTab;
    TextView thirdTab;
    private ListView listView;
    private BoothDataManager boothManager;
    /**
     * Written by showOrdering before every load and read by loadBooths.
     */
    private int ordering = DEFAULT_FLAG;

    @Override
    protected void initContent() {
        // Only the navigation menu is set up here; the layout and views are bound in onCreate.
        navMenuHandler = MenuFactory.create(16, getConference());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booth_search);
        listView = (ListView) findViewById(R.id.list);
        firstTab = (TextView) findViewById(R.id.first_tab);
        secondTab = (TextView) findViewById(R.id.second_tab);
        thirdTab = (TextView) findViewById(R.id.third_tab);
        boothManager = new BoothDataManager(getApplicationContext());
        // The intent's ordering code picks the first tab shown; codes other than 1 and 3 show the
        // name tab.
        ordering = getIntent().getIntExtra("ordering", DEFAULT_FLAG);

        firstTab.setOnClickListener(v -> showOrdering(DEFAULT_FLAG));
        secondTab.setOnClickListener(v -> showOrdering(1));
        thirdTab.setOnClickListener(v -> showOrdering(3));
        // Rows that are not BoothData are ignored. A booth is handed whole to the detail screen as
        // a serializable extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof BoothData) {
                    Intent intent = new Intent(BoothSearchActivity.this, BoothDisplayActivity.class);
                    intent.putExtra("boothData", (BoothData) item);
                    startActivity(intent);
                }
            }
        });
        // Loads and shows the list once, before any tap.
        showOrdering(ordering);
    }

    /** The event's booths of the kind the caller asked for, in one of the category when given. */
    List<BoothData> loadBooths() {
        QueryParams params = new QueryParams();
        params.put("appEventID", getConference().getEventId());
        // The sponsor tab limits the list to sponsors even when the screen was opened for
        // exhibitors; isExhibitor applies only when sponsors are not asked for.
        if (getIntent().getBooleanExtra("isSponsors", false) || ordering == 3) {
            params.put("isSponsor", "1");
        } else if (getIntent().getBooleanExtra("isExhibitor", false)) {
            params.put("isExhibitor", "1");
        }
        String category = getIntent().getStringExtra("category");
        if (category != null && category.length() > 0) {
            // A non-empty category narrows the list to booths whose keywords match it.
            params.whereLike("companyKeywords", category);
        }
        // The database returns booths in name order; the sponsor tab keeps that order, and the
        // other tabs re-sort in memory.
        params.orderBy("companyName");
        params.ascending(true);
        return boothManager.query(params);
    }

    void showOrdering(int ordering) {
        // Must be set before loadBooths runs, because loadBooths reads it for the sponsor filter.
        this.ordering = ordering;
        List<BoothData> booths = loadBooths();
        if (ordering == 1) {
            // Sorts by booth number using BoothIndexComparator.
            Collections.sort(booths, new BoothIndexComparator());
            new SecondSearchTabSelector(this).run();
        } else if (ordering == 3) {
            new ThirdSearchTabSelector(this).run();
        } else {
            Collections.sort(booths, new BoothNameComparator());
            new FirstSearchTabSelector(this).run();
        }
        // Config flags for showing booth numbers and hiding logos, passed on to either adapter.
        boolean showNumbers = getConfigInfo().showExBooths();
        boolean hideLogos = getConfigInfo().hideExLogos();
        if (ordering == 3) {
            // By sponsor level: one section per level label.
            listView.setAdapter(new SponsorLevelBoothAdapter(this, R.layout.exhibitor_search_row, booths, boothManager,
                    0, true, imageCache, showNumbers, hideLogos, getConference()));
        } else {
            listView.setAdapter(new BoothListAdapter(this, R.layout.exhibitor_search_row, booths, boothManager,
                    0, true, imageCache, showNumbers, hideLogos, getConference()));
        }
    }

    /** Gives every tab the unselected style. */
    static void resetTabs(BoothSearchActivity activity) {
        // Puts the footer background and white text on all three tabs, whichever one was selected.
        for (TextView tab : new TextView[]{activity.firstTab, activity.secondTab, activity.thirdTab}) {
            tab.setBackgroundResource(R.drawable.action_bar_footer);
            tab.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
}
