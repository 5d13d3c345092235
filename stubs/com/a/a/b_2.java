/*
 * Stand-in for the factory of the small logging library that the app names by its obfuscated name:
 * one handle per tag.
 */
package com.a.a;

public class b_2 {
    private final String tag;

    private b_2(String tag) {
        this.tag = tag;
    }

    public static b_2 a(String tag) {
        return new b_2(tag);
    }
}
