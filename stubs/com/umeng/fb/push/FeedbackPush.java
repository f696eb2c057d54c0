package com.umeng.fb.push;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback push SDK, which is not served by any registry: init is accepted
 * and no push channel is opened.
 */
public class FeedbackPush {

    private static FeedbackPush instance;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    public void init(boolean debug) {
    }
}
