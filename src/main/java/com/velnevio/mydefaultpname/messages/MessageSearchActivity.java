/*
 * Lists the account's messages newest first and filters them by search text, the bookmark flag and
 * a read/unread footer. loadItems builds a QueryParams from those filters and keeps the result in
 * the messages field; showResults and onItemClick then read that field by position.
 * Pull-to-refresh starts a data download, and the matching DownloadStatusEvent reruns the search
 * on the UI thread and stops the spinner. Tapping a row opens MessageDetailsActivity with that
 * message's guid.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.event.DownloadStatusEvent;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter.FilterFooterBuilder;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageSearchActivity extends BaseListActivity implements
		SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    @Override
	protected CharSequence getTitleText() {
		return "Messages";
	}    	
	
	@Override
	protected void initViews() {
		new LabelProvider(getConfigInfo().getLabels());

		navMenuHandler = MenuFactory.create(16, getConference());
		((BaseMenu)navMenuHandler).setTitle("Messages");
		BannerBuilder bb = new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(bb.build("Default"));
	}

    @Override
	protected int getLayoutId() {
		return R.layout.message_search;
	}

	ArrayAdapter adapter = null;

	List<MessageData> messages = null;

	MessageStore messageStore = null;

	/**
	 * Set by the footer radio buttons; each value maps to a "viewed" filter in loadItems.
	 */
	int readFilter = 0; // 0 = all, 1 = unread, 2 = read

	@Override
	public List loadItems(CharSequence query) {

		QueryParams qparams = new QueryParams();
		qparams.orderBy("sentUnixTimeStamp DESC");

		if (bookmarkFilterOn) {
			qparams.put("bookmarked", "1");
		}

		if (StringUtils.isNotEmpty(query)) {
			qparams.whereLike("title", query.toString());

			qparams.whereLike("msg", query.toString());
		}

		if (readFilter == 1) {
			qparams.put("viewed", "0");
		} else if (readFilter == 2) {
			qparams.put("viewed", "1");
		}
		
		qparams.put("appClientID", EventScribeApplication
				.getAccountDetails().getAppClientID());
		qparams.put("appEventID", EventScribeApplication
				.getAccountDetails().getAppEventID());
		
		messages = messageStore.query(qparams);

		return messages;
	}

	@Override
	public void showResults(List results) {
        // Uses the messages field filled by loadItems rather than the results argument, so
        // the two must stay the same list.
        setResultsAdapter(adapter = new MessageListAdapter(this,
				R.layout.message_list_row, messages, messageStore, imageCache));

	}

	SwipeRefreshLayout swipeRefresh = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageStore = new MessageStore(this);
		
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
        
		// LinkedHashMap keeps insertion order, so the footer shows All, Unread, Read in that
		// order. Each key and value is the same localized text, which onCheckedChanged compares
		// against.
		Map<String, String> filterLabels = new LinkedHashMap<String, String>(3);
		filterLabels.put(getString(R.string.all), getString(R.string.all));
		filterLabels.put(getString(R.string.unread), getString(R.string.unread));
		filterLabels.put(getString(R.string.read), getString(R.string.read));
		
        	FilterFooterBuilder ffb = new FilterFooterBuilder(this);
		ffb.setStyle(getConfigInfo().getHomeScreenVersion());
		ffb.setButtonColor(getConfigInfo().getNavFgColor());
		ffb.setBackgroundColor(getConfigInfo().getNavBgColor());
		ffb.setCheckedListener(this);
		ffb.setAnchorView(findViewById(R.id.holder));
		ffb.setContainer((ViewGroup)findViewById(R.id.footer_filter_holder));
		ffb.setItems(filterLabels);
		ffb.build().addFooter();
	}

    @Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {

		// position indexes the messages field that loadItems last replaced, which is the list the
		// adapter shows.
		MessageData msgData = messages.get(position);

		Intent intent = new Intent(this, MessageDetailsActivity.class);

		// The guid is passed because MessageStore's id column is guid and the details screen looks
		// it up with findById.
		intent.putExtra("messageId", msgData.getGuid());

		startActivity(intent);

	}

    @Override
	protected void onResume() {
		super.onResume();
	}

    public boolean hasIndex() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public boolean hasBookmarkFilter() {
        return true;
    }

	@Override
    public void onRefresh() {
        // Passes the same status value, 14, that onEvent treats as the end of this refresh.
        Navigator.startDataRetrieval(getConference().getEventId(),
                14);
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// The checked button's tag is compared with the localized labels. A tag that matches none
		// leaves readFilter unchanged, and the search still reruns.
		final String view = (String) group.findViewById(checkedId).getTag();
		
		if(view.equals(getString(R.string.all))){
			readFilter = 0;
		}else if(view.equals(getString(R.string.unread))){
			readFilter = 1;
		}else if(view.equals(getString(R.string.read))){
			readFilter = 2;
		}
		
		performSearch(searchText);
	}
	
	/**
	 * Priority 1 means this handler runs before default-priority subscribers, which is what lets
	 * the cancellation below stop them. All other statuses go to the base class.
	 */
	@Override
	@Subscribe(priority = 1)
    public void onEvent(DownloadStatusEvent evt) {
        if(evt.getStatus() == 14){
            // Delivery of the event to later subscribers is cancelled before the list is refreshed.
            EventBus.getDefault().cancelEventDelivery(evt);
            // performSearch and the refresh spinner touch views, so they are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performSearch(searchText);
                    swipeRefresh.setRefreshing(false);
                }
            });
        }else{
            super.onEvent(evt);
        }

    }
}
