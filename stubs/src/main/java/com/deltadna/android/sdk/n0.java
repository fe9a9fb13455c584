// Stand-in for the DeltaDNA SDK's engage side (com.deltadna.android.sdk, not served by any registry here), under
// the one-letter names that DeltaDnaTracker calls: w(listener) listens for the session configuration (a JSON
// object of game parameters that the engage server would send; TipSelector looks for keys in it).
// The engage server can't be had: the configuration is read from the JSON object file that the system property
// `deltadna.engagement` names and handed to each listener every time the session starts (c0.o()), on the thread
// that starts it. With the property unset, no configuration arrives.
package com.deltadna.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class n0 {
    private final List<c_2> listeners = new CopyOnWriteArrayList<>();

    /** Listen for the session configuration. */
    public void w(c_2 listener) {
        listeners.add(listener);
    }

    void configure() {
        JSONObject configuration = read();
        if (configuration == null) return;
        for (c_2 listener : listeners) listener.callback.accept(configuration);
    }

    private static JSONObject read() {
        String path = System.getProperty("deltadna.engagement");
        if (path == null || path.isEmpty()) return null;
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("deltadna.engagement: cannot read " + path, e);
        }
    }

    /** A listener for the session configuration. */
    public static class c_2 {
        final Consumer<JSONObject> callback;

        public c_2(Consumer<JSONObject> callback) {
            this.callback = callback;
        }
    }
}
