/*
 * Offers two constructors, one taking a BaseActivity and one a BaseEventActivity, which pick the
 * PermissionRequest path that runs the camera request; their callbacks behave the same. On grant,
 * the value is stored in the static ActivityResultHandler.pendingValue and then
 * Navigator.openForResult is called with code 6. On denial, the camera permission dialog is shown.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.utils.ActivityResultHandler;

public class StoredValueRequest extends PermissionRequest {

    public StoredValueRequest(final BaseActivity activity, final String value) {
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public void onGranted() {
                // Set before the screen opens, replacing any value still stored from an earlier
                // grant.
                ActivityResultHandler.pendingValue = value;
                Navigator.openForResult(activity, 6);
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });
    }

    /**
     * Same behavior as the constructor above, but routed through PermissionRequest's
     * BaseEventActivity path.
     */
    public StoredValueRequest(final BaseEventActivity activity, final String value) {
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public void onGranted() {
                // Assigned before openForResult, in the same order as the BaseActivity variant.
                ActivityResultHandler.pendingValue = value;
                Navigator.openForResult(activity, 6);

            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });
    }
}
