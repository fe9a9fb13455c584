/*
 * libGDX Android activity that also serves as the s callback object for DoodleAds. onCreate starts
 * BiddingKit and the Google Mobile Ads SDK. DoodleAds.q(this, this) runs only after Mobile Ads
 * reports its initialization status, or at once if initialize throws an Error. The pause, resume
 * and destroy callbacks forward to DoodleAds.t, u and s.
 */
package com.welnenia.dominoes;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.l;
import com.doodlemobile.helper.o;
import com.doodlemobile.helper.r;
import com.doodlemobile.helper.s;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DoodleAdsActivity extends AndroidApplication implements s {

    @Override
    public int e(int type) {
        // Returns 0 for every type.
        return 0;
    }

    @Override
    public l[] j() {
        // Returns one l for AdsType.Admob, built from a unit id, true and o.c.
        return new l[] {
                new l(AdsType.Admob, "YOUR_ADMOB_AD_UNIT_ID_2", true, o.c)
        };
    }

    @Override
    public void i(AdsType type) {

    }

    @Override
    public void h(AdsType type) {

    }

    @Override
    public r[] o() {
        // o supplies no entries, while g below supplies a single AdsType.Admob r.
        return null;
    }

    @Override
    public r[] g() {
        return new r[]
                {
                        new r(AdsType.Admob, "YOUR_ADMOB_AD_UNIT_ID_1")
                };
    }

    @Override
    public void r() {

    }

    @Override
    public void d(AdsType type) {
        // d, s and q only log the AdsType, and the other void callbacks are empty.
        Log.d("DoodleAds", " " + "onVideoAdsSkiped:" + type);
    }

    @Override
    public void s(AdsType type) {
        Log.d("DoodleAds", " " + "onVideoAdsReady:" + type);
    }

    @Override
    public void q(AdsType type) {
        Log.d("DoodleAds", " " + "onVideoAdsClosed:" + type);
    }

    @Override
    public void b(AdsType type, int reward) {

    }

    @Override
    public void k() {

    }

    @Override
    public Activity p() {
        // p hands DoodleAds this activity.
        return DoodleAdsActivity.this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DoodleAds.s is called before BiddingKit and Mobile Ads are set up, and again in
        // onDestroy.
        DoodleAds.s();

        BiddingKit.init(getApplication());
        try {
            MobileAds
                    .initialize(
                            this, initStatus -> onAdMobInitialized(initStatus));
        } catch (Error e) {

            // An Error from initialize skips the status callback, so DoodleAds is started here
            // instead.
            DoodleAds.q(this, this);
        }

    }

    private void onAdMobInitialized(InitializationStatus initStatus) {
        Map<String, AdapterStatus> map = initStatus.getAdapterStatusMap();
        // Adapter status is only logged, so a failed adapter does not stop the DoodleAds start
        // below.
        for(String key:map.keySet()) {
            AdapterStatus status = map.get(key);
            Log.d("DoodleAds", String.format("admob Adapter name: %s, Description: %s, Latency: %d", key, status.getDescription(), status.getLatency()));
        }

        Set<String> set = new HashSet<>();
        set.add("com.google.android.gms.ads.MobileAds");

        DoodleAds.q(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from DoodleAds.s and t are swallowed in onDestroy and onPause, while onResume
        // lets any exception from u propagate.
        try{
            DoodleAds.s();}
        catch (Exception ignored) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            DoodleAds.t();}
        catch (Exception ignored) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        DoodleAds.u();
    }


}
