/*
 * Stand-in for a small logging library that the app names by its obfuscated name: a logger for one
 * tag that writes to android.util.Log.
 */
package com.a.a;

import android.util.Log;

public class a_2 {
    private final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }

    /** Writes a debug line. */
    public void log(String message) {
        Log.d(tag, message);
    }

    /** Writes an info line. */
    public void a(String message) {
        Log.i(tag, message);
    }

    /** Writes an error line. */
    public void b(String message) {
        Log.e(tag, message);
    }
}
