/*
 * Pairs a camera permission request with a callback using request code 1. When access is granted
 * it calls Navigator.openSimpleScanner with the activity, and when it is denied it shows the
 * activity's camera permission dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;

/** Camera permission request that opens a screen through the Navigator once granted.
 *
 */
public class ActivityStartRequest extends PermissionRequest {

    /**
     * The activity is final so the anonymous callback can still reach it when the permission
     * result arrives later.
     */
    public ActivityStartRequest(final BaseEventActivity activity){
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public void onGranted() {
                Navigator.openSimpleScanner(activity);
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });

    }
}
