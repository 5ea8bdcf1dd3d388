package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import consent.FormDismissedListener;
import consent.InfoUpdateSuccessListener;

/**
 * Stand-in for the User Messaging Platform's ConsentInformation. The status is kept in the app's
 * preferences, as the real SDK keeps it, so it survives between launches. The stand-in's user is
 * one from whom consent is required: an update on a fresh install finds REQUIRED, and the consent
 * form (zzbk) sets OBTAINED.
 */
public final class ConsentInformation {
    /** Consent status values. */
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public final SharedPreferences store;

    public ConsentInformation(Context context) {
        this.store = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    /** Updates the status; the update always succeeds, so onFailure is never called. */
    public void requestConsentInfoUpdate(Activity activity, InfoUpdateSuccessListener onSuccess,
                                         FormDismissedListener onFailure) {
        if (getConsentStatus() != ConsentStatus.OBTAINED) {
            setConsentStatus(ConsentStatus.REQUIRED);
        }
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return store.getInt("consent_status", ConsentStatus.UNKNOWN);
    }

    public void setConsentStatus(int status) {
        store.edit().putInt("consent_status", status).commit();
    }

    /** Ads may be requested once consent is obtained or when none is required. */
    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }
}
