/*
 * Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging). The real
 * one is on the class path but can't be loaded here (it needs Firebase's instance-id and installation
 * libraries and Google's servers); this one, compiled over it, gives the device's push token: one
 * made for this process, as the real one gives one per installation.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        // Always succeeds at once here; the real task can fail, e.g. when offline.
        return Tasks.forResult(token);
    }
}
