/*
 * Shows Janus apps from the local database in a searchable recycler list and starts a container
 * load when a row is tapped. The upcomingOnly flag travels from newInstance through the arguments
 * to onCreate, and the repository exists only after onActivityCreated, so search must run after
 * both. search returns a list that showResults keeps in apps, which onItemClick indexes by
 * position.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.container.ContainerWorkService;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.JanusDataManager;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.nagc2018.R;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;

import javax.inject.Inject;

public class JanusAppsSearchFragment extends DagBaseRecyclerFragment {

	/**
	 * apps holds the list last passed to showResults; onItemClick indexes it by row position, so
	 * it must match the adapter's items.
	 */
	private RecyclerViewAdapter<JanusAppData> adapter = null;
	private List<JanusAppData> apps = null;

    /**
     * Static, so every instance of this fragment shares one ImageOptions built when the class
     * loads.
     */
    protected static ImageOptions imageOptions = ImageOptionsFactory.create(true, true, true);

	@Inject JanusDataManager janusService;


    private volatile boolean upcomingOnly;

	public JanusAppsSearchFragment() {
		// Empty constructor required for fragment subclasses
	}
    private JanusAppRepository repository;
    private JanusJson janusJson;

    public static JanusAppsSearchFragment newInstance(boolean upcomingOnly) {
		JanusAppsSearchFragment fragment = new JanusAppsSearchFragment();
		Bundle args = new Bundle();
		args.putBoolean("upcomingOnly", upcomingOnly);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
	public Object search(CharSequence filterText) {
		QueryParams queryParams = new QueryParams();
        List<JanusAppData> appData;
		if (upcomingOnly) {
			// Upcoming mode hands the whole query, including the filter text, to JanusDataManager.
			queryParams = janusService.buildSearchQuery(filterText);
            appData = repository.query(queryParams);
		} else {
                // In this mode results are ordered newest start first, and only rows whose
                // isSandbox and containerFlag equal "0" are kept.
                queryParams.orderBy("start desc");

			StringUtils.isNotEmpty(filterText);
            queryParams.put("isSandbox", "0");
            queryParams.put("containerFlag", "0");

			// Whole seconds since the epoch as text, since integer division drops the
			// milliseconds: 5,250 ms gives "5".
			String nowString = System.currentTimeMillis()/1000 + "";
            // Only events that are currently between their sunrise and sunset
            queryParams.putLessThan("sunrise", nowString);
            queryParams.putGreaterThan("sunset", nowString);

          	// A non-empty filter adds a LIKE condition on each of the six text columns; an empty
          	// filter leaves the rows unfiltered by text.
          	if (StringUtils.isNotEmpty(filterText)) {
          		String filter = filterText.toString();
                queryParams.whereLike("event", filter);
                queryParams.whereLike("client", filter);
                queryParams.whereLike("city", filter);
                queryParams.whereLike("state", filter);
                queryParams.whereLike("country", filter);
                queryParams.whereLike("iconText", filter);
          	}
            appData = repository.query(queryParams);
		}

		return appData;
	}

	@Override
	public void showResults(Object results) {

        // Unchecked cast: results must be the List returned by search.
        apps = (List<JanusAppData>) results;

		JanusAppRowMapper rowMapper = new JanusAppRowMapper();
		JanusAppImageBinder imageBinder = new JanusAppImageBinder(imageLoader, imageOptions);
		JanusAppDetailBinder detailBinder = new JanusAppDetailBinder();

		RecyclerAdapterBuilder<JanusAppData> builder = new RecyclerAdapterBuilder<>();
		// Each call builds a fresh adapter, so the recycler view's adapter is replaced on every
		// search result.
		adapter = builder
			.setItems(apps)
			.setRowMapper(rowMapper)
			.setOnItemClickListener(this)
			.setImageBinder(imageBinder)
			.setHeaderBinder(detailBinder)
			.setLayout(R.layout.janus_app_recycler_row)
			.build(getActivity());
        getRecyclerView().setAdapter(adapter);
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        repository = new JanusAppRepository(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(layoutManager);

        janusJson = janusService.loadJanusJson();
        defaultSearchLayout.setBackgroundColor(janusJson.getBackgroundColor());
        // ARGB 0xFF000000 is opaque black.
        setTextColor(0xFF000000);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to be set, as newInstance does; a fragment built with the bare
		// constructor has none.
		upcomingOnly = getArguments().getBoolean("upcomingOnly", false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The tapped row's event id travels to ContainerWorkService as input data under the key
		// containerEventIdExtra.
		OneTimeWorkRequest loadContainer = new OneTimeWorkRequest.Builder(ContainerWorkService.class)
				.setInputData(new Data.Builder().putString("containerEventIdExtra", apps.get(position).getEventId()).build())
				.build();
		// REPLACE under the single name containerWork cancels any earlier container load still
		// queued or running, so only the latest tap is processed.
		WorkManagerImpl.getInstance(getActivity()).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, loadContainer);
		((JanusLoadActivity) getActivity()).showProgressDialog();
	}

	@Override
	public void onPause() {
		// Clear a "stuck" keyboard if needed from entering in search query
        Activity act = getActivity();
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focus = act.getCurrentFocus();
        // Without a focused view a new View is created, so getWindowToken is never called on null.
        if (focus == null) {
            focus = new View(act);
        }
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The secondary menu index differs by mode: 2 for upcoming, 4 otherwise.
		int selectedIndex = upcomingOnly ? 2 : 4;
		((JanusLoadActivity) getActivity()).selectSecondaryMenuItem(selectedIndex);
		// Only the searchable mode forces the keyboard open and focuses the filter field; onPause
		// hides it again.
		if (!upcomingOnly) {
			((InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			filterText.requestFocus();
		}
	}

	@Override public boolean isHeaderEnabled() { return false; }
	@Override public boolean isSearchEnabled() { return true; }
	@Override protected int getLayoutId() { return R.layout.janus_recycler_search; }
}
