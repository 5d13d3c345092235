/*
 * Waits about two seconds on a background thread, then notifies the callback from onPostExecute on
 * the main thread.
 */
package org.obletor.pictureequality;

import android.os.AsyncTask;

class SplashDelayTask extends AsyncTask<Void, Void, Void> {
    private SplashCallback callback;

    public SplashDelayTask(SplashCallback callback) {
        this.callback = callback;
    }

    protected Void sleepInBackground(Void... params) {
        try {
            // An interruption cuts the wait short but still lets the task complete and notify.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void notifyFinished(Void result) {
        callback.onFinished();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sleepInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyFinished(result);
    }
}
