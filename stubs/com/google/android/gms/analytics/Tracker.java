/*
 * Stand-in for the analytics service's tracker (a service that is not rebuilt here): writes each
 * hit to android.util.Log instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    public void a(Map<String, String> hit) {
        Log.i("Analytics", "hit " + new TreeMap<>(hit));
    }
}
