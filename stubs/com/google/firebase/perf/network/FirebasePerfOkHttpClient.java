/*
 * Stand-in for Firebase Performance Monitoring's OkHttp wrapper
 * (com.google.firebase:firebase-perf, not served by the package registry). The real one times the
 * call for the Firebase console and then runs it; this one only runs it, so callers get the real
 * OkHttp response.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
