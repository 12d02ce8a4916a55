/*
 * On click, opens the asset's URL unchanged in an external viewer and then records the asset view.
 * Unlike the external-link listener, it adds no account details to the URL.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.documents2.Navigator;

class DocumentAssetLinkClickListener implements View.OnClickListener {

    final DocumentDetailsActivity activity;
    final DocumentAssetData asset;

    DocumentAssetLinkClickListener(DocumentDetailsActivity activity, DocumentAssetData asset) {
        this.activity = activity;
        this.asset = asset;
    }

    @Override
    public void onClick(View view) {
        Navigator.openUrlExternal(activity, asset.getUrl());
        activity.getReportTracker().trackDocumentAssetViewed(asset);
    }
}
