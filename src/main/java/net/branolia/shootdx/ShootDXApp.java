/*
 * Application subclass that stores the application context in a static field and sets up process
 * lifecycle tracking. It also starts the Mobile Ads SDK when asked to.
 */
package net.branolia.shootdx;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppOpenAdManager;
import app.ads.InitCompleteListener;
import game.GoogleMobileAdsConsentManager;

import com.google.android.gms.ads.MobileAds;

public class ShootDXApp extends Application {
    public static GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    public static AppOpenAdManager appOpenManager;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives every activity, so getContext can return it from static
        // code.
        context = getApplicationContext();
        // The process lifecycle owner follows this application's activities.
        ProcessLifecycleOwner.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * In the shown code, ConsentCallback calls this only after canRequestAds is true.
     */
    public void initializeMobileAdsSdk() {
        MobileAds.initialize(this, new InitCompleteListener());
    }
}
