/*
 * Lists an event's attendees with a search box and an optional sort footer. The ListFilter in
 * currentFilter runs each search against the repository and builds the results adapter. The
 * footer's radio buttons swap in a new filter from their tag, while showFilter lets a filter show
 * a nested one that the back button returns from. Searches run again on resume and after every
 * filter change.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter.FilterFooterBuilder;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Browse list of attendees on an event.
 */
public class AttendeeSearchActivity extends BaseListActivity implements
		FilterListener, RadioGroup.OnCheckedChangeListener
{
	AttendeeRepository attendeeRepository = null;
	/**
	 * Only this filter has the activity as its listener; showFilter clears the listener on the
	 * filter it replaces.
	 */
	private ListFilter currentFilter = null;
	/**
	 * One level of history: set when a nested filter is shown, cleared when the "0" option is
	 * chosen, and restored on back.
	 */
	private ListFilter previousFilter = null;

	@Override
	protected void initViews()
	{
		LabelProvider2 labelProvider2 =
				new LabelProvider(getConfigInfo().getLabels());

		navMenuHandler = MenuFactory.create(16, getConference());
		((BaseMenu) navMenuHandler).setTitle(
				labelProvider2.getLabel(16));

		BannerBuilder builder =
				new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(builder.build("People"));
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set up before super.onCreate, so loadItems already has a repository and a filter if the
		// base class searches during its own creation.
		attendeeRepository =
				new AttendeeRepository(getApplicationContext());
		currentFilter =
				StringUtils.createAttendeeFilter("0",
						getConference().getEventId(),
						getConference());

		super.onCreate(savedInstanceState);

		// The footer is added only when at least one optional attendee field is enabled in the
		// config. Otherwise the "0" filter created above stays the only one.
		if (getConfigInfo().showAttendeeCity() ||
				getConfigInfo().showAttendeeCountry() ||
				getConfigInfo().showAttendeeOrg() ||
				getConfigInfo().showAttendeeState() ||
				getConfigInfo().showAttendeeSpecialty())
		{
			FilterFooterBuilder builder =
					new FilterFooterBuilder(this);
			builder.setStyle(getConfigInfo().getHomeScreenVersion());
			builder.setButtonColor(getConfigInfo().getNavFgColor());
			builder.setBackgroundColor(getConfigInfo().getNavBgColor());
			builder.setCheckedListener(this);
			builder.setAnchorView(findViewById(R.id.holder));
			builder.setContainer(
					(ViewGroup) findViewById(R.id.default_search_layout));

			LinkedHashMap<String, String> map =
					new LinkedHashMap<String, String>();

			// Pairs of filter tag and label
			ArrayList<String> sourceArray = new ArrayList<>(6);
			// "0" with the name label always comes first, followed by the enabled options in this
			// fixed order; for example, with only org and city enabled the tags are "0", "8", "4".
			sourceArray.add("0");
			sourceArray.add(getString(R.string.nameaz));
			if (getConfigInfo().showAttendeeOrg())
			{
				sourceArray.add("8");
				sourceArray.add(getString(R.string.orgaz));
			}
			if (getConfigInfo().showAttendeeCity())
			{
				sourceArray.add("4");
				sourceArray.add(getString(R.string.city));
			}
			if (getConfigInfo().showAttendeeState())
			{
				sourceArray.add("2");
				sourceArray.add(getString(R.string.state));
			}
			if (getConfigInfo().showAttendeeCountry())
			{
				sourceArray.add("1");
				sourceArray.add(getString(R.string.country));
			}
			if (getConfigInfo().showAttendeeSpecialty())
			{
				sourceArray.add("16");
				sourceArray.add(getString(R.string.specialty));
			}

			// Walks the flat list in steps of two. At each even index i, the trimmed tag at i
			// becomes the key and the trimmed label at i+1 its value. Entries are always added in
			// pairs, so i+1 stays in range, and the LinkedHashMap keeps the order above for the
			// footer.
			int counter = 0;
			try
			{
				while (counter < sourceArray.size())
				{
					if ((counter % 2) == 0)
					{
						map.put(sourceArray.get(counter).trim(),
								sourceArray.get(counter + 1).trim());
					}
					counter++;
				}
			} catch (ArrayIndexOutOfBoundsException e)
			{
			}
			builder.setItems(map);
			builder.build().addFooter();
		}
		// A notice only: the list still shows whatever attendees are already stored.
		if (!EventScribeApplication.getAccountDetails().isAttendeesDownloaded())
		{
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
	}

	public boolean showHeader()
	{
		return true;
	}

	public boolean showFooter()
	{
		return false;
	}

	@Override
	public boolean isSearchEnabled()
	{
		return true;
	}

	@Override
	public List loadItems(CharSequence charSequence)
	{
		// The current filter decides what is searched and how. The base class's bookmarkFilterOn
		// is passed through unchanged.
		return (List) currentFilter.search(charSequence,
				attendeeRepository,
				bookmarkFilterOn);
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id)
	{
		// The position is handed to the current filter, which opens the matching entry from its
		// own results.
		currentFilter.openDetails(this, pos);
	}

	protected boolean showToolbar()
	{
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs the search again on return, so changes saved elsewhere, such as a bookmark toggled
		// on the details screen, show up.
		performSearch(searchText);
	}

	@Override
	public void showFilter(ListFilter f)
	{
		// The old filter is detached before it is kept as the parent, so only the filter on screen
		// reports back.
		currentFilter.setListener(null);
		previousFilter = currentFilter;
		currentFilter = f;
		currentFilter.setListener(this);

		if (currentFilter.hasBookmark())
		{
			showBookmark();
		}
		else
		{
			hideBookmark();
		}

		// The search box is cleared before the new filter's first search.
		clearSearch();
		performSearch(searchText);
	}

	@Override
	public void onBackPressed()
	{
		// Back steps up a level only when the current filter is nested and a parent was saved. In
		// any other case the screen closes.
		if (currentFilter.isNested() && previousFilter != null)
		{
			currentFilter = previousFilter;
			currentFilter.setListener(this);

			performSearch(searchText);
		}
		else
		{
			super.onBackPressed();
		}
	}


	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i)
	{
		// The old filter is reset before it is replaced. The checked button's tag is read as the
		// filter key for createAttendeeFilter.
		currentFilter.reset();
		View radioButton =
				radioGroup.findViewById(i);

		String set = (String) radioButton.getTag();
		currentFilter =
				StringUtils.createAttendeeFilter(set,
						getConference().getEventId(),
						getConference());

		// Choosing "0" drops the saved parent, so the next back press leaves the screen.
		if (set.equals("0"))
		{
			previousFilter = null;
		}
		currentFilter.setListener(this);

		if (currentFilter.hasBookmark())
		{
			showBookmark();
		}
		else
		{
			hideBookmark();
		}

		clearSearch();
		performSearch(searchText);
	}

	@Override
	public void showResults(List results)
	{
		// The adapter is built by the current filter from its own state.
		setResultsAdapter(currentFilter.createAdapter(this));
	}
}
