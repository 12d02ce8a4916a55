/*
 * On click, asks for storage permission and opens the downloaded PDF file only once it is granted.
 * A refusal shows a message instead. The asset view is recorded with the activity's report tracker
 * only when permission is granted.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.nagc2018.R;

import java.io.File;

class DocumentAssetDownloadClickListener implements View.OnClickListener {

    final DocumentDetailsActivity activity;
    final File file;
    final DocumentAssetData asset;

    DocumentAssetDownloadClickListener(DocumentDetailsActivity activity, File file, DocumentAssetData asset) {
        this.activity = activity;
        this.file = file;
        this.asset = asset;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until request() is called on the built request. The callback then runs
        // with the outcome.
        StoragePermissionRequest.create(activity, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Navigator.openPdf(activity, file);
                        activity.getReportTracker().trackDocumentAssetViewed(asset);
                    }

                    @Override
                    public void onDenied() {
                        StringUtils.showMessage(activity, activity.getString(R.string.storage_required_permission_basic));
                    }

                    @Override
                    public int getRequestCode() {
                        // The request code returned here is the one attached to this storage
                        // permission request.
                        return 3;
                    }
                }).request();
    }
}
