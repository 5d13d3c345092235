/*
 * Checks the mail-list sign-up against a local MailListServer, and the home screen's outside
 * links. Each test starts the server, sets its address as a system property and builds
 * MainActivity; stopServer undoes the server and the property. openMailList reaches
 * MailListActivity by clicking the home button, so the intent the navigator builds is tested too.
 * send fills both fields and taps send.
 */
package org.obletor.pictureequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import maillist.MailListServer;

@RunWith(RobolectricTestRunner.class)
public class MailListTest {
    private MailListServer server;
    private ActivityController<MainActivity> home;

    @Before
    public void startServerAndHome() throws Exception {
        server = new MailListServer(0);
        server.start();
        System.setProperty("pictureequality.maillist.url", server.url());
        home = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps this server's address out of later tests.
        System.clearProperty("pictureequality.maillist.url");
    }

    private MailListActivity openMailList() {
        home.get().findViewById(R.id.mail_list_button).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MailListActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps its extras, as a real start would.
        return Robolectric.buildActivity(MailListActivity.class, intent).setup().get();
    }

    private static void send(MailListActivity activity, String email, String zip) {
        ((EditText) activity.findViewById(R.id.email_field)).setText(email);
        ((EditText) activity.findViewById(R.id.zip_field)).setText(zip);
        activity.findViewById(R.id.send_button).performClick();
    }

    @Test
    public void signUpReachesServerAndHidesTheButton() throws Exception {
        MailListActivity mailList = openMailList();
        send(mailList, "", "12345");
        // An empty email must set the field error and send nothing.
        assertNotNull(((EditText) mailList.findViewById(R.id.email_field)).getError());
        // The 200 ms pause gives a wrongly sent request time to reach the server before the check.
        Thread.sleep(200);
        assertTrue(server.signUps().isEmpty());

        send(mailList, "ann@example.org", "12345");
        // finish from onSubscribed shows the server answered with success; only then is the
        // recorded sign-up read.
        MakePictureTest.waitFor(mailList::isFinishing);
        // The server keeps each sign-up as a map of fields; the first entry is this one.
        Map<String, String> signUp = server.signUps().get(0);
        assertEquals("create", signUp.get("method"));
        assertEquals("ann@example.org", signUp.get("primary_email"));
        assertEquals("12345", signUp.get("primary_address.zip"));

        // Pausing and resuming home reruns onResume, which reads the subscription flag set on
        // success and hides the button.
        home.pause().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.mail_list_button).getVisibility());
    }

    @Test
    public void serverErrorKeepsTheForm() throws Exception {
        MailListActivity mailList = openMailList();
        // Stopping the server before sending makes the request fail, which drives onFailed.
        server.stop();
        send(mailList, "ann@example.org", "12345");
        // Waits for the error toast rather than for a fixed time.
        MakePictureTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(mailList.getString(R.string.mail_list_error), ShadowToast.getTextOfLatestToast());
        // After a failure the form stays open for another try.
        assertFalse(mailList.isFinishing());
    }

    @Test
    public void donateAndAboutOpenTheirPages() {
        home.get().findViewById(R.id.donate_button).performClick();
        Intent donate = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        // Both addresses are fixed here, so a changed link on the home screen must also be changed
        // in this test.
        assertEquals(Uri.parse("https://secure3.convio.net/nonprofit/site/Donation2?30460.donation=form1&df_id=30460"), donate.getData());
        home.get().findViewById(R.id.about_button).performClick();
        Intent about = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals(Uri.parse("http://www.nonprofit.example"), about.getData());
    }
}
