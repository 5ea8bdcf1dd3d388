/*
 * Launches the real activity under Robolectric and checks the ad and consent flows end to end. It
 * covers how often consent gathering starts the ads SDK, a rewarded ad shown from the title button
 * and replaced once closed, and an app-open ad shown on return unless it has gone stale. It also
 * checks which interstitial is picked under low memory. Each test starts the game thread through
 * launch, and the @After hook wakes and joins that thread so it does not run on into the next
 * test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.user.UserInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;

import consent.ConsentCallback;
import consent.FormError;
import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;
import net.branolia.shootdx.ShootDXApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Ads and consent, run from the launched app. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    /** Counts the ads SDK starts. */
    public static class CountingApp extends ShootDXApp {
        /**
         * Static because Robolectric creates the application instance itself. The test that reads
         * it resets it to 0 before launching.
         */
        static int sdkStarts;

        @Override
        public void initializeMobileAdsSdk() {
            // Counted before calling through, so the real SDK start still runs on every call.
            sdkStarts++;
            super.initializeMobileAdsSdk();
        }
    }

    private ActivityController<ShootDXActivity> controller;
    private ShootDXActivity activity;

    private void launch() {
        // Gives every media source a 1000 ms duration and no preparation delay, so the shadowed
        // MediaPlayer can prepare the music during setup.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() drives create, start, postCreate, resume and visible, so the game thread,
        // consent gathering and the ad loads all begin here.
        controller = Robolectric.buildActivity(ShootDXActivity.class).setup();
        activity = controller.get();
    }

    private static void idleMain() {
        // Runs every task already queued on the main looper. Tests call it where a posted
        // callback, such as an ad closing, must land before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopGame() throws InterruptedException {
        // Sets both the exit flag and the exit mode before the notify, so a thread woken from the
        // paused wait sees both.
        activity.exitRequested = true;
        activity.gameMode = activity.gameMode_Exit;
        synchronized (ShootDXActivity.lockObject) {
            ShootDXActivity.lockObject.notifyAll(); // a paused game loop waits on it
        }
        // The join is bounded, so a loop that does not stop costs at most 5 s instead of hanging
        // the run.
        ShootDXActivity.gameThread.join(5000);
    }

    @Test
    @Config(application = CountingApp.class)
    public void consentGatheredStartsAdsSdkAndPassesConsentOn() {
        // Both values are static and survive earlier tests in the same process, so they are reset
        // before launch.
        CountingApp.sdkStarts = 0;
        UserInfo.gdprConsent = null;
        launch();
        // A fresh install needs consent: only the form path records OBTAINED.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, ShootDXActivity.gdprConsentStatus);
        // Once by ConsentCallback when gathering completed, once by onCreate's own check.
        assertEquals(2, CountingApp.sdkStarts);
        assertEquals(Boolean.TRUE, UserInfo.gdprConsent);
        // With consent held, gathering completes at once; a form error still completes it.
        ShootDXApp.googleMobileAdsConsentManager.gatherConsent(new ConsentCallback(activity, 7));
        new ConsentResultAdapter(new ConsentCallback(activity, 7)).complete(new FormError(1, "no form"));
        // Launch gave 2 starts, and each of the two completions above adds one, making 4. This
        // shows a FormError completion still starts the SDK.
        assertEquals(4, CountingApp.sdkStarts);
    }

    @Test
    public void rewardedAdFromTitleButtonEarnsRewardAndLoadsNext() throws InterruptedException {
        launch();
        RewardedAd first = ShootDXActivity.rewardedAd;
        assertNotNull(first);
        assertTrue(ShootDXActivity.rewardedAdLoaded);
        // The host's part: the sound pool reports its sounds loaded, so the game reaches the title.
        shadowOf(ShootDXActivity.soundPool).notifyResourceLoaded(R.raw.se1, true);
        // Polls for up to 20 s. Each pass sleeps 20 ms and drains the main looper until the game
        // thread's UI update tags the start button with cmdClose. The assert after the loop fails
        // if the deadline passed first.
        long end = System.currentTimeMillis() + 20000;
        while (!Integer.valueOf(activity.cmdClose).equals(activity.startButton.getTag())
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idleMain();
        }
        assertEquals(activity.cmdClose, activity.startButton.getTag());
        assertEquals(activity.getString(R.string.moregame), activity.startButton.getText().toString());
        // On the title, the click shows the rewarded ad and sets fkakusi.
        activity.startButton.performClick();
        assertTrue(activity.fkakusi);
        idleMain(); // the user closes the ad
        // Closing the ad starts a new load. The static field now holds a different ad object, and
        // the loaded flag is true again.
        assertNotNull(ShootDXActivity.rewardedAd);
        assertNotSame(first, ShootDXActivity.rewardedAd);
        assertTrue(ShootDXActivity.rewardedAdLoaded);
    }

    @Test
    public void appOpenAdFetchedOnStartShownOnNextStartUnlessExpired() {
        launch();
        AppOpenAdManager manager = ShootDXApp.appOpenManager;
        AppOpenAd fetched = manager.appOpenAd;
        assertNotNull(fetched);
        assertFalse(AppOpenAdManager.isShowingAd);
        // Going to the background and coming back is what the manager reacts to. A fetched ad that
        // is still fresh is shown at the restart.
        controller.pause().stop();
        controller.restart();
        assertTrue(AppOpenAdManager.isShowingAd);
        idleMain(); // the user closes the ad
        assertFalse(AppOpenAdManager.isShowingAd);
        // Closing the app-open ad fetches a replacement, so a different object is held afterwards.
        assertNotNull(manager.appOpenAd);
        assertNotSame(fetched, manager.appOpenAd);
        // An ad loaded over 4 hours ago is not shown; a new one is fetched instead.
        AppOpenAd stale = manager.appOpenAd;
        // 14400000 ms is 4 h. Moving a load time from moments ago back by that puts the ad's age
        // just past 4 h, so the next restart fetches instead of showing.
        manager.loadTime -= 14400000L;
        controller.pause().stop();
        controller.restart();
        assertFalse(AppOpenAdManager.isShowingAd);
        assertNotSame(stale, manager.appOpenAd);
    }

    @Test
    public void interstitialUnderLowMemoryGoesToFairBid() {
        launch();
        assertTrue(activity.lowMemory); // the host reports 0 bytes of memory
        // A one-element array, so the anonymous subclass can record the call from inside show.
        boolean[] googleShown = {false};
        // Replaces the static ad with a stub whose show only records the call. It is set back to
        // null at the end so later tests do not inherit it.
        ShootDXActivity.interstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity a) {
                googleShown[0] = true;
            }
        };
        assertTrue(Interstitial.isAvailable(activity.gameIdB));
        // Under low memory the runnable skips the stub and shows the FairBid interstitial for
        // gameIdB. That placement then reports itself as not available.
        new ShowInterstitialRunnable(activity).run();
        assertFalse(googleShown[0]);
        assertFalse(Interstitial.isAvailable(activity.gameIdB));
        // With memory enough, the Google interstitial comes first.
        activity.lowMemory = false;
        // The same runnable with lowMemory cleared reaches the stub's show.
        new ShowInterstitialRunnable(activity).run();
        assertTrue(googleShown[0]);
        ShootDXActivity.interstitialAd = null;
    }

    @Test
    public void googlePlayFlavourLeavesAmazonFormOff() {
        launch();
        // AdConfig.famazon is read after launch, once start-up has had the chance to set it.
        assertFalse(AdConfig.famazon);
    }
}
