/*
 * Keeps its CategoryHandle and calls loadAd on that activity's bannerAd field at once, with no
 * delay or counter. The field is read when the callback runs, so it must already be set by then.
 */
package app.ui;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.evdetia.latestarmystatushindi.CategoryHandle;

/**
 * Banner listener for CategoryHandle's bannerAd. Only the two failure callbacks act, and each
 * requests a new load.
 */
public class CategoryHandleAdListener implements MaxAdViewAdListener {
    public final CategoryHandle categoryHandle;

    public CategoryHandleAdListener(final CategoryHandle categoryHandle) {
        this.categoryHandle = categoryHandle;
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        // Reloads immediately, and unlike the interstitial retry listener it has no backoff, so
        // repeated failures request loads back to back.
        categoryHandle.bannerAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(final String s, final MaxError maxError) {
        categoryHandle.bannerAd.loadAd();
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
