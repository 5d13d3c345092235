/*
 * Static helpers that open fixed web pages or the mailing-list screen and keep a subscribed flag
 * in a private preferences file.
 */
package org.obletor.pictureequality.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.obletor.pictureequality.MailListActivity;

public class ActivityNavigator {

    public static void setSubscribed(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                "hrc_pref", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored by the time the method returns.
        pref.edit().putBoolean("is_subscribed", true).commit();
    }

    public static void aboutInfoClick(Context context) {
        String url = "http://www.nonprofit.example";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // No new-task flag is added, so the context passed must be able to start activities
        // directly, such as an Activity.
        context.startActivity(i);
    }

    public static boolean isSubscribed(Context context) {
            SharedPreferences pref = context.getSharedPreferences(
                    "hrc_pref", Context.MODE_PRIVATE);
            // Returns false until setSubscribed has run; nothing shown here clears the flag.
            return pref.getBoolean("is_subscribed", false);
    }

    public static void donateClick(Context context) {
        String url = "https://secure3.convio.net/nonprofit/site/Donation2?30460.donation=form1&df_id=30460";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }

    public static void onMailListClick(Context context, int requestCode) {
        // The request code is used only to build the intent; the screen is started with
        // startActivity, not for a result.
        Intent intent = MailListActivity.createIntent(context, requestCode);
        context.startActivity(intent);
    }
}
