/*
 * Drives reloading of FullView's interstitialAd and keeps its retryAttempt counter. A successful
 * load resets the counter, and a load failure schedules a delayed reload with exponential backoff.
 * A display failure, a display or a hide each request the next ad right away.
 */
package app.ui;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.evdetia.latestarmystatushindi.FullView;

import java.util.concurrent.TimeUnit;

public class FullViewRetryAdListener implements MaxAdViewAdListener {
    public final FullView fullView;

    public FullViewRetryAdListener(final FullView fullView) {
        this.fullView = fullView;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // Reset retry attempt
        fullView.retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String s, final MaxError maxError) {
        fullView.retryAttempt++;

        // The delay is 2^min(6, retryAttempt) seconds. The first failure waits 2 s, then 4, 8, 16
        // and 32, and from the sixth failure on the delay stays at 64 s.
        final long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, fullView.retryAttempt)));

        // The no-argument Handler binds to the calling thread's Looper, so this callback must
        // arrive on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                fullView.interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        fullView.interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        // Loading right after display prepares the following ad while this one is on screen.
        fullView.interstitialAd.loadAd();
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        fullView.interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(final MaxAd maxAd) {

    }
}
