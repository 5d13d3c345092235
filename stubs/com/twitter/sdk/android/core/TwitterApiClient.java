/*
 * Stand-in for the Twitter SDK's API client (a service that is not rebuilt here): a service is a
 * proxy that writes each call, with the size of each argument, to android.util.Log and returns null.
 */
package com.twitter.sdk.android.core;

import android.util.Log;

import java.lang.reflect.Proxy;

public class TwitterApiClient {
    private final s session;

    public TwitterApiClient(s session) {
        this.session = session;
    }

    protected <T> T getService(Class<T> cls) {
        return cls.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls},
                (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(session.getUserName())
                            .append(": ").append(method.getName()).append('(');
                    for (int i = 0; args != null && i < args.length; i++) {
                        call.append(i > 0 ? ", " : "").append(String.valueOf(args[i]).length());
                    }
                    Log.i("TwitterApiClient", call.append(')').toString());
                    return null;
                }));
    }
}
