/*
 * Unit checks of three rules: the order ShareTargetFinder gives to share targets, how MimeTypes
 * maps a file name to a MIME type, and how AkzTextView picks its typeface from the akzFont
 * attribute. Each test builds its input by hand and compares the outcome exactly.
 */
package org.obletor.pictureequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obletor.pictureequality.util.FontProvider;
import org.obletor.pictureequality.util.MimeTypes;
import org.obletor.pictureequality.util.ShareTargetFinder;
import org.obletor.pictureequality.widget.AkzTextView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void shareTargetsPutTheKnownAppsFirstInTheirOrder() {
        List<ResolveInfo> targets = new ArrayList<>();
        // The input mixes the known packages, out of order, with two unknown ones placed around
        // them.
        for (String name : new String[]{"com.example.a", "com.google.android.gm", "com.snapchat.android",
                "com.example.b", "com.instagram.android", "com.twitter.android", "com.facebook.katana"}) {
            ResolveInfo target = new ResolveInfo();
            target.activityInfo = new ActivityInfo();
            target.activityInfo.packageName = name;
            targets.add(target);
        }
        // The list is sorted in place and read back below.
        new ShareTargetFinder(Robolectric.setupActivity(MainActivity.class)).sortTargets(targets);
        List<String> order = new ArrayList<>();
        for (ResolveInfo target : targets) {
            order.add(target.activityInfo.packageName);
        }
        // Known packages come first in a fixed order whatever the input order; unknown ones follow
        // and keep their input order.
        assertEquals(List.of("com.facebook.katana", "com.twitter.android", "com.instagram.android",
                "com.snapchat.android", "com.google.android.gm", "com.example.a", "com.example.b"), order);
    }

    @Test
    public void mimeTypeFollowsTheLastExtension() {
        // Matching ignores case.
        assertEquals("image/gif", MimeTypes.getMimeType(new File("a.GIF")));
        assertEquals("image/png", MimeTypes.getMimeType(new File("a.png")));
        assertEquals("image/jpeg", MimeTypes.getMimeType(new File("a.jpg")));
        assertEquals("image/jpeg", MimeTypes.getMimeType(new File("a.jpeg")));
        // Only the last extension counts, so a.png.txt is not an image.
        assertEquals("application/octet-stream", MimeTypes.getMimeType(new File("a.png.txt")));
        // An extension missing from the table falls back to application/octet-stream.
        assertEquals("application/octet-stream", MimeTypes.getMimeType(new File("a.webp")));
        // A bare name with no dot has no extension, even when it spells one.
        assertEquals("application/octet-stream", MimeTypes.getMimeType(new File("png")));
    }

    @Test
    public void akzTextViewTakesTheNamedFace() {
        // The fonts come from the provider EqualityApplication builds in onCreate.
        FontProvider fonts = ((EqualityApplication) RuntimeEnvironment.getApplication()).fonts;
        String[] names = {"regular", "bold", "medium", "condensedBold"};
        Typeface[] faces = {fonts.getRegular(), fonts.getBold(), fonts.getMedium(), fonts.getCondensedBold()};
        for (int i = 0; i < names.length; i++) {
            AkzTextView view = new AkzTextView(RuntimeEnvironment.getApplication(),
                    Robolectric.buildAttributeSet().addAttribute(R.attr.akzFont, names[i]).build());
            // assertSame requires the view to use the provider's own Typeface instance, not an
            // equal copy; the message names the attribute value that failed.
            assertSame(names[i], faces[i], view.getTypeface());
        }
    }
}
