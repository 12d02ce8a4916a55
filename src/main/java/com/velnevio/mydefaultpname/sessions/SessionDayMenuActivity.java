/*
 * Lists the conference's distinct session dates, one row each, and opens a follow-up screen for
 * the date the user taps. filterItems reads date and time rows from the DAO and appends a short
 * label and the full date to two parallel lists. onItemClick maps the tapped position back to the
 * full date through that shared ordering. With super sessions configured, the date goes to the
 * super session menu; otherwise it becomes a search parameter.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionDayMenuActivity extends BaseRecyclerActivity<String> {

  private RecyclerViewAdapter adapter = null;

  private List<String> dateLabels = new ArrayList<>();
  /**
   * Holds the full date strings in the same order as dateLabels, so index i of one matches index i
   * of the other. It also serves as the duplicate check.
   */
  private volatile List<String> seenDates = new ArrayList<String>();

  @Override
  protected void initContent() {
    navMenuHandler = MenuFactory.create(16, getConference());
    // The title comes from configuration, and the cast requires the factory's result to be a
    // BaseMenu.
    String title = getConfigInfo().getLabelSearchByDay();
    ((BaseMenu) navMenuHandler).setTitle(title);

    BannerBuilder builder =
        new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());
    setBannerDisplayer(builder.build("Presentations"));
  }

  @Override
  public List<String> filterItems(CharSequence seq) {
    // query the dao
    SessionDataDao dao = new SessionDataDao(getApplicationContext(), getConference());
    List<SessionData> dateAndTimes = dao.queryDatesAndTimes();

    // load them into a collection
    for (SessionData data : dateAndTimes) {
      // check for null
      String dataDate = data.getDate();
      // Rows with no date add nothing to either list.
      if (dataDate == null) {
        continue;
      }

      // Duplicates are checked on the full date, so several time rows on one date give a single
      // label. Neither list is ever cleared, so calling this again only appends dates not yet
      // seen.
      if (!seenDates.contains(dataDate)) {
        dateLabels.add(data.getDateNoYear());
        seenDates.add(dataDate);
      }
    }

    return dateLabels;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This is only a notice: the screen still builds from whatever data is present.
    if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
      Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.",
          Toast.LENGTH_LONG).show();
    }
    setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // load the date that was selected from the array
    // that was loaded from the database
    String date = seenDates.get(position);

    // The position indexes seenDates because labels were added in step with it.
    if (getConfigInfo().hasSuperSessions()) {
      Intent intent = new Intent(this, SuperSessionMenuActivity.class);
      intent.putExtra("dateExtra", date);
      startActivity(intent);
    } else {
      // Without super sessions, the date is passed to the search screen under the key "date".
      HashMap<String, String> hm = new HashMap<String, String>();
      hm.put("date", date);

      Navigator.openSearchWithParams(this, 10, hm);
    }
  }

  @Override
  public void displayItems(List<String> items) {
    RecyclerDecoration binder = new RecyclerDecoration();

    RecyclerAdapterBuilder<String> recyclerBuilder = new RecyclerAdapterBuilder<>();
    recyclerBuilder.setItems(items);
    recyclerBuilder.setTitleBinder(binder);
    recyclerBuilder.setLayout(R.layout.recycler_title_row);
    adapter = recyclerBuilder.build(this);
    // Each call builds a new adapter and replaces the previous one on the recycler view.
    getRecyclerView().setAdapter(adapter);
  }

  @Override
  public boolean hasBookmarkFilter() {
    // Both this and the search box override turn off list controls the base screen would otherwise
    // offer.
    return false;
  }

  @Override
  public boolean hasSearchBox() {
    return false;
  }
}
