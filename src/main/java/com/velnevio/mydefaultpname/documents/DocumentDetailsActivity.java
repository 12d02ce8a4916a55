/*
 * Loads one document from the local database by the id in the intent and shows its title and, if
 * present, its HTML details. It then queries the document's active assets in ascending order and
 * adds one button per asset. Each button gets a click listener chosen from the asset's kind and
 * from whether its file is already in the public Downloads folder. The listener classes do the
 * actual opening. A missing document closes the screen before any view is filled.
 */
package com.velnevio.mydefaultpname.documents;

import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetDao;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.utils.UrlUtils;
import com.velnevio.nagc2018.R;

import java.io.File;
import java.util.List;

/**
 * Shows a document ("documentId") with one button per active asset: a downloaded PDF or MP3 opens
 * from Downloads, an external link in the browser, any other asset by its URL.
 */
public class DocumentDetailsActivity extends BaseEventActivity {

    @Override
    protected void initContent() {
        // The navigation menu handler comes from MenuFactory for this event.
        navMenuHandler = MenuFactory.create(16, getConference());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_details);
        String documentId = getIntent().getStringExtra("documentId");
        DocumentData document = new DocumentDao(getApplicationContext()).findById(documentId);
        // A missing id or an unknown id gives no row. The screen finishes, and return keeps the
        // rest of onCreate from dereferencing null.
        if (document == null) {
            finish();
            return;
        }
        setNavTitle(document.getTitle());
        ((TextView) findViewById(R.id.document_title)).setText(document.getTitle());
        TextView details = (TextView) findViewById(R.id.document_details);
        // Null or empty details hide the view so no blank gap is left. Otherwise the stored HTML
        // is rendered as styled text.
        if (StringUtils.isNotEmpty(document.getDetails())) {
            details.setText(Html.fromHtml(document.getDetails()));
        } else {
            details.setVisibility(View.GONE);
        }

        // Selects only this document's assets whose status equals "Active". The order column is
        // text, so "10" sorts before "2".
        QueryParams params = new QueryParams();
        params.put("documentId", documentId);
        params.put("status", "Active");
        params.orderBy("\"order\""); // quoted: ORDER is an SQL keyword
        params.ascending(true);
        List<DocumentAssetData> assets = new DocumentAssetDao(getApplicationContext()).query(params);
        LinearLayout holder = (LinearLayout) findViewById(R.id.document_assets);
        // Assets are looked up here by the file name that StringUtils.getFileName takes from their
        // URL.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        for (DocumentAssetData asset : assets) {
            Button button = new Button(this);
            // Uses the label when it is non-empty, and otherwise the raw type text; for example,
            // no label with type "pdf" shows "pdf".
            button.setText(StringUtils.isNotEmpty(asset.getLabel()) ? asset.getLabel() : asset.getType());
            File file = new File(downloads, StringUtils.getFileName(asset.getUrl()));
            // The external link test comes first, so a link asset whose URL ends in .pdf still
            // opens as a link. A PDF or MP3 that is not in Downloads yet falls through to the
            // plain URL listener.
            if (asset.isExternalLink()) {
                button.setOnClickListener(new DocumentExternalLinkClickListener(this, asset));
            } else if (asset.isPdf() && file.exists()) {
                button.setOnClickListener(new DocumentAssetDownloadClickListener(this, file, asset));
            } else if (asset.isMp3() && file.exists()) {
                button.setOnClickListener(new DocumentAudioClickListener(this, file, asset));
            } else {
                button.setOnClickListener(new DocumentAssetLinkClickListener(this, asset));
            }
            holder.addView(button);
        }
    }
}
