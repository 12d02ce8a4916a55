/*
 * Implements ScanResultHandler with an empty body, so handing it a scan has no effect.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

public class NoOpScanHandler implements ScanResultHandler {
    @Override
    public void handle(Context context, String value, Conference conf) {
        // Simply return
    }
}
