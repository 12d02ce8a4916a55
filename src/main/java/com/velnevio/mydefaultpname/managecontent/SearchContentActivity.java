/*
 * Lists one event's downloaded presentations and posters with the disk space they use, and lets
 * the user delete the downloads of a single item. onCreate resolves the conference from the
 * "eventIdExtra" extra and builds a SearchSection for each content kind the config enables.
 * loadItems keeps only items whose files take space, sums their sizes into the section labels and
 * fills sections and sectionItems. showResults hands those shared structures to a
 * SearchContentAdapter and, on each child tap, opens a confirmation dialog that deletes the files,
 * lowers the running total and removes the row.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterListItem;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationListItem;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.search.SearchSection;
import com.velnevio.nagc2018.R;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchContentActivity extends BaseListActivity {

	public static final int DEFAULT_FLAGS = 0x00000000;

	private PresentationManager presentationManager = null;
	private PosterDao posterDao = null;
	
	/**
	 * sections holds the visible groups in display order and sectionItems maps each group to its
	 * child rows; the adapter and the click handler both index into them, so they must stay in
	 * step.
	 */
	List<SearchSection> sections;
	HashMap<SearchSection, List> sectionItems;

	private String presentationsTitleFormat = "Presentations %s";
	/**
	 * Built in onCreate as the poster label followed by " %s": String.format("%s %%s", "Posters")
	 * yields "Posters %s", keeping a placeholder for the size.
	 */
	private String posterTitleFormat = null;
	private SearchSection presentationSection = null;
	private SearchSection posterSection = null;
	/**
	 * Running byte totals: loadItems adds each listed item's size and every confirmed deletion
	 * subtracts the removed item's size, so the labels update without reloading.
	 */
	private long presentationsSize = 0;
	private long postersSize = 0;
	private Conference conference = null;

	@Override
	protected CharSequence getTitleText() {
		return getString(R.string.content_manager);
	}

	@Override
	public List loadItems(CharSequence search) {

		// all collects the lists returned from loadItems: for presentations the filtered list, for
		// posters the full unfiltered query result.
		List all = new ArrayList();
		sections = new ArrayList<SearchSection>();
		sectionItems = new HashMap<SearchSection, List>();

		// assume we have no data
		boolean hasdata = false;

		if (conference.getConfig().hasPresentations()) {

			QueryParams params = new QueryParams();
			params.put("appEventID", conference.getEventId());
			List<PresentationData> presentationList = this.presentationManager.query(params);

			ArrayList<PresentationData> presentationAll = new ArrayList<PresentationData>(
					presentationList.size());

			for (int i = 0; i < presentationList.size(); i++) {

				Presentation presentation = new Presentation(
						presentationList.get(i), conference);
				// Both the original and the updated slide sets are checked, so a presentation
				// counts if either has files.
				boolean presentationDownloaded = presentation
						.hasDownloadedFiles(false);
				boolean presentationMobileUpdateDownloaded = presentation
						.hasDownloadedFiles(true);

				// We've got a presentation with something downloaded...
				if (presentationDownloaded || presentationMobileUpdateDownloaded) {
					presentation.calculateDownloadedFiles();
					// getFilesize is read only after calculateDownloadedFiles, and a presentation
					// whose size comes out 0 is left out even though something was downloaded.
					if (presentation.getFilesize() > 0) {
						// only list presentations whose files take up space
						presentationsSize += presentation.getFilesize();
						// The PresentationData row is stored, not the Presentation wrapper,
						// because the click handler casts children of type 1 sections back to
						// PresentationData.
						presentationAll.add(presentationList.get(i));

					}

				}
			}

			all.add(presentationAll);

			// The label is set even when the section stays hidden because no presentation
			// qualified.
			presentationSection.setLabel(String.format(presentationsTitleFormat,
					Formatter.formatShortFileSize(this, presentationsSize)));
			if (presentationAll.size() > 0) {
				sections.add(presentationSection);
				sectionItems.put(presentationSection, presentationAll);
				hasdata = true;
			}
		}
		if (conference.getConfig().hasPosters()) {

			QueryParams params = new QueryParams();
			params.put("appEventID", conference.getEventId());
			// Posters are ordered by posterTitleSorting through SQLite's NOCASE collation, which
			// ignores ASCII letter case.
			params.orderBy(String.format("%s COLLATE NOCASE", "posterTitleSorting"));
			List<PosterData> posterList = this.posterDao.query(params);
			all.add(posterList);

			List<PosterData> posterAll = new ArrayList<PosterData>(
					posterList.size());

			String quality = conference.getAccount().getPosterQuality();

			for (int i = 0; i < posterList.size(); i++) {

				PosterData poster = posterList.get(i);

				// A poster qualifies if its image at the account's poster quality is downloaded,
				// or if it has audio and the MP3 is on disk.
				if (poster.posterDownloaded(conference.getConfig(), quality)
						|| (poster.hasAudio() && poster.isMp3Downloaded())) {
					poster.calculateDownloadedFiles(conference.getConfig(),
							quality);
					if (poster.getFilesize() > 0) {
						postersSize += poster.getFilesize();
						posterAll.add(poster);
						hasdata = true;

					}

				}
			}
			posterSection.setLabel(String.format(posterTitleFormat,
					Formatter.formatShortFileSize(this, postersSize)));

			if (posterAll.size() > 0) {
				sections.add(posterSection);
				sectionItems.put(posterSection, posterAll);
			}
		}

		if (!hasdata) {
			// runOnUiThread runs the runnable at once when already on the UI thread and posts it
			// there otherwise, so this works whichever thread calls loadItems.
			runOnUiThread(new NoContentRunnable(this));
		}
		return all;
	}

	@Override
	public void onCreate(Bundle icicle) {
		// Resolved before super.onCreate, so conference is already set for anything the base
		// onCreate reaches.
		this.conference = Conference.getConference(getIntent().getStringExtra(
				"eventIdExtra"));
		super.onCreate(icicle);
		posterTitleFormat = String.format("%s %%s", new LabelProvider(conference.getConfig().getLabels()).getLabel(12));
		if (conference.getConfig().hasPresentations()) {
			this.presentationManager = new PresentationManager(getApplicationContext(), conference);
			// The flag word ORs in 2048 only when the config has presentation numbers, plus three
			// fixed high bits; posters use the single constant below instead.
			final int secondLevelFlags = (conference.getConfig().hasPresentationNumbers() ? 2048
					: 0)
					| 0x10000000
					| 0x20000000
					| 0x40000000;
			// Type 1 marks the presentation section and type 3 the poster section; the delete
			// handler switches on these same values.
			presentationSection = new SearchSection(
					1, presentationsTitleFormat,
                    R.layout.content_presentation_row, secondLevelFlags);

		}
		// has posters
		if (conference.getConfig().hasPosters()) {
			this.posterDao = new PosterDao(getApplicationContext());
			final int secondLevelFlags = 805339136;
			posterSection = new SearchSection(
					3, posterTitleFormat,
                    R.layout.content_poster_row, secondLevelFlags);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void showResults(List data) {

		// The adapter reads the same sections list and sectionItems map, so removing a child from
		// sectionItems and invalidating the adapter is enough to drop the row.
		final SearchContentAdapter adapter = new SearchContentAdapter(this,
                sections, sectionItems, ImageLoaderFactory
				.create(0),
				conference, ImageOptionsFactory.create(true, true,
				true));

		ExpandableListView eList = (ExpandableListView) this.getListView();
		eList.setAdapter(adapter);
		
	    SwipeDetector swipeDetector = new SwipeDetector();
        this.getListView().setOnTouchListener(swipeDetector);
        ExpandableListView expandableList = (ExpandableListView) this.getListView();
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// type and item are captured as finals at tap time so the dialog callback acts on
				// the tapped row even though it runs later.
				final int type = sections.get(groupPosition).getType();
				final Object item = sectionItems.get(sections.get(groupPosition)).get(childPosition);
		           AlertDialog alertDialog = new AlertDialog.Builder(SearchContentActivity.this).create();
		           alertDialog.setTitle(getString(R.string.delete_content_confirmation));
		           // Not cancelable, so the dialog closes only through Yes or No.
		           alertDialog.setCancelable(false);
			       alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							switch (type) {
							case 1: // presentations
								new PresentationListItem(
										(PresentationData) item, conference, 0).deleteDownloads();
								// Example: a total of 5000 bytes and an item of 1200 bytes leaves
								// 3800, which is reformatted into the label.
								presentationsSize -= ((PresentationData)item).getFilesize();
								presentationSection.setLabel(String.format(presentationsTitleFormat,
										Formatter.formatShortFileSize(SearchContentActivity.this, presentationsSize)));
								break;
							case 3: // posters
								new PosterListItem(
										(PosterData) item, conference, 0).deleteDownloads();
								postersSize -= ((PosterData)item).getFilesize();
								posterSection.setLabel(String.format(posterTitleFormat,
										Formatter.formatShortFileSize(SearchContentActivity.this, postersSize)));
								break;
							}
							// childPosition is the index at tap time; removing it from the list
							// the adapter reads, then invalidating, redraws the group without that
							// row.
							sectionItems.get(sections.get(groupPosition)).remove(childPosition);
	                     	adapter.notifyDataSetInvalidated();
						}
	                });
	                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {	// Do nothing
	                	}
	                });
	                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

	         		alertDialog.show();
				// Returning false reports the click as not consumed by this listener.
				return false;
			}
        });
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.manage_content_search;
	}

	@Override
	public boolean isSearchEnabled() {
		return false;
	}

	@Override
	public boolean isFilterEnabled() {
		return false;
	}

	@Override
	public boolean isSortEnabled() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position,
			long id) {
	}

}
