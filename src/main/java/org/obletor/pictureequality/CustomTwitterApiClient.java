/*
 * Subclasses the Twitter SDK's API client, passing the constructor argument to the superclass and
 * delegating service lookup to it unchanged.
 */
package org.obletor.pictureequality;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.s;

class CustomTwitterApiClient extends TwitterApiClient {

    public CustomTwitterApiClient(s session) {
        super(session);
    }

    @Override
    protected <T> T getService(Class<T> cls) {
        return super.getService(cls);
    }
}
