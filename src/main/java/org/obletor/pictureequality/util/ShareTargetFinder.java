/*
 * Lists the activities that can handle a share intent and reorders that list in place so that up
 * to five known packages lead it.
 */
package org.obletor.pictureequality.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Queries the available sharing targets and moves Facebook, Twitter, Instagram,
 * Snapchat and Gmail to the front of the list.
 */
public class ShareTargetFinder {
    private final String twitterPackage = "com.twitter.android";
    private final String instagramPackage = "com.instagram.android";
    private final String gmailPackage = "com.google.android.gm";
    private final String snapchatPackage = "com.snapchat.android";

    private Activity activity;

    public ShareTargetFinder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Removes that same object and reinserts it at index 0; a null, meaning the package was not
     * found, leaves the list unchanged.
     */
    private void moveToFront(List<ResolveInfo> list, ResolveInfo found) {
        if (found != null) {
            list.remove(found);
            list.add(0, found);
        }
    }

    public List<ResolveInfo> queryShareTargets(final Intent baseIntent) {
        final PackageManager pm = activity.getPackageManager();
        return pm.queryIntentActivities(baseIntent, 0);
    }

    public void sortTargets(List<ResolveInfo> targets) {
        ResolveInfo facebook = null;
        ResolveInfo twitter = null;
        ResolveInfo instagram = null;
        ResolveInfo gmail = null;
        ResolveInfo snapchat = null;
        for (ResolveInfo target : targets) {
            // Matching uses contains, so any package name holding one of these strings matches; if
            // one package offers several share activities, only the last one seen is kept and
            // moved.
            if (target.activityInfo.packageName.contains("com.facebook.katana")) {
                facebook = target;
            } else if (target.activityInfo.packageName.contains(twitterPackage)) {
                twitter = target;
            } else if (target.activityInfo.packageName.contains(instagramPackage)) {
                instagram = target;
            } else if (target.activityInfo.packageName.contains(gmailPackage)) {
                gmail = target;
            } else if (target.activityInfo.packageName.contains(snapchatPackage)) {
                snapchat = target;
            }
        }

        // Each move pushes earlier ones back a place, so the calls run in reverse of the final
        // order: the facebook match ends first, twitter second, then the others in reverse call
        // order, with the remaining targets after them in their original relative order.
        moveToFront(targets, gmail);
        moveToFront(targets, snapchat);
        moveToFront(targets, instagram);
        moveToFront(targets, twitter);
        moveToFront(targets, facebook);
    }
}
