/*
 * Lists poster presenters for an event and serves as the base that the city, state, country and
 * organization filters extend. Callers set the event id and the listener, then call search, which
 * builds a query in params and loads presenters. createAdapter then wraps those results, and
 * openDetails reads the tapped row from that adapter.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.adapters.PosterPresenterAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.posters.speakers.PosterDataList;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerListItem;
import com.velnevio.nagc2018.R;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;
import java.util.Map;

public class SpeakerFilter implements ListFilter {
 protected String appEventId = null;
 ListAdapter adapter = null;
 FilterListener host = null;
 QueryParams params = new QueryParams();
 private PosterDataList results = null;
 private ImageOptions MEDIUM_IMAGE_OPTIONS = ImageOptionsFactory.create(true, true, true);

  public SpeakerFilter() {
  }

  /**
   * True for any instance that is not a CityFilter; the state, country and organization subclasses
   * override it to return false.
   */
  @Override
  public boolean isNested() {
    return !(this instanceof CityFilter);
  }

  @Override
  public String getLabel(LabelProvider2 c) {
    throw new NullPointerException();
  }

  @Override
  public boolean hasBookmark() {
    return !(this instanceof CityFilter);
  }

  @Override
  public void reset() {
    params.clear();
    // Once the listener is dropped, setListener must be called again before a subclass's
    // openDetails can reach the host.
    host = null;
  }

  @Override
  public void openDetails(Context from, int item) {
    PosterSpeakerListItem ps = ((PosterSpeakerListItem) adapter.getItem(item));
    Navigator.openPosterSpeakerDetails(from, ps.getHarvesterPresenterId());
  }

  @Override
  public List search(CharSequence text, BaseDao helper, boolean bookmarksOnly) {
    // params is not cleared here, so clauses set by setQuery or by a list filter's openDetails,
    // such as a chosen city, stay in force across searches.
    params.put("appEventID", appEventId);
    if(bookmarksOnly) {
      params.put("speakerBookmarked", "1");
    } else {
      params.getFilters().remove("speakerBookmarked");
    }
    // Non-empty text adds the same pattern against every searchable column. Empty or null text
    // removes those columns from the or-like map, so a previous search term stops applying.
    if(StringUtils.isNotEmpty(text)) {
      for(int i = 0; i < PosterSpeakerDao.searchableColumns.length; i++) {
        params.whereLike(PosterSpeakerDao.searchableColumns[i], text.toString());
      }
    } else {
      Map<String, String> clause = params.getOrLikes();
      for(int i = 0; i < PosterSpeakerDao.searchableColumns.length; i++) {
        clause.remove(PosterSpeakerDao.searchableColumns[i]);
      }
    }
    results = ((PosterSpeakerDao) helper).getSpeakers(params);
    return results;
  }

  @Override
  public ListAdapter createAdapter(Context c) {
    // Wraps the results of the most recent search; before any search, results is still null.
    adapter = new PosterPresenterAdapter(c, R.layout.poster_presenter_row, results, 4, 101,
      MEDIUM_IMAGE_OPTIONS);
    return adapter;
  }

  @Override
  public void setListener(FilterListener host) {
    this.host = host;
  }

  @Override
  public void setQuery(QueryParams params) {
    this.params = params;
  }

  public void setAppEventId(String appEventId) {
    this.appEventId = appEventId;
  }
}
