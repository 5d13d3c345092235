/*
 * Offers an image file to share destinations through a bottom sheet and launches whichever one is
 * tapped. The constructor queries the apps that accept an image/jpeg send, orders them with
 * ShareTargetFinder, and fills the sheet and shareIntents in step. show displays the sheet; a tap
 * looks up the intent by its item id, starts it, and records its app name for analytics.
 */
package org.obletor.pictureequality;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import com.cocosw.bottomsheet.BottomSheet;

import org.obletor.pictureequality.util.ShareTargetFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a bottom sheet whose item ids are indexes into shareIntents. The two in-app profile
 * targets come first, then every app that accepts an image/jpeg send.
 */
public class ShareTask implements MenuItem.OnMenuItemClickListener {
    private Activity activity;
    /**
     * Runs parallel to the sheet items: an item's id is its index here, so intents must be added
     * in the same order as the sheet items and never removed.
     */
    private List<Intent> shareIntents;
    private String imagePath;
    private BottomSheet.Builder bottomSheet;

    public ShareTask(Activity activity,
                     String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
        shareIntents = new ArrayList<>();
        // The task is its own sheet listener, so every tap arrives in onMenuItemClick.
        bottomSheet = new BottomSheet.Builder(activity).title(R.string.share_title)
                .listener(this);

        // A resource flag picks the grid layout, so it can differ by device configuration.
        if (activity.getResources().getBoolean(R.bool.show_share_grid)) {
            bottomSheet.grid();
        }
        loadShareTargets(activity);
    }

    private void loadShareTargets(Activity activity) {
        ShareTargetFinder finder = new ShareTargetFinder(activity);
        final Intent baseIntent = new Intent(Intent.ACTION_SEND);
        baseIntent.setType("image/jpeg");
        final List<ResolveInfo> activities = finder.queryShareTargets(baseIntent);
        finder.sortTargets(activities);

        // The profile targets are added before the loop, taking ids 0 and 1; the first external
        // app therefore gets id 2.
        addFacebookTarget();
        addTwitterTarget();
        for (final ResolveInfo target : activities) {
            addShareTarget(target, baseIntent);
        }
    }

    private void addShareTarget(final ResolveInfo target, final Intent baseIntent) {
        final Intent targetedShareIntent = new Intent(baseIntent);
        // The intent is appended before the label step because setAppLabelAndIcon uses the list's
        // last index as the sheet item id; swapping the calls would shift every id by one.
        prepareShareIntent(target, targetedShareIntent);
        shareIntents.add(targetedShareIntent);
        setAppLabelAndIcon(target, targetedShareIntent);
    }

    private void setAppLabelAndIcon(final ResolveInfo target, final Intent targetedShareIntent) {
        PackageManager packageManager = activity.getPackageManager();
        String label = target.loadLabel(packageManager).toString();
        Drawable iconDrawable = target.loadIcon(packageManager);
        // This extra is read back in onMenuItemClick as the name sent to trackShare.
        targetedShareIntent.putExtra("extra_app_name", label);

        bottomSheet.sheet(shareIntents.size() - 1, iconDrawable, label);
    }

    private void addFacebookTarget() {
        Intent targetIntent = new Intent(activity, ProfileImageActivity.class);
        targetIntent.putExtra("is_twitter_share", false);
        targetIntent.putExtra("image_path", imagePath);
        targetIntent.putExtra("extra_app_name", activity.getResources().getString(R.string.profile_image_facebook));
        shareIntents.add(targetIntent);

        bottomSheet.sheet(shareIntents.size() - 1, R.drawable.facebook_icon, R.string.profile_image_facebook);
    }

    private void addTwitterTarget() {
        Intent targetIntent = new Intent(activity, ProfileImageActivity.class);
        targetIntent.putExtra("is_twitter_share", true);
        targetIntent.putExtra("image_path", imagePath);
        targetIntent.putExtra("extra_app_name", activity.getResources().getString(R.string.profile_image_twitter));
        shareIntents.add(targetIntent);

        bottomSheet.sheet(shareIntents.size() - 1, R.drawable.ic_launcher_twitter, R.string.profile_image_twitter);
    }

    private void prepareShareIntent(ResolveInfo target, Intent targetedShareIntent) {
        String subject = activity.getString(R.string.share_email_subject);
        String content = activity.getString(R.string.share_email_body);
        String packageName = target.activityInfo.packageName;

        // Setting both component and package sends this copy of the base intent to exactly one
        // activity.
        final ComponentName componentName = new ComponentName(
                target.activityInfo.packageName,
                target.activityInfo.name
        );
        targetedShareIntent.setComponent(componentName);
        targetedShareIntent.setPackage(packageName);

        targetedShareIntent.setType("image/jpeg");
        targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The file is attached only when the path is non-empty and the file exists; otherwise the
        // app still receives the subject and body text.
        if (!TextUtils.isEmpty(imagePath)) {
            File image = new File(imagePath);
            if (image.exists()) {
                targetedShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
            }
        }

        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, content);
    }

    public void show(){
         // Builds a fresh sheet from the builder on each call.
         bottomSheet.build().show();
    }

    protected void trackShare(String shareName) {
        String category = "Share";
        String action = "Social";

        // The cast requires the application object to be an EqualityApplication; the fixed strings
        // "Share" and "Social" and the share name are passed to its analytics tracker.
        EqualityApplication application = (EqualityApplication) activity.getApplication();
        application.getAnalyticsTracker().a(new com.google.android.gms.analytics.p()
                .b(category)
                .a(action)
                .c(shareName)
                .a());

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int index = menuItem.getItemId();
        // The item id indexes shareIntents directly; tapping the first external app starts the
        // intent at index 2.
        Intent baseIntent = shareIntents.get(index);
        activity.startActivity(baseIntent);
        String shareName = baseIntent.getStringExtra("extra_app_name");
        trackShare(shareName);
        // Returning false reports the click as not consumed.
        return false;
    }
}
