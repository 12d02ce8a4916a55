/*
 * Captures presentationId and checkInOption in the callback and passes them, unchanged, to
 * Navigator.openSelfCheckIn with the activity after the camera is granted. A denial shows the
 * camera permission dialog instead.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;

/** Camera permission request that calls the Navigator with a presentation id and a check-in
 * option once granted.
 *
 */
public class ScanWithArgsRequest extends PermissionRequest {

    public ScanWithArgsRequest(final BaseEventActivity activity, final String presentationId, final
    String checkInOption){
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                // Request code 1, the same as every other camera request in this package.
                return 1;
            }

            @Override
            public void onGranted() {
                Navigator.openSelfCheckIn(activity, presentationId, checkInOption);
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();

            }
        });
    }
}
