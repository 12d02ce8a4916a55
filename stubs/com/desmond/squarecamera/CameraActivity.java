package com.desmond.squarecamera;

import android.app.Activity;

/**
 * Stand-in for SquareCamera's CameraActivity (com.desmond:squarecamera is not served by Maven
 * Central): this host has no camera, so the screen shows no preview. Back cancels, as with the
 * real camera; the start command's pick:FILE step stands for the shutter (FILE is written to the
 * caller's MediaStore.EXTRA_OUTPUT and the screen ends with RESULT_OK).
 */
public class CameraActivity extends Activity {
}
