/*
 * Asks for camera permission and, once granted, opens CheckInScannerActivity. The intent carries a
 * title string, the given presentation id and check-in option, and a checkInMode of 0. A denial
 * shows the activity's camera permission dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.nagc2018.R;

public class CheckInScannerRequest extends PermissionRequest {

    /**
     * presentationId and checkInOption are final so the callback can capture them; they are passed
     * into the intent unchanged, nulls included.
     */
    public CheckInScannerRequest(final BaseEventActivity activity, final String presentationId, final
    String checkInOption) {
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                // Same request code 1 as the other camera requests, such as CameraCaptureRequest.
                return 1;
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(activity, CheckInScannerActivity.class);
                // The title is read from a string resource when permission is granted, not when
                // the request is built.
                intent.putExtra("titleExtra", activity.getString(R.string
                        .attendee_check_in_scanner));
                intent.putExtra("presentationIDExtra", presentationId);
                intent.putExtra("checkInOption", checkInOption);
                intent.putExtra("checkInMode", 0);
                activity.startActivity(intent);
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });
    }
}
