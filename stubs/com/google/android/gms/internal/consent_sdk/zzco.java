package com.google.android.gms.internal.consent_sdk;

import android.os.Looper;

/**
 * Stand-in for the User Messaging Platform's internal thread check (zzco): form work must run on
 * the main thread.
 */
public final class zzco {
    public static void zza() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method is not called on the main thread");
        }
    }
}
