/*
 * Asks for camera permission and, once granted, starts SimpleScannerActivity with the given
 * presenter id as an extra. A denial shows the activity's camera permission dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

public class SimpleScannerRequest extends PermissionRequest {

    public SimpleScannerRequest(final BaseEventActivity activity, final String presenterId) {
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public void onGranted() {
                Intent i = new Intent(activity, SimpleScannerActivity.class);
                // The id is passed through as given, null included, under the key presenterId.
                i.putExtra("presenterId", presenterId);
                activity.startActivity(i);
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });
    }
}
