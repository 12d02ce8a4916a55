/*
 * Shows a searchable list of people whose data, filtering, index entries, sections and item clicks
 * are all delegated to a swappable RecyclerListPresenter. onCreate builds a PresenterRepository
 * and a PresenterSelector, picks the starting list with tag "0", and may add a filter footer whose
 * radio group drives onCheckedChanged. The active presenter gets this activity as its callback,
 * and displayItems asks it for header sections and an adapter. currentPresenter, previousPresenter
 * and the inherited filterQuery are shared by every switch path, and back navigation restores
 * previousPresenter while one is held.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.presenters.PresenterConfig;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.ui.selection.PresenterSelector;
import com.velnevio.mydefaultpname.recycler.IndexEntry;
import com.velnevio.mydefaultpname.recycler.ListCallback;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerListPresenter;
import com.velnevio.nagc2018.R;

import java.util.List;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

public class BrowsePresentationSpeakersActivity<T> extends BaseRecyclerActivity<T>
        implements ListCallback, RadioGroup.OnCheckedChangeListener {

    /**
     * Created in onCreate; it is both handed to PresenterConfig and passed on every filter call,
     * so it must exist before any filtering.
     */
    PresenterRepository presenter = null;

    private LabelProvider labelLookup = null;

    /**
     * The current dataset presenter
     */
    private RecyclerListPresenter<T> currentPresenter = null;

    /**
     * A holder for the previous presentenr in case the user hits the back
     * button
     */
    private RecyclerListPresenter<T> previousPresenter = null;

    /**
     * Built once per activity with three true flags and handed to every presenter through
     * PresenterConfig.
     */
    private ImageOptions imageOptions =
            ImageOptionsFactory.create(true, true, true);

    /**
     * Maps a footer tag plus the event id to a presenter; it is created in onCreate, so the switch
     * methods must not run earlier.
     */
    PresenterSelector presenterSelector = null;

    /**
     * The header decoration for the recycler view
     */
    private RecyclerHeaderDecoration headerDecoration = null;

    /**
     * Tag of the selected footer filter.
     */
    private String selectedTag = null;

    @Override
    public boolean hasSearchBox() {
        return true;
    }

    @Override
    protected boolean isPosterSearch() {
        return true;
    }

    /**
     * Clears the outgoing presenter's callback so it stops driving this list, keeps it for
     * onBackPressed, then re-applies the current filterQuery so the new dataset is shown under the
     * same search text; currentPresenter must already be set.
     */
    public void switchPresenter(RecyclerListPresenter newPresenter) {
        this.currentPresenter.setCallback(null);
        previousPresenter = this.currentPresenter;
        this.currentPresenter = newPresenter;
        this.currentPresenter.setCallback(this);

        if (currentPresenter.hasBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }
        applyFilter(this.filterQuery);
    }

    /**
     * Relies on labelLookup, which onCreate assigns before calling super.onCreate; the banner is
     * built with the fixed key "People".
     */
    @Override
    protected void initContent() {
        navMenuHandler =
                MenuFactory.create(16, getConference());
        String title = labelLookup.getLabel(3);
        ((BaseMenu) navMenuHandler).setTitle(title);

        BannerBuilder bb = new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());

        setBannerDisplayer(bb.build("People"));
    }

    @Override
    public List<T> filterItems(CharSequence sequence) {
        // The bookmark flag is inherited state, so the same text can yield fewer items while the
        // bookmark filter is on.
        return this.currentPresenter
                .filter(sequence, presenter, bookmarkFilterOn);
    }

    @Override
    protected List<IndexEntry> getIndexItems() {
        return this.currentPresenter.getIndexEntries();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Falls back to the default back action when nothing is held or the current presenter
        // refuses; otherwise previousPresenter is restored and the list is refiltered.
        if (previousPresenter == null || !currentPresenter
                .canNavigateBack()) {
            super.onBackPressed();
        } else {
            // Set the current presenter to the previous
            this.currentPresenter = previousPresenter;
            this.currentPresenter.setCallback(this);

            applyFilter(filterQuery);
        }
    }

    /**
     * Unlike switchPresenter, the outgoing presenter is detached and not kept as the previous one.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Change the current presenter
        currentPresenter.detach();

        // Each footer button carries its filter key as its view tag, so the checked view's tag
        // selects the dataset.
        String newTag = (String) group.findViewById(checkedId).getTag();
        currentPresenter = presenterSelector
                .select(newTag, getConference().getEventId());
        this.selectedTag = newTag;

        // Forget the previous presenter when returning to the
        // initial list
        if (newTag.equals("0")) {
            // Tag "0" is the same starting list onCreate selects, so dropping previousPresenter
            // makes back leave the screen instead of switching lists.
            previousPresenter = null;
        }

        currentPresenter.setCallback(this);

        if (currentPresenter.hasBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }
        applyFilter(filterQuery);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so initContent can read labels.
        labelLookup = new LabelProvider(getConfigInfo().getLabels());
        super.onCreate(savedInstanceState);

        // Only restores which footer button is checked; currentPresenter still starts from tag "0"
        // below.
        if (savedInstanceState != null) {
            selectedTag =
                    savedInstanceState.getString("selectedFooter");
        }

        presenter = new PresenterRepository(getApplicationContext(), getConference());

        AccountSettings settings =
                new AccountSettings(
                        EventScribeApplication.getAccountDetails()
                                .getRole(),
                        getConfigInfo().getEventJson()
                                .getBoostSettings());
        PresenterConfig config = new PresenterConfig(getConfigInfo(),
                settings,
                imageCache,
                imageOptions,
                presenter,
                getConference());
        // getStringExtra returns null when the intent lacks this extra, so the selector can
        // receive null.
        String sortFilter = getIntent().getStringExtra("sortFilter");
        presenterSelector = new PresenterSelector(config, settings, sortFilter);
        currentPresenter =
                presenterSelector.select("0",
                        getConference().getEventId());

        // The list still opens while data is missing; the toast only warns that it may be
        // incomplete.
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            Toast.makeText(this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG)
                    .show();
        }

        // The footer is added only when speaker filters are configured; without it
        // onCheckedChanged is never called and the "0" list stays.
        if (StringUtils.isNotEmpty(getConfigInfo().getSpeakerFilters())) {
            FilterFooter.FilterFooterBuilder ffb =
                    new FilterFooter.FilterFooterBuilder(this);
            ffb.setStyle(getConfigInfo().getHomeScreenVersion());
            ffb.setButtonColor(getConfigInfo().getNavFgColor());
            ffb.setBackgroundColor(getConfigInfo().getNavBgColor());
            ffb.setCheckedListener(this);
            ffb.setAnchorView(findViewById(R.id.holder));
            ffb.setContainer(
                    (ViewGroup) findViewById(R.id.default_search_layout));
            ffb.setItems(getConfigInfo().getSpeakerFilterMap());
            // Uses the tag restored from saved state, which is null on a fresh start.
            ffb.setSelectedValue(selectedTag);

            FilterFooter ff = ffb.build();
            ff.addFooter();
        }

        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Sections are filled later by displayItems; the height comes from a dimension resource.
        headerDecoration = new RecyclerHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.recycler_header_height),
                true);
        getRecyclerView().addItemDecoration(headerDecoration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the active presenter, so its work no longer targets this activity once it is
        // destroyed.
        currentPresenter.detach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View convertView,
                            int position,
                            long id) {
        // The click position is passed straight to the presenter, which must map it against the
        // list it built.
        this.currentPresenter.onItemSelected(this, position);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Make sure the side index is enabled when we return
        setSideIndexEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key read back in onCreate.
        outState.putString("selectedFooter",
                selectedTag);
    }

    @Override
    public boolean hasBookmarkFilter() {
        return this.currentPresenter.hasBookmark();
    }

    @Override
    public void displayItems(List<T> items) {
        // Sections and adapter come from the same items list, so headers line up with the rows
        // they label.
        this.headerDecoration.setSections(this.currentPresenter.buildSections(items));
        getRecyclerView().setAdapter(this.currentPresenter.createAdapter(this, items, this));

        setSideIndexEnabled(true);
    }
}
