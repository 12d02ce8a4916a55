/*
 * Shows the Janus landing screen: a themed find-event button and, on large or tablet screens, a
 * horizontal list of upcoming events. onActivityCreated loads the stored JanusJson, picks the
 * label for the device language, creates the JanusAppRepository that search() queries, and colors
 * the bound views from the JSON. showResults stores the list in events and builds the adapter, and
 * onItemClick indexes events by the tapped position to enqueue container work for that event. The
 * find-event button swaps in a JanusAppsSearchFragment through the hosting JanusLoadActivity.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ViewCollections;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.container.ContainerWorkService;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppHeaderBinder;
import com.velnevio.mydefaultpname.janus.apps.JanusAppImageBinder;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppTextBinder;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsSearchFragment;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class JanusFindEventsFragment extends DagBaseRecyclerFragment {

    /**
     * Static, so every instance shares it; it is handed to each JanusAppImageBinder that
     * showResults creates.
     */
    protected static ImageOptions imageOptions = ImageOptionsFactory.create(true, true, true);
    @BindView(R.id.find_event)
    TextView findEvent;
    @BindView(R.id.find_event_holder)
    View findEventHolder;
    @BindView(R.id.upcoming_events_holder)
    View upcomingEventsHolder;
    @BindView(R.id.upcoming_events_title)
    TextView upcomingEventsTitle;
    /**
     * Bound as a list so a single TintAction can color every search icon in one call.
     */
    @BindViews({R.id.search})
    List<ImageView> icons;
    /**
     * Injected manager used only by search() to build queries; onActivityCreated builds its own
     * JanusDataManager for loading the JSON.
     */
    @Inject
    JanusDataManager loader;

    private JanusJson json;
    /**
     * Items currently backing the list, empty on small screens; onItemClick reads it by adapter
     * position.
     */
    private List<JanusAppData> events;
    private JanusAppRepository searcher;
    /**
     * Label for the device language, which may be null; each use below checks for null first.
     */
    private JanusLabel label;

    @Override
    protected int getLayoutId() {
        return R.layout.janus_load_fragment;
    }

    @Override
    public Object search(CharSequence q) {
        // searcher is created in onActivityCreated, so this must not run before that method has.
        return searcher.query(loader.buildSearchQuery(q));
    }

    @Override
    public void showResults(Object results) {
        // Unchecked cast: results must be a List of JanusAppData, or using it throws
        // ClassCastException.
        List<JanusAppData> apps = (List<JanusAppData>) results;

        // Upcoming events are hidden only when the islarge resource is false and isTablet is also
        // false; either one being true shows them.
        if (!getActivity().getResources().getBoolean(R.bool.islarge) && !StringUtils
                .isTablet(getActivity())) {
            // On smaller devices, don't show the upcoming events.
            events = Collections.emptyList();
            // Only the holder is hidden; whatever adapter the recycler view already had is left in
            // place.
            upcomingEventsHolder.setVisibility(View.GONE);
        } else {
            // If we have a big enough device, show the results of the search.
            events = apps;
            JanusAppTextBinder textBinder = new JanusAppTextBinder();
            JanusAppImageBinder imageBinder = new JanusAppImageBinder(imageLoader, imageOptions);
            JanusAppHeaderBinder headerBinder = new JanusAppHeaderBinder(true);
            // Raw builder type, so the item and binder types set below are not checked against
            // each other.
            RecyclerAdapterBuilder builder = new RecyclerAdapterBuilder<>();
            builder.setItems(apps);
            builder.setTitleBinder(textBinder);
            // Taps come back to onItemClick, whose position indexes into the same apps list stored
            // in events above.
            builder.setOnItemClickListener(this);
            builder.setImageBinder(imageBinder);
            builder.setHeaderBinder(headerBinder);
            builder.setLayout(R.layout.janus_upcoming_events_recycler_cell);
            RecyclerView.Adapter<?> adapter = builder.build(getActivity());
            getRecyclerView().setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        findEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host must be a JanusLoadActivity, or this cast throws when the button is
                // tapped.
                JanusLoadActivity activity = (JanusLoadActivity) getActivity();
                JanusAppsSearchFragment fragment = JanusAppsSearchFragment.newInstance(false);
                activity.replaceFragment(fragment);
            }
        });

        // Configure all needed resources.
        Context loaderContext = getActivity().getApplicationContext();
        JanusDataManager mngr = new JanusDataManager(new JanusJsonStore(loaderContext),
                new JanusLabelStore(getActivity().getApplicationContext()));
        // Expects a stored JanusJson: the calls below dereference it without a null check.
        json = mngr.loadJanusJson();
        // Uses the two-letter language code of the default locale, e.g. en on an English device.
        label = json.getLabelForLanguage(Locale.getDefault().getLanguage());
        searcher = new JanusAppRepository(getActivity().getApplicationContext());
        recyclerView.setBackgroundColor(json.getBackgroundColor());

        // Style all the themed views.
        ViewHelper.setRoundedBackground(findEventHolder, json.getButtonHexColor());
        findEvent.setTextColor(json.getButtonForegroundColor());
        int iconColor = json.getIconColor();
        // Applies the same JSON icon color to each ImageView in icons.
        ViewCollections.run(icons, new TintAction(iconColor));
        // Horizontal and not reversed, so the upcoming events scroll sideways from first to last.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(manager);

        if (label != null) {
            upcomingEventsTitle.setText(label.getUpcomingEventsLabel());
        }
        // Made visible even when label is null, in which case the title keeps its layout text.
        upcomingEventsTitle.setVisibility(View.VISIBLE);

        if (label != null) {
            findEvent.setText(label.getFindEvent());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        OneTimeWorkRequest.Builder containerBuilder = new OneTimeWorkRequest.Builder(ContainerWorkService.class);
        Data.Builder data = new Data.Builder();
        // Example: tapping the third card gives position 2, so events.get(2)'s event id is sent as
        // containerEventIdExtra.
        data.putString("containerEventIdExtra", events.get(position).getEventId());
        OneTimeWorkRequest work = containerBuilder.setInputData(data.build()).build();
        WorkManagerImpl mWorkManager = WorkManagerImpl.getInstance(getActivity());
        // Same unique name and REPLACE policy as JanusDownloadService, so a tap replaces any
        // container request still pending from there.
        mWorkManager.enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work);

        ((JanusLoadActivity) getActivity()).showProgressDialog();
    }

    /**
     * Pull-to-refresh and load-more are both turned off, as the list shows one search result set.
     */
    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Marks item 0 of the host's secondary menu as selected each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((JanusLoadActivity) getActivity()).selectSecondaryMenuItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Posting defers the check until after layout, when getHeight returns the measured height
        // rather than 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                View imageSearch = view.findViewById(R.id.ESImageAndSearchHolder);
                // The image is hidden when the holder is under 150 pixels tall, e.g. 120 hides it
                // and 200 shows it.
                if (imageSearch.getHeight() < 150) {
                    View img = view.findViewById(R.id.eventScribeImage);
                    img.setVisibility(View.GONE);
                } else {
                    View img = view.findViewById(R.id.eventScribeImage);
                    img.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }
}
