// Stand-in for the DeltaDNA SDK's event type (com.deltadna.android.sdk, not served by any registry here), under
// the one-letter name `k0` that DeltaDnaTracker calls: an event name with its parameters, kept in call order.
package com.deltadna.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class k0 {
    public final String name;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public k0(String name) {
        this.name = name;
    }

    /** Put one parameter (a string, number or boolean). */
    public k0 a(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + params;
    }
}
