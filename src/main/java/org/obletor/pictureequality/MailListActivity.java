/*
 * Collects an email and a zip code and posts them as a mail-list sign-up. send checks the email,
 * builds the request with success and failure callbacks, shows a progress dialog and queues the
 * request. Both callbacks close that dialog. Only success records the subscription, thanks the
 * user and closes the screen; failure shows an error and keeps the form.
 */
package org.obletor.pictureequality;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.obletor.pictureequality.util.ActivityNavigator;
import org.obletor.pictureequality.util.DialogHelper;
import org.obletor.pictureequality.util.MailListRequest;

public class MailListActivity extends Activity {
    static final String EXTRA_REQUEST_CODE = "request_code";

    private EditText emailField;
    private EditText zipField;
    private RequestQueue requestQueue;

    public static Intent createIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, MailListActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        emailField = findViewById(R.id.email_field);
        zipField = findViewById(R.id.zip_field);
        findViewById(R.id.send_button).setOnClickListener(v -> send());
    }

    private void send() {
        String email = emailField.getText().toString().trim();
        // An email of only spaces is empty after trim, so it also gets the error and no request is
        // sent.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.email_required));
            return;
        }
        MailListRequest request = MailListRequest.create(response -> onSubscribed(), error -> onFailed());
        request.setEmail(email);
        // The zip is sent as typed, even when it is empty.
        request.setZip(zipField.getText().toString().trim());
        // The queue is created on the first valid send and reused for later sends.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        DialogHelper.show(this, R.string.sending);
        requestQueue.add(request);
    }

    private void onSubscribed() {
        DialogHelper.dismiss();
        // Recording the subscription here is what makes MainActivity hide its mail-list button on
        // resume.
        ActivityNavigator.setSubscribed(this);
        Toast.makeText(this, R.string.mail_list_thanks, Toast.LENGTH_LONG).show();
        finish();
    }

    private void onFailed() {
        DialogHelper.dismiss();
        Toast.makeText(this, R.string.mail_list_error, Toast.LENGTH_LONG).show();
    }
}
