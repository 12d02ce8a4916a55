/*
 * Lists the conference's active documents in a searchable recycler view with group headers and a
 * bookmark filter. filterItems queries by client, event, optional build code, bookmark flag and
 * search text, then sorts by group and order. displayItems builds the adapter, bookmark binding
 * and section headers from that list. onItemClick opens the details screen for the tapped row.
 * onCreate creates the DAO and header decoration that both methods use, and reads colours from the
 * event's document list settings.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.mydefaultpname.bookmarks.BookmarkAdapter;
import com.velnevio.nagc2018.R;

import java.util.Collections;
import java.util.List;

public class DocumentSearchActivity extends BaseRecyclerActivity<DocumentData> {

    private DocumentDao documentDao = null;
    private RecyclerViewAdapter recyclerAdapter = null;
    private List<DocumentData> documents = null;
    /**
     * ARGB defaults, kept when the settings are missing or their values fail to parse.
     */
    private int headerBackgroundColor = 0xFF000000;
    private int headerTextColor = 0xFFFFFFFF;
    private int titleTextColor = 0xFFFFFFFF;

    private ImageOptions imageOptions;
    private RelativeLayout searchLayout;
    private RecyclerHeaderDecoration headerDecoration;

    /**
     * Item images are set to be cached both in memory and on disk.
     */
    public DocumentSearchActivity() {
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
        searchLayout = null;
        headerDecoration = null;
    }

    @Override
    protected void initContent() {
        navMenuHandler = MenuFactory.create(16, getConference());
        setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), this.imageCache, this.getReportTracker()).build("Default"));
    }

    @Override
    public List<DocumentData> filterItems(CharSequence filter) {
        QueryParams params = new QueryParams();
        params.put("appClientID", getConference().getClientId());
        params.put("appEventID", getConference().getEventId());
        // The build code comes from the launching intent; when it is absent, documents of every
        // build code are listed.
        String buildCodeExtra = getIntent().getStringExtra("buildCodeExtra");
        if (StringUtils.isNotEmpty(buildCodeExtra)) {
            params.put("buildCode", buildCodeExtra);
        }
        // Only documents whose status is Active are shown.
        params.put("status", "Active");
        if (bookmarkFilterOn == true) {
            // "1" is the stored bookmarked value matched when the bookmark filter is on.
            params.put("bookmarked", "1");
        }
        // A non-empty search text adds like-matches on title, details and group; an empty filter
        // skips all three.
        if (StringUtils.isNotEmpty(filter)) {
            params.whereLike("title", filter.toString());
            params.whereLike("details", filter.toString());
            params.whereLike("group", filter.toString());
        }
        // The sorted result is kept in the field, so onItemClick indexes into the most recent
        // filtered list.
        documents = documentDao.query(params);
        Collections.sort(documents, new DocumentOrderComparator());
        return documents;
    }

    @Override
    public boolean hasBookmarkFilter() {
        return true;
    }

    @Override
    public boolean hasSearchBox() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        documentDao = new DocumentDao(getApplicationContext());

        searchLayout = (RelativeLayout) findViewById(R.id.default_search_layout);


        EventJson eventJson = getConfigInfo().getEventJson();
        if (eventJson != null && eventJson.getDocumentListSettings() != null) {
            DocumentListSettings documentListSettings = eventJson.getDocumentListSettings();
            if (StringUtils.isNotEmpty(documentListSettings.getBackgroundColor())) {
                // An unparsable list background colour falls back to fully transparent.
                searchLayout.setBackground(new ColorDrawable(StringUtils.parseColor(documentListSettings.getBackgroundColor(), 0x00000000)));
            }

            headerBackgroundColor = StringUtils.parseColor(
                    documentListSettings.getHeaderBackgroundColor(), headerBackgroundColor);
            headerTextColor = StringUtils.parseColor(
                    documentListSettings.getHeaderTextColor(), headerTextColor);
            // Unlike the header colours, the title colour falls back to opaque black rather than
            // to its field's current value.
            titleTextColor = StringUtils.parseColor(
                    documentListSettings.getTitleTextColor(), 0xFF000000);

            // The search filter text colour falls back to opaque white.
            setFilterTextColor(StringUtils.parseColor(documentListSettings.getForegroundColor(), 0xFFFFFFFF));
        }

        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getRecyclerView().setLayoutManager(getLayoutManager());

        // The decoration is created once here; displayItems only updates its sections, so onCreate
        // must run before items are displayed.
        headerDecoration = new RecyclerHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true, headerBackgroundColor, headerTextColor);
        getRecyclerView().addItemDecoration(headerDecoration);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

        // The position indexes the last list from filterItems, so it matches only while the
        // adapter shows that same list.
        DocumentData document = documents.get(position);
        getReportTracker().trackDocumentTapped(document);
        String documentId = document.getId();
        Intent documentDetails = new Intent(this, DocumentDetailsActivity.class);
        // Only the document id is passed to the details screen, under the documentId extra.
        documentDetails.putExtra("documentId", documentId);
        startActivity(documentDetails);
    }

    @Override
    public void displayItems(List<DocumentData> items) {

        // Each row title uses the configured title colour, and the style is given the report
        // tracker.
        TrackedRowStyle rowStyle = new TrackedRowStyle(getReportTracker(), new ColorStyle(titleTextColor));

        // The bookmark adapter gets a factory that wraps each document with the shared DAO. The
        // row binder then sets this adapter as every bookmark icon's click listener.
        BookmarkAdapter<DocumentData> bookmarkAdapter = new BookmarkAdapter<DocumentData>(
                new BookmarkableDocumentFactory(documentDao), imageCache, imageOptions, this);
        DocumentRowBinder rowBinder = new DocumentRowBinder(imageCache, bookmarkAdapter);

        RecyclerAdapterBuilder<DocumentData> builder = new RecyclerAdapterBuilder<DocumentData>();
        builder.setItems(items);
        builder.setRowMapper(rowStyle);
        builder.setOnItemClickListener(this);
        builder.setLayout(R.layout.document_row);
        builder.setBookmarkBinder(rowBinder);
        recyclerAdapter = builder.build(this);

        // filterItems sorts by group first, so rows with the same group are adjacent when the
        // sections are built from group text.
        SectionIndexer<DocumentData> index = new SectionIndexer<DocumentData>(items, new SectionIndexer.HeaderTextProvider<DocumentData>() {
            @Override
            public CharSequence call(DocumentData item) {
                return item.getGroup();
            }
        });

        headerDecoration.setSections(index.getSections());

        // A new adapter replaces the old one each time items are displayed.
        getRecyclerView().setAdapter(recyclerAdapter);
    }
}
