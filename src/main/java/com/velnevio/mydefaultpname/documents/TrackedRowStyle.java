/*
 * Binds a DocumentData to a row view. It sets the title and the details, lets the ColorStyle
 * colour the title, and calls the tracker the first time each document id is bound. The reported
 * set is the only state. It lives as long as this object and is never cleared, so rebinding a
 * recycled row reports nothing again.
 */
package com.velnevio.mydefaultpname.documents;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.nagc2018.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Fills a document row (title in the title style, details below it) and reports each document
 * as viewed the first time its row is shown.
 */
public class TrackedRowStyle implements ViewBinder<DocumentData, View> {

    private final TileTracker tracker;
    private final ColorStyle titleStyle;
    /**
     * Ids that have already been reported. add returns false for a known id, which is what
     * suppresses repeat reports.
     */
    private final Set<String> reported = new HashSet<String>();

    public TrackedRowStyle(TileTracker tracker, ColorStyle titleStyle) {
        this.tracker = tracker;
        this.titleStyle = titleStyle;
    }

    @Override
    public void bind(DocumentData document, View row, int position) {
        TextView title = (TextView) row.findViewById(R.id.title);
        // Layouts without a title or subtitle view are allowed, and the missing part is skipped.
        if (title != null) {
            title.setText(document.getTitle());
            titleStyle.bind(document, title, position);
        }
        TextView subtitle = (TextView) row.findViewById(R.id.subtitle);
        if (subtitle != null) {
            subtitle.setText(document.getDetails());
            // Null or empty details hide the subtitle, so only the title shows.
            subtitle.setVisibility(TextUtils.isEmpty(document.getDetails()) ? View.GONE : View.VISIBLE);
        }
        // HashSet also holds one null, so the first document with a null id is reported and later
        // documents with a null id are not.
        if (reported.add(document.getId())) {
            tracker.trackDocumentViewed(document);
        }
    }

    @Override
    public void bound(View row) {
        // Reapplies the title colour once the binder has finished the row.
        TextView title = (TextView) row.findViewById(R.id.title);
        if (title != null) {
            titleStyle.bound(title);
        }
    }
}
