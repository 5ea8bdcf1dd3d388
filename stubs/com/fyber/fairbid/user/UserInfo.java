package com.fyber.fairbid.user;

import android.content.Context;

/**
 * Stand-in for Fyber FairBid's UserInfo: keeps the user's GDPR consent for the ad networks
 * (null until the app sets it).
 */
public final class UserInfo {
    public static Boolean gdprConsent;

    public static void setGdprConsent(boolean consent, Context context) {
        gdprConsent = consent;
    }
}
