/*
 * Enumerates the two profile-image destinations, FACEBOOK and TWITTER.
 */
package org.obletor.pictureequality;

public enum ShareTarget {
    FACEBOOK, TWITTER
}
