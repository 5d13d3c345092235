/*
 * Stand-in for the analytics service's event hit builder (a service that is not rebuilt here):
 * builds the hit as a plain map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {
    private final Map<String, String> hit = new HashMap<>();

    public p b(String category) {
        hit.put("category", category);
        return this;
    }

    public p a(String action) {
        hit.put("action", action);
        return this;
    }

    public p c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
