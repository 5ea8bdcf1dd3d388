/*
 * Keeps an app-open ad cached and shows it when the whole app comes to the foreground. The
 * constructor hooks into both the activity callbacks and the process lifecycle. Activity start and
 * resume record the activity to show the ad in, and process start calls showAdIfAvailable. That
 * either shows the cached ad, if one is loaded and under four hours old, or starts a load whose
 * result goes to an AppOpenLoadCallback built with this manager.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import net.branolia.shootdx.ShootDXApp;

public final class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * The loaded ad, or null when none is held; isAdAvailable checks it first.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    public long loadTime = 0;
    /**
     * Static, so one flag covers every manager; while it is true, showAdIfAvailable shows nothing
     * and falls through to fetchAd.
     */
    public static boolean isShowingAd;
    public final ShootDXApp application;
    /**
     * The activity the ad is shown in; it is set on start or resume and cleared when any activity
     * is destroyed.
     */
    public Activity currentActivity=null;


    public AppOpenAdManager(ShootDXApp myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // 14400000 ms is 4 hours: an ad with loadTime 1000 is still available at time 14400999 but
        // not at 14401000.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Skips the request while a fresh ad is already cached.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenLoadCallback(this);
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, "YOUR_APP_OPEN_AD_UNIT_ID", request, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            AppOpenFullScreenCallback callback= new AppOpenFullScreenCallback(this);
            appOpenAd.setFullScreenContentCallback(callback);
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }
    /**
     * Fires when the process as a whole moves to the foreground, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();

    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity=activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {       currentActivity=activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity=null;
    }
}
