// Stand-in for the placement config `r` of the maker's ad helper library (com.doodlemobile.helper), which no
// registry serves: one ad unit of a network, as DoodleAdsActivity.g() lists them. The stand-in network has no ad
// to show, so nothing reads it.
package com.doodlemobile.helper;

public class r {
    public r(AdsType type, String adUnitId) {
    }
}
