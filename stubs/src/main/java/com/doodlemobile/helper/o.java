// Stand-in for the placement option type `o` of the maker's ad helper library (com.doodlemobile.helper), which no
// registry serves. Only the constant the project passes to `l`.
package com.doodlemobile.helper;

public enum o {
    c
}
