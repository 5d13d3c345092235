package org.obletor.pictureequality;

/**
 * Styleables of the app's own views, by view name.
 */
public final class StyleIds {
    /**
     * Same array as R.styleable.AkzTextView, not a copy.
     */
    public static final int[] AkzTextView = R.styleable.AkzTextView;
}
