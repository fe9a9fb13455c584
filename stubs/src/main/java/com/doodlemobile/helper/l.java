// Stand-in for the placement config `l` of the maker's ad helper library (com.doodlemobile.helper), which no
// registry serves: one ad unit of a network, as DoodleAdsActivity.j() lists them. The stand-in network has no ad
// to show, so nothing reads it.
package com.doodlemobile.helper;

public class l {
    public l(AdsType type, String adUnitId, boolean enabled, o option) {
    }
}
