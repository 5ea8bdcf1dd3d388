package com.google.android.gms.internal.consent_sdk;

/**
 * Stand-in for the User Messaging Platform's internal consent form manager (zzbk). The stand-in's
 * form always loads, so onLoaded is told and onFailed never is.
 */
public final class zzbk {
    /** Loads the consent form. */
    public void zzb(zzbi onLoaded, zzbj onFailed) {
        onLoaded.onConsentFormLoadSuccess();
    }
}
