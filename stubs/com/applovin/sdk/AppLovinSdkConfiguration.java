// Stand-in for the AppLovin MAX SDK's AppLovinSdkConfiguration (ad service, not served here).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
