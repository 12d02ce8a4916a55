/*
 * Lists the distinct presenter countries for one event, narrowed by typed text, and opens a filter
 * limited to the chosen country. search stores the list that createAdapter wraps, so search must
 * run first.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.adapters.AlphabetGroupAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.nagc2018.R;

import java.util.List;

public class CountryFilter extends SpeakerFilter {
  private List<String> countries = null;

  @Override
  public boolean isNested() {
    return false;
  }

  @Override
  public boolean hasBookmark() {
    return false;
  }

  @Override
  public void openDetails(Context from, int item) {
    String country = (String) adapter.getItem(item);
    SpeakerFilter f = (SpeakerFilter) SpeakerFilterFactory.createFilter("0", appEventId);
    // The new filter is given this same params object, so both filters share one QueryParams.
    // Clearing it first drops this filter's event and text clauses, leaving only the country.
    params.clear();
    params.put("country", country);
    f.params = params;
    host.showFilter(f);
  }

  @Override
  public List search(CharSequence text, BaseDao helper, boolean bookmarksOnly) {
    params.clear();
    params.put("appEventID", appEventId);
    // Only null text skips the clause; empty text still adds one.
    if(text != null) {
      params.whereLike("country", text.toString());
    }
    countries = ((PosterSpeakerDao) helper).getCountries(params);
    return countries;
  }

  @Override
  public ListAdapter createAdapter(Context c) {
    adapter = new AlphabetGroupAdapter(c, R.layout.menu_list_row, countries);
    return adapter;
  }

}
