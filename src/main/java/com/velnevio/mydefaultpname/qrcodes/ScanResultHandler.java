/*
 * Contract for acting on one scanned QR text within a conference.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

public interface ScanResultHandler {
    void handle(Context context, String value, Conference conf);
}
