/*
 * Lists and searches the events whose ids this device has stored, and starts loading an event when
 * one is tapped. search builds a query limited to the stored ids, with the latest start first, and
 * narrows it by the filter text when there is one. showResults keeps the returned list in apps and
 * builds a new adapter over it. onItemClick maps the tapped position back through apps, so apps is
 * set before any row can be tapped. The host must be a JanusLoadActivity, because the click and
 * resume handlers cast to it.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.container.ContainerWorkService;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.janus.JanusDataManager;
import com.velnevio.mydefaultpname.janus.JanusEventId;
import com.velnevio.mydefaultpname.janus.JanusEventIdStore;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * "My events": the events this device has logged in to (their ids are kept in JanusEventIdStore),
 * searchable like the full event list.
 */
public class JanusMyAppsSearchFragment extends DagBaseRecyclerFragment {

	/**
	 * Shared by every instance of the fragment and handed to each image binder built in
	 * showResults.
	 */
	protected static ImageOptions imageOptions = ImageOptionsFactory.create(true, true, true);

	@Inject JanusAppRepository repository;
	@Inject JanusEventIdStore eventIdStore;
	@Inject JanusDataManager janusService;

	/**
	 * The list behind the current adapter; positions in onItemClick index into it.
	 */
	private List<JanusAppData> apps = null;

	@Override
	public Object search(CharSequence filterText) {
		List<String> eventIds = new ArrayList<>();
		// Each stored id becomes its event id string, and the resulting list limits the app query
		// to these events.
		for (JanusEventId eventId : eventIdStore.query(new QueryParams())) {
			eventIds.add(eventId.getJanusEventId());
		}
		QueryParams queryParams = new QueryParams();
		queryParams.addIn("appEventID", eventIds);
		// Descending start, so the latest event comes first.
		queryParams.orderBy("start desc");
		// With no filter text, only the id limit and the ordering apply; otherwise the same text
		// is matched against six columns.
		if (StringUtils.isNotEmpty(filterText)) {
			String filter = filterText.toString();
			queryParams.whereLike("event", filter);
			queryParams.whereLike("client", filter);
			queryParams.whereLike("city", filter);
			queryParams.whereLike("state", filter);
			queryParams.whereLike("country", filter);
			queryParams.whereLike("iconText", filter);
		}
		return repository.query(queryParams);
	}

	@Override
	public void showResults(Object results) {
		apps = (List<JanusAppData>) results;

		RecyclerAdapterBuilder<JanusAppData> builder = new RecyclerAdapterBuilder<>();
		getRecyclerView().setAdapter(builder
			.setItems(apps)
			.setRowMapper(new JanusAppRowMapper())
			.setOnItemClickListener(this)
			.setImageBinder(new JanusAppImageBinder(imageLoader, imageOptions))
			.setHeaderBinder(new JanusAppDetailBinder())
			.setLayout(R.layout.janus_app_recycler_row)
			.build(getActivity()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(getActivity()));
		defaultSearchLayout.setBackgroundColor(janusService.loadJanusJson().getBackgroundColor());
		// Text is opaque black (ARGB 0xFF000000) over the background color taken from the loaded
		// Janus JSON.
		setTextColor(0xFF000000);
	}

	/**
	 * Loads the tapped event, as the other event lists do.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OneTimeWorkRequest loadContainer = new OneTimeWorkRequest.Builder(ContainerWorkService.class)
				.setInputData(new Data.Builder().putString("containerEventIdExtra", apps.get(position).getEventId()).build())
				.build();
		// A unique name with REPLACE means a second tap replaces the pending load of the first
		// event instead of queueing both.
		WorkManagerImpl.getInstance(getActivity()).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, loadContainer);
		((JanusLoadActivity) getActivity()).showProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		((JanusLoadActivity) getActivity()).selectSecondaryMenuItem(1);
	}

	@Override public boolean isHeaderEnabled() { return false; }
	@Override public boolean isSearchEnabled() { return true; }
	@Override protected int getLayoutId() { return R.layout.janus_recycler_search; }
}
