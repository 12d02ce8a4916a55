/*
 * Asks for camera permission through the BaseEventActivity path. When granted, it starts
 * LoginScannerActivity with no extras; when denied, it shows the activity's camera permission
 * dialog. It uses request code 1.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;

public class LoginScannerRequest extends PermissionRequest {

    public LoginScannerRequest(final BaseEventActivity activity) {
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public void onGranted() {
                activity.startActivity(new Intent(activity, LoginScannerActivity.class));
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });
    }
}
