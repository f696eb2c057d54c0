package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Plain Activity base that reports each pause and resume to Umeng analytics, as
 * BaseActionBarActivity does for the toolbar screens. Subclasses overriding these must call super.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
