/*
 * Once the camera is granted, calls Navigator.openForResult with the activity and code 2; a denial
 * shows the camera permission dialog. The permission request itself uses code 1, like the other
 * camera requests.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;

public class QrScanRequest extends PermissionRequest {

    public QrScanRequest(final BaseEventActivity activity) {
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public void onGranted() {
                Navigator.openForResult(activity, 2);
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });
    }
}
