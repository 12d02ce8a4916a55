/*
 * Camera request built on PermissionRequest's BaseActivity constructor, so it goes through that
 * activity's requestAppPermissions. When granted, it starts JanusQrScannerActivity with no extras;
 * when denied, it shows the camera permission dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;

public class JanusQrScanRequest extends PermissionRequest {

    public JanusQrScanRequest(final BaseActivity activity) {
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                // Request code 1, shared with the BaseEventActivity camera requests.
                return 1;
            }

            @Override
            public void onGranted() {
                Intent i = new Intent(activity, JanusQrScannerActivity.class);
                activity.startActivity(i);
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });
    }
}
