/*
 * Stand-in for Firebase Performance Monitoring's URLConnection wrapper
 * (com.google.firebase:firebase-perf, not served by the package registry). The real one times the
 * request for the Firebase console; this one passes straight through to java.net.URL.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
