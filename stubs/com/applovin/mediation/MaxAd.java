// Stand-in for the AppLovin MAX SDK's MaxAd (ad service, not served here).
package com.applovin.mediation;

public interface MaxAd {
}
