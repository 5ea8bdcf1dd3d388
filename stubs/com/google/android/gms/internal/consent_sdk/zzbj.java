package com.google.android.gms.internal.consent_sdk;

import consent.FormDismissedListener;

/**
 * Stand-in for the User Messaging Platform's internal form-load-failed listener (zzbj). The
 * stand-in's form always loads, so it is never told of a failure.
 */
public final class zzbj {
    public zzbj(FormDismissedListener listener) {
    }
}
