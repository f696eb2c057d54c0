/*
 * Base ActionBarActivity that reports each pause and resume to MobclickAgent analytics after the
 * framework's own lifecycle handling; onPostCreate only defers to the superclass.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.umeng.analytics.MobclickAgent;

public class BaseActionBarActivity extends ActionBarActivity {

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
