// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (play-services-ads), which no registry here
// serves: the callback MobileAds.initialize calls when initialisation is complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
