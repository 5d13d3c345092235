/*
 * Volley POST request whose URL comes from the pictureequality.maillist.url system property, with
 * a built-in default, and whose form fields are the stored email and zip plus fixed API values.
 */
package org.obletor.pictureequality.util;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class MailListRequest extends com.a.a.a.a_2 {
    private String email;
    private String zip;

    public MailListRequest(int method,
                           String url,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener,
                           Map<String, String> headers,
                           Map<String, String> params) {
        // create passes null for both headers and params; getParams builds the sent fields
        // independently of them.
        super(method, url, listener, errorListener,
                headers,
                params);
    }

    public static MailListRequest create(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        return new MailListRequest(
                Request.Method.POST,
                System.getProperty("pictureequality.maillist.url", "https://secure3.convio.net/nonprofit/site/CRConsAPI"),
                listener,
                errorListener,
                null,
                null
        );
    }

    /**
     * An email or zip that was never set goes into the params map as null.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public Map<String, String> getHeaders() {
        return super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call, so values set after construction are still sent.
        Map<String, String> params = new HashMap<>();
        params.put("method", "create");
        params.put("v", "1.0");
        params.put("source", "FY16_or_gnr_nonprofit_redapp_droid");
        params.put("api_key", "YOUR_API_KEY");
        params.put("primary_email", email);
        params.put("primary_address.zip", zip);
        return params;
    }
}
