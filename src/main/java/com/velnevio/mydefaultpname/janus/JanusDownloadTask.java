/*
 * Downloads the Janus json through Retrofit as a required callback step. When a body arrives, it
 * replaces the cached copy through JanusDataManager. The result is true whenever a json is stored
 * afterwards, so an empty response still succeeds if an older cache exists. Only an IOException
 * returns false directly.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import com.velnevio.mydefaultpname.di.NetworkModule;
import com.velnevio.mydefaultpname.network.NetworkCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;

public class JanusDownloadTask implements NetworkCallback {

    private final JanusDataManager janusDataManager;

    JanusDownloadTask(JanusDataManager janusDataManager) {
        this.janusDataManager = janusDataManager;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean execute() {
        String baseUrl = "https://www.events-app.example/";
        Retrofit retrofit = NetworkModule.createRetrofit(baseUrl);

        // get janus Json
        String userAgent = "GM-10-12-2021";
        String os = "android";
        String cid = "8136";
        // Call.execute is synchronous, so execute blocks its calling thread until the response
        // arrives.
        Call<JanusJson> janusJsonCall = retrofit.create(JanusRester.class)
                .getJanusJson(userAgent, os, cid);

        JanusJson janusJson;
        try {
            janusJson = janusJsonCall.execute().body();
            if (janusJson != null) {
                // clear out janus cache only if json is available from network request
                janusDataManager.refreshJanusData();
                janusDataManager.saveJanusJson(janusJson);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("download", e.getMessage());
            return false;
        }

        return janusDataManager.loadJanusJson() != null;
    }
}
