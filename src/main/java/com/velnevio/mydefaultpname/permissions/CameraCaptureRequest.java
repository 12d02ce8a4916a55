/*
 * Once the camera is granted, launches a camera activity for result, aiming it at a new
 * timestamped JPEG in a subfolder of the public Pictures directory. A toast is shown instead when
 * no camera is present or the folder can't be used. The target Uri is put on the intent and also
 * stored in the static ActivityResultHandler.pendingImageUri before the activity starts. A denial
 * shows the camera permission dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.utils.ActivityResultHandler;
import com.desmond.squarecamera.CameraActivity;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraCaptureRequest extends PermissionRequest {

    public CameraCaptureRequest(final BaseEventActivity activity) {
        super(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {

            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public void onGranted() {
                if (StringUtils.hasCamera()) {

                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);

                    Uri imageUri;
                    File imageFile = null;
                    File imagePath = new File(Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_PICTURES), "EventScribe");
                    // exists() is checked first because mkdirs() returns false for a folder that
                    // is already there; if the folder neither exists nor can be made, imageFile
                    // stays null.
                    if (imagePath.exists() || imagePath.mkdirs()) {
                        String timeStamp;
                        // Pattern gives eight date digits, an underscore, then six time digits,
                        // e.g. 140509 for 14:05:09, using the default locale and time zone.
                        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        imageFile = new File(ImageOptionsFactory.concat(
                                new StringBuilder().append(imagePath.getPath()), File
                                        .separator, "IMG_", timeStamp, ".jpg"));
                    }
                    if (imageFile != null) {
                        imageUri = Uri.fromFile(imageFile);
                    } else {
                        imageUri = null;
                    }
                    // imageUri is null only when the folder could not be used, so the camera is
                    // not started in that case.
                    if (null == imageUri) {
                        Toast.makeText(activity,
                                "There was an issue accessing your image directory.  Please make sure your SD Card is not mounted to your computer or try again later. Also ensure this app has permission to use device storage.",
                                Toast.LENGTH_LONG).show();
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // Set before the camera starts, overwriting any Uri left from an earlier
                        // capture.
                        ActivityResultHandler.pendingImageUri = imageUri;
                        // The result comes back to the activity's onActivityResult under request
                        // code 5.
                        activity.startActivityForResult(intent, 5);
                    }

                } else {
                    // Shown when StringUtils.hasCamera() returns false, even though camera
                    // permission was granted.
                    Toast.makeText(activity, "No camera detected.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onDenied() {
                activity.showCameraPermissionDialog();
            }
        });
    }
}
