/*
 * Turns server error codes into user feedback. A general error only shows a toast, while an
 * invalid token also removes the stored account and sends the user back to the welcome screen.
 */
package com.dalrifen.babyshow.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.activity.WelcomeActivity;

public class ErrorHandler {

    public static void handleErrorCode(Context context, int errCode) {
        switch (errCode) {
            // Codes other than these two are ignored.
            case 200000:
                ToastHelper.getInstance().show(R.string.error_message);
                break;

            case 300000:
                String logName = AppPrefs.getLoginName(context);

                // The stored account is removed only when a login name is saved.
                if (!TextUtils.isEmpty(logName)) {
                    AccountUtils.removeAccountByName(context, logName);
                }
                ToastHelper.getInstance().show(R.string.error_token_invalid);

                Intent relogin = new Intent(context, WelcomeActivity.class);
                // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops the
                // existing back stack, so the user cannot navigate back into the logged-in
                // screens.
                relogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppLog.logError("ErrorHandler", "" + context.getClass().getName());
                context.startActivity(relogin);
                break;
            default:
                break;
        }
    }
}
