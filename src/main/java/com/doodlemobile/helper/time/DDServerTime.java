/*
 * Fetches network time over SNTP on one background thread and keeps the result in static volatile
 * fields that other threads read. fetchNetworkTimeMultiHost walks the host list in rounds with
 * rising timeouts, while fetchNetworkTime(callback) makes a single try against the first host.
 * Both store the server time and its offset from the local clock, then report to the callback on
 * the executor thread. Until a fetch succeeds, the getters return -1 and isSuccess is false.
 */
package com.doodlemobile.helper.time;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DDServerTime {
    /**
     * A single thread runs every fetch, so fetches queued back to back run one after another in
     * submission order, never in parallel.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    static String[] ntpServers = {"0.pool.ntp.org", "1.pool.ntp.org", "2.pool.ntp.org", "3.pool.ntp.org", "0.uk.pool.ntp.org", "0.us.pool.ntp.org", "asia.pool.ntp.org", "europe.pool.ntp.org", "north-america.pool.ntp.org", "south-america.pool.ntp.org", "oceania.pool.ntp.org", "africa.pool.ntp.org"};

    // Setting: the system property "sntp.server" ("host:port", port 123 by default) points every
    // entry of ntpServers at that one server, so runs and tests ask no public server.
    static {
        String server = System.getProperty("sntp.server");
        if (server != null && !server.isEmpty()) {
            java.util.Arrays.fill(ntpServers, server);
        }
    }
    private static String logTag = "DoodleTime: ";
    /**
     * -1 means no successful fetch yet; volatile because the executor thread writes these and
     * callers read them from other threads.
     */
    private static volatile long timeOffset = -1;
    private static volatile long serverTime = -1;
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Callback that ignores both outcomes, so the no-argument fetchNetworkTime can reuse the
     * multi-host path without passing null.
     */
    static class NoOpCallBack implements DDServerTimeCallBack {
        @Override
        public void onTimeReceiveFailed() {
        }

        @Override
        public void onTimeReceiveSuccess(long serverTime) {
        }
    }

    /**
     * Returns the server time captured at the last successful fetch; it does not advance with the
     * clock.
     */
    public static Long getServerTime() {
        new Date();
        return Long.valueOf(serverTime);
    }

    /**
     * Adds the stored offset to the local clock: an offset of +300 with a local reading of 999,900
     * gives 1,000,200.
     */
    public static long getServerTimeUpdated() {
        if (timeOffset == -1) {
            return -1L;
        }
        return System.currentTimeMillis() + timeOffset;
    }

    public static long getServerTimeOffset() {
        return timeOffset;
    }

    public static boolean isSuccess() {
        return serverTime != -1;
    }

    public static void fetchNetworkTimeMultiHost(final DDServerTimeCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println(DDServerTime.logTag + " start get time");
                    SntpClient client = new SntpClient();
                    boolean fetchSuccess = false;
                    // Timeout in ms for each host request; it grows by 1000 per round, so the five
                    // rounds use 2000, 3000, 4000, 5000 and 6000.
                    int timeout = 2000;
                    // Up to 5 rounds, each with a longer timeout; a round stops at the first host that answers
                    for (int attempt = 0; attempt < 5 && !fetchSuccess; attempt++) {
                        for (String host : DDServerTime.ntpServers) {
                            System.out.println(DDServerTime.logTag + " fetch time from: " + host);
                            if (!client.requestTime(host, timeout)) {
                                System.out.println(DDServerTime.logTag + " fetch timeout");
                                continue;
                            }
                            // Moves the NTP reading forward by how far elapsedRealtime has passed
                            // the client's reference: ntpTime 1,000,000, reference 5,000 and
                            // elapsedRealtime 5,200 give 1,000,200, and a local 999,900 then gives
                            // an offset of +300.
                            long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
                            long time = System.currentTimeMillis();
                            DDServerTime.serverTime = now;
                            DDServerTime.timeOffset = now - time;
                            // Runs on the executor thread; if the callback throws, the catch below
                            // prints the exception and onTimeReceiveFailed is not called.
                            if (callBack != null) {
                                callBack.onTimeReceiveSuccess(now);
                            }
                            System.out.println(DDServerTime.logTag + " host: " + host + ", now: " + now + ", round trip: " + client.getRoundTripTime() + "ms");
                            if (DDServerTime.serverTime != -1) {
                                fetchSuccess = true;
                            }
                            // Leaves the host list at the first answer, so later hosts are not
                            // tried; fetchSuccess then also ends the outer loop.
                            break;
                        }
                        timeout += 1000;
                    }
                    System.out.println(DDServerTime.logTag + " end get time fetchSuccess=" + fetchSuccess);
                    // Failure is reported once, and only after every round has gone through all
                    // hosts without an answer.
                    if (!fetchSuccess && callBack != null) {
                        callBack.onTimeReceiveFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Despite sharing its name with the method below, this takes the multi-host path with the
     * ignoring callback, not the single-host variant.
     */
    public static void fetchNetworkTime() {
        fetchNetworkTimeMultiHost(new NoOpCallBack());
    }

    public static void fetchNetworkTime(final DDServerTimeCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SntpClient client = new SntpClient();
                    // One attempt against the first list entry only, with a fixed 3000 ms timeout
                    // and no fallback to other hosts.
                    if (client.requestTime(DDServerTime.ntpServers[0], 3000)) {
                        long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
                        long time = System.currentTimeMillis();
                        DDServerTime.serverTime = now;
                        DDServerTime.timeOffset = now - time;
                        if (callBack != null) {
                            callBack.onTimeReceiveSuccess(now);
                        }
                        System.out.println(DDServerTime.logTag + "host: " + DDServerTime.ntpServers[0] + ", now: " + now + ", round trip: " + client.getRoundTripTime() + "ms");
                    } else {
                        if (callBack != null) {
                            callBack.onTimeReceiveFailed();
                        }
                        System.out.println(DDServerTime.logTag + "host: " + DDServerTime.ntpServers[0] + " - connection timeout..");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
