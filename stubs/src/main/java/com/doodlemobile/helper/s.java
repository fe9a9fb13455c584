// Stand-in for the config and callback interface `s` of the maker's ad helper library (com.doodlemobile.helper),
// which no registry serves. The methods are the ones DoodleAdsActivity implements; the comments say what the
// activity does with each.
package com.doodlemobile.helper;

import android.app.Activity;

public interface s {
    int e(int type);

    /** Placements with an option (one AdMob unit). */
    l[] j();

    void i(AdsType type);

    void h(AdsType type);

    /** A third placement list; the activity gives null. */
    r[] o();

    /** Placements (one AdMob unit). */
    r[] g();

    void r();

    /** Video skipped. */
    void d(AdsType type);

    /** Video ready. */
    void s(AdsType type);

    /** Video closed: the launcher pays the reward. */
    void q(AdsType type);

    void b(AdsType type, int reward);

    void k();

    /** The host activity. */
    Activity p();
}
