/*
 * Stand-in for a Volley helper that the app names by its obfuscated name: a real Volley
 * StringRequest that carries the headers and form params it is given.
 */
package com.a.a.a;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.Map;

public class a_2 extends StringRequest {
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public a_2(int method, String url, Response.Listener<String> listener,
               Response.ErrorListener errorListener, Map<String, String> headers,
               Map<String, String> params) {
        super(method, url, listener, errorListener);
        this.headers = headers;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
