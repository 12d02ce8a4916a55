/*
 * Lists the event's info pages for the signed-in account's client and event, and opens each one
 * according to its type. loadItems queries the pages and wraps each with a fixed icon. showResults
 * keeps the list in items and builds InfoAdapter over it, and onItemClick indexes that same list
 * by position. Type 0 shows the page's HTML in AboutEventActivity and type 1 opens the sponsor
 * booth search. Type 2 opens a URL, first checking the public Downloads folder for an already
 * saved file when the URL is downloadable.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.pages.PageRepository;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays several different actions that provide useful information about
 * an event. Can send the app user to a local activity like our 'Booth Search'
 * activity or provide a link to a webpage that can access by our
 * 'AboutEventActivity' class. These actions are known as "Pages".
 *
 */
public class EventInfoActivity extends BaseListActivity {

    public static final int NO_ACTION = 0;

    /**
     * Created in onCreate after super.onCreate; loadItems queries it.
     */
    PageRepository pageRepository = null;

    /**
     * Set by showResults; onItemClick reads it by position, so it must hold the list currently
     * shown.
     */
    ArrayList<InfoItem> items = null;

    private BaseAdapter adapter = null;

    @Override
    protected CharSequence getTitleText() {
        return new LabelProvider(getConfigInfo().getLabels()).getLabel(13);
    }

    @Override
    protected void initViews() {
        // Build navigation
        navMenuHandler = MenuFactory.create(16, getConference());

        ((BaseMenu) navMenuHandler).setTitle("Event Info");

        setBannerDisplayer(new BannerBuilder(EventScribeApplication.getContainerInfo(), imageCache).build("More Info"));

    }

    @Override
    public List loadItems(CharSequence filter) {
        ArrayList<InfoItem> views = new ArrayList<InfoItem>();
        QueryParams params = new QueryParams();
        // Pages are scoped to the client and event IDs in the current account details.
        params.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        List<PageData> pages = pageRepository
                .query(params);
        for (PageData alo : pages) {
            // Every page gets the same icon resource.
            final InfoItem mii = new InfoItem(alo,
                                              R.drawable.gemmoreinfo);

            views.add(mii);
        }

        return views;
    }

    /**
     * Pairs a page with the drawable resource id shown beside its label.
     */
    private class InfoItem {
        PageData page;
        int iconRes;

        public InfoItem(PageData page, int iconRes) {
            this.page = page;
            this.iconRes = iconRes;
        }
    }

    /* End BaseListLifecycle Methods */

    /* Android Lifecycle Methods */
    // ==============================================


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getConference();

        pageRepository = new PageRepository(this);

    }

    /* End Android Lifecycle Methods */

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        // Types are compared as strings; a type other than 0, 1 or 2 does nothing.
        if (items.get(position).page.getType().equals("0")) {
            Intent myIf = new Intent(this, AboutEventActivity.class);
            myIf.putExtra("about_event_html", items.get(position).page.getInfo());
            startActivity(myIf);
        } else if (items.get(position).page.getType().equals("2")) {
            final String url = items.get(position).page.getInfo();

            // Downloadable URLs need storage permission before the Downloads folder can be
            // checked; other URLs open straight away.
            if (StringUtils.isDownloadable(url)) {
                StoragePermissionRequest.create(this, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        final File dirPath = Environment.
                                                            getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        // The file name taken from the URL is looked up in the public Downloads
                        // directory. A file already there opens as a PDF; otherwise the URL opens
                        // externally.
                        String fileName = StringUtils.getFileName(url);
                        File pdfFile = new File(dirPath, fileName);
                        if (pdfFile.exists()) {
                            //open file
                            Navigator.openPdf(EventInfoActivity.this, pdfFile);
                        } else {
                            Navigator.openUrlExternal(EventInfoActivity.this, url);
                        }
                    }

                    @Override
                    public void onDenied() {
                        // Denial only shows a message, and the URL is not opened.
                        StringUtils.showMessage(EventInfoActivity.this, getString(R.string.storage_required_permission_basic));
                    }

                    @Override
                    public int getRequestCode() {
                        return 3;
                    }
                }).request();
            } else {
                Navigator.openUrlExternal(this, url);
            }
        } else if (items.get(position).page.getType().equals("1")) {
            Intent intent = new Intent(this, BoothSearchActivity.class);
            // Opens booth search in sponsor mode.
            intent.putExtra("isSponsors", true);
            startActivity(intent);
        }
    }


    @Override
    public void showResults(List content) {
        // The cast holds because loadItems always builds an ArrayList.
        items = (ArrayList<InfoItem>) content;
        adapter = new InfoAdapter(content);
        setResultsAdapter(adapter);
    }

    class InfoAdapter extends BaseAdapter {

        String drawablePrefix = "drawable://";

        ArrayList<InfoItem> items;

        public InfoAdapter(List content) {
            this.items = (ArrayList<InfoItem>) content;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {

            View row = convertView;
            ViewHolder holder;
            // Rows are inflated once and then recycled; the ViewHolder stored in the tag avoids
            // repeated findViewById calls on reuse.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.more_info_row, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) row.findViewById(R.id.list_content);
                holder.icon = (ImageView) row.findViewById(R.id.list_icon);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.label.setText(items.get(position).page.getLabel());

            imageCache.displayImage(holder.icon, drawablePrefix + items.get(position).iconRes);

            return row;
        }

        private class ViewHolder {
            public TextView label;
            public ImageView icon;
        }

    }



    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isHomeEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
