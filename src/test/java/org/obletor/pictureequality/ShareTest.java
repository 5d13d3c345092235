/*
 * Tests the share sheet opened from ImageCreatedActivity. openSheet installs three apps that
 * accept image sends, writes a three-byte picture, opens ImageCreatedActivity for it, taps share
 * and takes the sheet's grid. Each test then clicks one entry and checks the intent that was
 * started. The file only has to exist, because sharing passes its URI without decoding it.
 */
package org.obletor.pictureequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private File picture;
    private ImageCreatedActivity activity;
    private Dialog sheet;
    private GridView items;

    @Before
    public void openSheet() throws Exception {
        // These are registered in reverse of the expected app order, so the listing depends on
        // sorting rather than on install order.
        registerSendActivity("com.example.notes", "Notes");
        registerSendActivity("com.google.android.gm", "Gmail");
        registerSendActivity("com.facebook.katana", "Facebook");
        picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        activity = Robolectric.buildActivity(ImageCreatedActivity.class,
                new Intent().putExtra("image_path", picture.getPath())).setup().get();
        activity.findViewById(R.id.share_button).performClick();
        sheet = ShadowDialog.getLatestDialog();
        // The grid belongs to the bottom-sheet library's layout, so this id comes from that
        // library's R class.
        items = sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
    }

    /** Installs an app whose activity takes image sends. */
    static void registerSendActivity(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The component name is the package plus ".Share", which the send assertions below rely
        // on.
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        // The label set here is what the sheet shows and what the analytics log reports.
        packages.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "image/*");
        // Without CATEGORY_DEFAULT, lookups that match only default activities, such as
        // Intent.resolveActivity in ProfileImageActivity, would not find this activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void sheetListsProfilesThenAppsAndSendsToTheChosenApp() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(String.valueOf(((android.view.MenuItem) items.getItemAtPosition(i)).getTitle()));
        }
        // The two profile entries come first, then the known apps in the rule RulesTest checks,
        // then the unknown Notes app.
        assertEquals(List.of("Facebook profile picture", "Twitter profile picture", "Facebook", "Gmail", "Notes"), titles);

        // Position 3 is the app entry right after Facebook. performItemClick still runs the grid's
        // click listener when the view is null.
        items.performItemClick(null, 3, items.getItemIdAtPosition(3));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(new ComponentName("com.google.android.gm", "com.google.android.gm.Share"), send.getComponent());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The send also carries the app's email subject string.
        assertEquals(activity.getString(R.string.share_email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The analytics log must carry the chosen app's label, as set in registerSendActivity.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("label=Gmail"));
        // Choosing an app also dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void twitterProfileEntryOpensProfileImageScreen() {
        // Position 1 is the Twitter profile entry.
        items.performItemClick(null, 1, items.getItemIdAtPosition(1));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileImageActivity.class.getName(), profile.getComponent().getClassName());
        // The flag and the path are the extras ProfileImageActivity reads in onCreate.
        assertTrue(profile.getBooleanExtra("is_twitter_share", false));
        assertEquals(picture.getPath(), profile.getStringExtra("image_path"));
    }
}
