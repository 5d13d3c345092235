/*
 * Creates the app-wide font set and analytics tracker once, when the process starts. Screens and
 * views reach them through the Application instance, as RulesTest does for the fonts.
 */
package org.obletor.pictureequality;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import org.obletor.pictureequality.util.FontProvider;

public class EqualityApplication extends Application {
    public FontProvider fonts;
    private Tracker analyticsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        fonts = FontProvider.create(this);
        analyticsTracker = new Tracker();
    }

    public Tracker getAnalyticsTracker() {
        return analyticsTracker;
    }
}
