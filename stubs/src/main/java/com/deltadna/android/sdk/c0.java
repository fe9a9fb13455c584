// Stand-in for the DeltaDNA SDK's main class (com.deltadna.android.sdk, not served by any registry here), under
// the one-letter names that DeltaDnaTracker calls. A small working replacement that sends nothing anywhere:
// g(config) initialises it, h() is the instance, o() starts the session and p() stops it, k(event) keeps each
// event recorded while the session runs (with its parameters, in `recorded`, for tests to read), and e() gives the
// side that hands out the session configuration (see n0).
package com.deltadna.android.sdk;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c0 {
    /** Every event recorded while a session ran, oldest first. */
    public static final List<k0> recorded = new CopyOnWriteArrayList<>();

    private static c0 instance;

    public final b_2 config;
    private final n0 engage = new n0();
    private boolean started;

    private c0(b_2 config) {
        this.config = config;
    }

    /** Initialise the SDK with its configuration. */
    public static c0 g(b_2 config) {
        instance = new c0(config);
        return instance;
    }

    /** The instance g made. */
    public static c0 h() {
        if (instance == null) throw new IllegalStateException("DeltaDNA is not initialised");
        return instance;
    }

    /** Record an event; an event recorded while no session runs is dropped. */
    public void k(k0 event) {
        if (started) recorded.add(event);
    }

    /** Start the session: the session configuration is handed to the listeners (see n0). */
    public void o() {
        started = true;
        engage.configure();
    }

    /** Stop the session. */
    public void p() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public n0 e() {
        return engage;
    }

    /** The SDK configuration: the application, environment key, collect and engage addresses, client version. */
    public static class b_2 {
        public final Application application;
        public final String environmentKey;
        public final String collectUrl;
        public final String engageUrl;
        public String clientVersion;

        public b_2(Application application, String environmentKey, String collectUrl, String engageUrl) {
            this.application = application;
            this.environmentKey = environmentKey;
            this.collectUrl = collectUrl;
            this.engageUrl = engageUrl;
        }

        /** Set the client version. */
        public b_2 a(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }
    }
}
