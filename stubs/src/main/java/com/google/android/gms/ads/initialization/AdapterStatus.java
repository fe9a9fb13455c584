// Stand-in for Google Mobile Ads' AdapterStatus (play-services-ads), which no registry here serves: one mediation
// adapter's state, as DoodleAdsActivity logs it.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
