/*
 * Holds a FullView and reloads its bannerAd field as soon as the SDK reports a load or display
 * failure. The field is read at callback time, so it must be assigned before the first callback
 * arrives.
 */
package app.ui;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.evdetia.latestarmystatushindi.FullView;

/**
 * Banner listener for FullView's bannerAd. Only failures do anything; each one triggers another
 * load.
 */
public class FullViewAdListener implements MaxAdViewAdListener {

    public final FullView fullView;

    public FullViewAdListener (final FullView fullView) {
        this.fullView = fullView;
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        fullView.bannerAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(final String s, final MaxError maxError) {
        // The ad unit id passed in s is not used; the retry reloads the same banner view.
        fullView.bannerAd.loadAd();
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
