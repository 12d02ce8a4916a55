/*
 * Lists the distinct presenter organizations for one event, narrowed by typed text, and turns a
 * tap into a new filter limited to that organization. search fills the list that createAdapter
 * wraps, and openDetails reads the tapped entry from that adapter, so calls must follow that
 * order.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.adapters.AlphabetGroupAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.nagc2018.R;

import java.util.List;

public class OrganizationFilter extends SpeakerFilter {
  private List<String> organizations = null;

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
    String org = (String) adapter.getItem(item);
    SpeakerFilter f = (SpeakerFilter) SpeakerFilterFactory.createFilter("0", appEventId);
    // Unlike the city, state and country filters, this builds a fresh QueryParams, so this
    // filter's own event and text clauses stay intact.
    QueryParams qP = new QueryParams();
    qP.put("posterPresenterOrganization", org);
    f.params = qP;
    host.showFilter(f);
  }

  @Override
  public List search(CharSequence text, BaseDao helper, boolean bookmarksOnly) {
    params.clear();
    params.put("appEventID", appEventId);
    if(text != null) {
      params.whereLike("posterPresenterOrganization", text.toString());
    }
    organizations = ((PosterSpeakerDao) helper).getOrganizations(params);
    return organizations;
  }

  @Override
  public ListAdapter createAdapter(Context c) {
    adapter = new AlphabetGroupAdapter(c, R.layout.menu_list_row, organizations);
    return adapter;
  }
}
