/*
 * Shows the distinct days on which matching presentations fall and opens a presentation search for
 * the tapped day. onCreate reads optional schedule codes from the launching intent. filterItems
 * then scans every presentation from the PresentationManager, collecting one label per display
 * date together with its raw date. displayItems shows the labels, and onItemClick maps the tapped
 * position back to the raw date.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Activity that allows browsing presentations by date.
 */
public class PresentationBrowseByDateActivity extends
  BaseRecyclerActivity<String> {
	public static final int DEFAULT_INDEX = 0;

	/** Adapter managing list. */
	private RecyclerViewAdapter adapter = null;
	/** Display labels for dates with presentations. */
	private List<String> dateLabels = new ArrayList<String>();
	/** Dates corresponding to labels. */
	private volatile ArrayList<String> dates = new ArrayList<String>();
	/** Filter codes. */
	private String scheduleCodeApp = null;
	/** Filter codes. */
	private String scheduleCode2 = null;
	/** The presentation manager for searching presentations. */
	private PresentationManager loader = null;

  @Override
  protected void initContent() {

      navMenuHandler = MenuFactory.create(16,
          getConference());
      ((BaseMenu) navMenuHandler).setTitle(getConfigInfo().getLabelSearchByDay());
      setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(),
          imageCache, getReportTracker()).build("Presentations"));
  }

	@Override
	public List<String> filterItems(CharSequence text) {
		// Each code string may hold several codes joined by "@@@"; for example "A@@@B" becomes
		// ["A", "B"]. A null or empty string leaves the list empty, which turns that check off.
		List<String> scheduleCodeAppList = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCodeApp)) {
			scheduleCodeAppList = Arrays.asList(scheduleCodeApp.split("@@@"));
		}

		List<String> scheduleCode2List = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCode2)) {
			scheduleCode2List = Arrays.asList(scheduleCode2.split("@@@"));
		}

		for (Presentation p : loader.getPresentations()) {
		    // A presentation whose second schedule code is not in the list is skipped, but only
		    // when a list was given.
		    if (scheduleCode2List.size() > 0
		        && !scheduleCode2List.contains(p.getScheduleCode2())) {
		      continue;
		    }

        // Presentations whose app schedule code appears among the configured private build codes
        // are always left out, even if they match the requested codes.
        if (p.getScheduleCodeApp() != null && Arrays.asList(getConfigInfo().getPrivateBuildCode())
          .contains(p.getScheduleCodeApp())) {
          Log.d("PresBBDate", "Caught " + p.getTitle());
          continue;
        }
        if ((scheduleCodeAppList.size() > 0 && !scheduleCodeAppList.contains(p
          .getScheduleCodeApp()))) {
          continue;
        }

        // Deduplicates by display label. dateLabels is not cleared between calls, so a repeated
        // call adds only days not already present.
        if (dateLabels.contains(p.getDisplayDate())) {
          continue;
        }

        // Both lists grow together here, keeping index i of dateLabels and dates on the same day,
        // which onItemClick relies on.
        dateLabels.add(p.getDisplayDate());
        dates.add(p.getDate());
      }

		// The warning goes through runOnUiThread so the toast is shown on the UI thread whichever
		// thread runs filterItems.
		if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(PresentationBrowseByDateActivity.this,
					    "Event Information is still being downloaded.  Please be patient.",
					    Toast.LENGTH_LONG).show();
				}
			});
		}

		return dateLabels;
	}

  @Override
  public boolean hasBookmarkFilter() {
      return false;
  }

  @Override
  public boolean hasSearchBox() {
      return false;
  }

  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new PresentationManager(getApplicationContext(), getConference());
		// The intent must carry a "bundle" extra. An empty bundle leaves both codes null, so
		// filterItems applies no code filtering.
		Bundle bun = getIntent().getBundleExtra("bundle");
		if (!bun.isEmpty()) {
			scheduleCodeApp = bun.getString("scheduleCodeApp");
			scheduleCode2 = bun.getString("scheduleCode2");
		}
    setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	}

	@Override
	public void onItemClick(AdapterView<?> av, View arg1, int position, long id) {
		Bundle b = new Bundle();
		b.putString("date", dates.get(position));
		// Codes are forwarded only when set, so the search applies the same restriction as this
		// list.
		if (StringUtils.isNotEmpty(scheduleCode2)) {
		  b.putString("scheduleCode2", scheduleCode2);
		}
    if (StringUtils.isNotEmpty(scheduleCodeApp)) {
      b.putString("scheduleCodeApp", scheduleCodeApp);
    }
		b.putInt("searchOption", 10);

		Navigator.openPresentationSearch(this, b);
	}

  @Override
  public void displayItems(List<String> labels) {
      RecyclerDecoration rd = new RecyclerDecoration();
      RecyclerAdapterBuilder<Object> b = new RecyclerAdapterBuilder<Object>();
      b.setItems(labels);
      b.setTitleBinder(rd);
      b.setLayout(R.layout.recycler_title_row);
      b.setOnItemClickListener(this);
      adapter = b.build(this);
      
      getRecyclerView().setAdapter(adapter);
  }
}
