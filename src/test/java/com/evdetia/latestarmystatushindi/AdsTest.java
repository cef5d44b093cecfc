/*
 * Robolectric tests for the ads on the three screens: where each banner sits and how it reloads
 * after a failure, when FullView shows its interstitial, and how long it waits before retrying a
 * failed interstitial load. The counting subclasses replace loadAd and showAd, so the assertions
 * read call counts instead of network results. Each test captures a screen's listener first and
 * then swaps in a counting ad, so the counts show that the listener acts on whatever ad the screen
 * holds when the callback fires.
 */
package com.evdetia.latestarmystatushindi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Sent under both poetry and poetrySend, so every screen finds its list whichever key it
     * reads.
     */
    private static final String[] STATUSES = {"First status", "Second status"};

    static class CountingBanner extends MaxAdView {
        int loads;

        CountingBanner(Activity activity) {
            super("test", activity);
        }

        @Override
        public void loadAd() {
            loads++;
        }
    }

    static class CountingInterstitial extends MaxInterstitialAd {
        int loads, shows;

        CountingInterstitial(Activity activity) {
            super("test", activity);
        }

        @Override
        public void loadAd() {
            loads++;
        }

        @Override
        public void showAd() {
            shows++;
        }
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("poetry", STATUSES).putExtra("poetrySend", STATUSES);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The banner sits at the bottom of the content; a load or display failure asks for another load. */
    private MaxAdView checkBanner(Activity activity, MaxAdView banner) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(content, banner.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height), params.height);
        return banner;
    }

    /**
     * One load failure and one display failure must each produce exactly one load on the
     * replacement banner.
     */
    private void checkReload(MaxAdViewAdListener listener, CountingBanner replacement) {
        listener.onAdLoadFailed("test", null);
        listener.onAdDisplayFailed(null, null);
        assertEquals(2, replacement.loads);
    }

    @Test
    public void eachScreenAddsABottomBannerThatReloadsOnFailure() {
        MainActivity main = open(MainActivity.class);
        // The listener is taken before the swap, so the reload count lands on the new banner only
        // if the listener reads bannerAd at call time.
        MaxAdViewAdListener listener = checkBanner(main, main.bannerAd).listener;
        main.bannerAd = new CountingBanner(main);
        checkReload(listener, (CountingBanner) main.bannerAd);

        CategoryHandle category = open(CategoryHandle.class);
        listener = checkBanner(category, category.bannerAd).listener;
        category.bannerAd = new CountingBanner(category);
        checkReload(listener, (CountingBanner) category.bannerAd);

        FullView full = open(FullView.class);
        listener = checkBanner(full, full.bannerAd).listener;
        full.bannerAd = new CountingBanner(full);
        checkReload(listener, (CountingBanner) full.bannerAd);
    }

    /** Swaps FullView's interstitial for one that counts, keeping the listener the screen set. */
    private CountingInterstitial countingInterstitial(FullView full) {
        CountingInterstitial interstitial = new CountingInterstitial(full);
        interstitial.setListener(full.interstitialAd.listener);
        full.interstitialAd = interstitial;
        return interstitial;
    }

    @Test
    public void interstitialShowsOnTheFourteenthTapAndReloads() {
        FullView full = open(FullView.class);
        CountingInterstitial interstitial = countingInterstitial(full);
        MaxAdViewAdListener listener = interstitial.listener;

        // Starting at 13, one tap shows the ad and leaves the counter at 0. Starting at 14, it
        // shows and leaves 1, and BackData counts the same way as NextData.
        full.adCounter = 13;
        full.NextData(null);
        assertEquals(1, interstitial.shows);
        assertEquals(0, full.adCounter);
        full.adCounter = 14;
        full.BackData(null);
        assertEquals(2, interstitial.shows);
        assertEquals(1, full.adCounter);

        // After the displayed, hidden and display-failed callbacks, the counting ad must have been
        // asked to load three times in all.
        listener.onAdDisplayed(null);
        listener.onAdHidden(null);
        listener.onAdDisplayFailed(null, null);
        assertEquals(3, interstitial.loads);
    }

    @Test
    public void interstitialLoadFailureWaitsLongerEachTimeUntilALoad() {
        FullView full = open(FullView.class);
        CountingInterstitial interstitial = countingInterstitial(full);
        MaxAdViewAdListener listener = interstitial.listener;

        // The 1999 ms and 1 ms steps pin the first wait at exactly 2000 ms. The second failure
        // pins 4000 ms the same way, so the delay doubles.
        listener.onAdLoadFailed("test", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(0, interstitial.loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, interstitial.loads);

        listener.onAdLoadFailed("test", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertEquals(1, interstitial.loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, interstitial.loads);

        // A successful load resets the wait, so the next failure retries after 2 s again.
        listener.onAdLoaded(null);
        listener.onAdLoadFailed("test", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, interstitial.loads);

        // the wait stops growing at 64 s
        full.retryAttempt = 6;
        // With retryAttempt forced to 6, one failure must reload within 64 s.
        listener.onAdLoadFailed("test", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertEquals(4, interstitial.loads);
    }
}
