/*
 * Lists distinct presenter states for one event, narrowed by typed text, and on a tap hands the
 * host a new filter restricted to that state. search must precede createAdapter, which wraps the
 * list that search stored.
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

public class StateFilter extends SpeakerFilter {
  private List<String> states = null;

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
    String state = (String) adapter.getItem(item);
    SpeakerFilter f = (SpeakerFilter) SpeakerFilterFactory.createFilter("0", appEventId);
    // Clearing this object and then passing it on means the new filter and this one share a single
    // QueryParams that holds only the state clause.
    params.clear();
    params.put("posterPresenterState", state);
    f.params = params;
    host.showFilter(f);
  }

  @Override
  public List search(CharSequence text, BaseDao helper, boolean bookmarksOnly) {
    params.clear();
    params.put("appEventID", appEventId);
    // Null text skips the clause; empty text still adds one.
    if(text != null) {
      params.whereLike("posterPresenterState", text.toString());
    }
    states = ((PosterSpeakerDao) helper).getStates(params);
    return states;
  }

  @Override
  public ListAdapter createAdapter(Context c) {
    adapter = new AlphabetGroupAdapter(c, R.layout.menu_list_row, states);
    return adapter;
  }

}
