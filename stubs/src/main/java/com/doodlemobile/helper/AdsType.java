// Stand-in for the ad network identifier of the maker's ad helper library (com.doodlemobile.helper), which no
// registry serves. Only the network the project names.
package com.doodlemobile.helper;

public enum AdsType {
    Admob
}
