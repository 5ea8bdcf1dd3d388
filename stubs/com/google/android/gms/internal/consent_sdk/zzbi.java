package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import consent.FormDismissedListener;

/**
 * Stand-in for the User Messaging Platform's internal form-loaded listener (zzbi): shows the
 * loaded consent form in the activity. The stand-in's user consents, the form records OBTAINED
 * and closes, and the dismissed listener gets no error.
 */
public final class zzbi {
    public final Activity activity;
    public final FormDismissedListener listener;

    public zzbi(Activity activity, FormDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onConsentFormLoadSuccess() {
        zza.zza(activity).zzb().setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        listener.complete(null);
    }
}
