package com.doodlemobile.helper.time;

/**
 * Result of a DDServerTime fetch. Both methods are called on DDServerTime's worker thread.
 */
public interface DDServerTimeCallBack {
    void onTimeReceiveFailed();

    /**
     * serverTime is the network time in ms since the epoch at the moment the answer arrived.
     */
    void onTimeReceiveSuccess(long serverTime);
}
