// Stand-in for the ad manager DoodleAds of the maker's ad helper library (com.doodlemobile.helper), which no
// registry serves. A plain ad network with no ad to show: it keeps the listener it is given, never
// has an interstitial or a rewarded video ready, shows nothing, and records how often and whether the banner is asked to show.
package com.doodlemobile.helper;

import android.app.Activity;

public class DoodleAds {
    /** The config/callback object given to q (it also gives the host activity); null before q and after s. */
    public static s listener;
    /** Whether the banner was last asked to show (y). */
    public static boolean bannerShown;
    /** How often the banner was asked to show or hide (y) since q. */
    public static int bannerCalls;

    /** Initialise with the host activity and the config/callback object. */
    public static void q(Activity activity, s listener) {
        DoodleAds.listener = listener;
        bannerCalls = 0;
    }

    /** Release the ad manager. */
    public static void s() {
        listener = null;
        bannerShown = false;
    }

    /** Activity paused. */
    public static void t() {
    }

    /** Activity resumed. */
    public static void u() {
    }

    /** Whether an interstitial is ready: none is. */
    public static boolean e() {
        return false;
    }

    /** Show an interstitial: there is none to show. */
    public static void z() {
    }

    /** Whether a rewarded video is ready: none is. */
    public static boolean f() {
        return false;
    }

    /** Show a rewarded video: there is none to show, so no reward callback follows. */
    public static void A() {
    }

    /** Show or hide the banner. */
    public static void y(boolean show) {
        bannerShown = show;
        bannerCalls++;
    }
}
