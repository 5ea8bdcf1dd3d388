package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseAnalytics: the app only gets the instance, which starts
 * automatic event collection; the stand-in collects nothing.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
