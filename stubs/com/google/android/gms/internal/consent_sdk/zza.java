package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

/**
 * Stand-in for the User Messaging Platform's internal component access (zza): the consent
 * information and the consent form manager for a context.
 */
public final class zza {
    public final Context context;

    public zza(Context context) {
        this.context = context;
    }

    public static zza zza(Context context) {
        return new zza(context);
    }

    /** The consent information. */
    public ConsentInformation zzb() {
        return new ConsentInformation(context);
    }

    /** The consent form manager. */
    public zzbk zzc() {
        return new zzbk();
    }
}
