/*
 * Loads four typefaces from the app's assets in create and hands them out through getters.
 */
package org.obletor.pictureequality.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontProvider {
    /**
     * Package-private and assigned only in create; an instance made with new keeps all four null.
     */
    Typeface condensedBold;
    Typeface medium;
    Typeface bold;
    Typeface regular;
    /**
     * Each call reads all four asset files again, so reusing one instance avoids repeated loads.
     */
    public static FontProvider create(Context context) {
        FontProvider provider = new FontProvider();

        provider.bold = Typeface.createFromAsset(context.getAssets(),
                "akzidenz_grotesk_be_bold.ttf");
        provider.regular = Typeface.createFromAsset(context.getAssets(),
                "akzidenz_grotesk_be_regular.ttf");
        provider.medium = Typeface.createFromAsset(context.getAssets(),
                "akzidenz_grotesk_be_md.ttf");
        provider.condensedBold = Typeface.createFromAsset(context.getAssets(),
                "united_sans_sm_cd_bd.otf");
        return provider;
    }

    public Typeface getBold() {
        return bold;
    }

    public Typeface getRegular() {
        return regular;
    }

    public Typeface getCondensedBold() {
        return condensedBold;
    }

    public Typeface getMedium() {
        return medium;
    }
}
