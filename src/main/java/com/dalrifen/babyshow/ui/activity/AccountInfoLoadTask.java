/*
 * Loads the signed-in user off the main thread and hands it to AccountInfoActivity. Then, unless
 * the task was cancelled, it reports an analytics event and restarts the app at WelcomeActivity
 * with the page extra set to 4. The onAccountLoad call runs on the background thread, and only
 * when a user was found.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppLog;

class AccountInfoLoadTask extends AsyncTask<Void, User, Void> {

    final AccountInfoActivity activity;

    AccountInfoLoadTask(AccountInfoActivity activity) { this.activity = activity; }

    @Override
    protected Void doInBackground(Void... voids) {
        User user = AccountUtils.getCurrentUser(activity.getApplicationContext());
        // A null user skips onAccountLoad, but onPostExecute still opens the welcome screen.
        if (user != null) {
            activity.onAccountLoad(user);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            UmengReporter.reportEvent(380032);
            AppLog.logInfo("LoginTest", "AccountInfo:startActivity");
            Intent intent = new Intent(activity.getApplicationContext(), WelcomeActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so WelcomeActivity
            // becomes the only activity in it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("page", 4);
            activity.startActivity(intent);
        }
    }
}
