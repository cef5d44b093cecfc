/*
 * Keeps its MainActivity and reloads that activity's bannerAd field on failure. The field is read
 * at callback time, so it must be assigned by then. The reload is immediate, with no backoff or
 * attempt count.
 */
package app.ui;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.evdetia.latestarmystatushindi.MainActivity;

/**
 * Banner listener for MainActivity's bannerAd. Load and display failures trigger another load; all
 * other events are ignored.
 */
public class MainActivityAdListener implements MaxAdViewAdListener {

    public final MainActivity mainActivity;
    public MainActivityAdListener (final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        mainActivity.bannerAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(final String s, final MaxError maxError) {
        // Each failure issues exactly one new load with no limit, so a banner that keeps failing
        // keeps reloading for as long as failures are reported.
        mainActivity.bannerAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(final MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {

    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {

    }
}
