/*
 * Pings the loaded config's keep-alive address on the IntentService worker thread and only logs
 * whether it answered. A failure is neither retried nor stored, so the next scheduled start is the
 * only follow-up.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.network.FileDownloader;

/**
 * Keeps the venue's internet session alive: requests the config's keep-alive address (iNetKa).
 * Started every five minutes by the background work while the config has one.
 */
public class McLippertChecker extends IntentService {

    public McLippertChecker() {
        super("McLippertChecker");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // With no config yet or an empty address there is nothing to keep alive, so no request is
        // made.
        if (config == null || StringUtils.isEmpty(config.getINetKa())) {
            return;
        }
        boolean reached = FileDownloader.download(config.getINetKa());
        StringUtils.log(String.format("keep-alive %s reached: %s", config.getINetKa(), reached));
    }
}
