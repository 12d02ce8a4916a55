/*
 * On click, builds an account-specific link from the asset's URL and the current account details.
 * Assets marked as external links open in an external viewer; all others go through the
 * link-or-PDF navigator. The view is tracked in both cases.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountLinkBuilder;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.documents2.Navigator;

class DocumentExternalLinkClickListener implements View.OnClickListener {

    final DocumentDetailsActivity activity;
    final DocumentAssetData asset;

    DocumentExternalLinkClickListener(DocumentDetailsActivity activity, DocumentAssetData asset) {
        this.activity = activity;
        this.asset = asset;
    }

    @Override
    public void onClick(View view) {
        AccountDetails details = EventScribeApplication.getAccountDetails();
        String path = asset.getUrl();
        // The asset's URL is passed to the builder as a path, together with the account details.
        final String url = new AccountLinkBuilder(details, path).build();
        if (asset.isExternalLink()) {
            Navigator.openUrlExternal(activity, url);
        } else {
            Navigator.openLinkOrPdf(activity, url);
        }
        activity.getReportTracker().trackDocumentAssetViewed(asset);
    }
}
