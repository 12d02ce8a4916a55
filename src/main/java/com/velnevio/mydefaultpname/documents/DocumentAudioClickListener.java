package com.velnevio.mydefaultpname.documents;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import java.io.File;

class DocumentAudioClickListener implements View.OnClickListener {

    final DocumentDetailsActivity activity;
    final File file;
    final DocumentAssetData asset;

    DocumentAudioClickListener(DocumentDetailsActivity activity, File file, DocumentAssetData asset) {
        this.activity = activity;
        this.file = file;
        this.asset = asset;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "audio/*");
        // startActivity throws ActivityNotFoundException if no app handles the intent, and the
        // view is then not tracked.
        activity.startActivity(intent);
        activity.getReportTracker().trackDocumentAssetViewed(asset);
    }
}
