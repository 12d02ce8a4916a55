/*
 * Lists the distinct presenter cities for one event and, when a city is tapped, hands the host a
 * new filter restricted to that city. search must run before createAdapter, which wraps the list
 * that search stored. createAdapter must run before openDetails, which reads the tapped entry from
 * that adapter.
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

/**
 * isNested and hasBookmark are not overridden here; the base versions return false for instances
 * of this class.
 */
public class CityFilter extends SpeakerFilter {
  private List<String> cities = null;

  @Override
  public void openDetails(Context from, int item) {
    String city = (String) adapter.getItem(item);
    SpeakerFilter f = (SpeakerFilter) SpeakerFilterFactory.createFilter("0", appEventId);
    params.clear();
    params.put("posterPresenterCity", city);
    f.params = params;
    host.showFilter(f);
  }

  @Override
  public List search(CharSequence text, BaseDao helper, boolean bookmarksOnly) {
    params.clear();
    params.put("appEventID", appEventId);
    if(text != null) {
      params.whereLike("posterPresenterCity", text.toString());
    }
    cities = ((PosterSpeakerDao) helper).getCities(params);
    return cities;
  }

  @Override
  public ListAdapter createAdapter(Context c) {
    adapter = new AlphabetGroupAdapter(c, R.layout.menu_list_row, cities);
    return adapter;
  }
}
