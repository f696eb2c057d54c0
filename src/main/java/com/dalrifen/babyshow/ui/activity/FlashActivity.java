/*
 * Launch screen that logs startup events and then routes onward after a delayed handler message.
 * onCreate sets debug mode from the notifications flag, sends start reports, turns sound off, and
 * schedules message 1 for 2000 ms later. navigateNext opens WelcomeActivity when no user is signed
 * in and HomePageActivity otherwise, then finishes with a fade.
 */
package com.dalrifen.babyshow.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.AppLog;

public class FlashActivity extends BaseActivity {

	@SuppressLint("HandlerLeak")
	private Handler handler = new FlashHandler(this);

	public void navigateNext() {

		AppLog.logInfo("LoginTest", "FlashActivity:Startactivity");

		// With no signed-in user, the notifications flag is cleared before going to the welcome
		// screen. When the flag is not set, the welcome screen opens with nothing cleared.
		if (AppPrefs.isNotificationsEnabled(this) && AccountUtils.getCurrentUser(this) == null) {
			AppPrefs.setNotificationsEnabled(this, false);
			startActivity(new Intent(this, WelcomeActivity.class));
		} else if (AccountUtils.getCurrentUser(this) == null) {
			startActivity(new Intent(this, WelcomeActivity.class));
		} else {

			AppPrefs.getAlbumMode(this);
			startActivity(new Intent(this, HomePageActivity.class));
		}
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppLog.logInfo("LoginTest", "Flash:Oncreat");

		if (AppPrefs.isNotificationsEnabled(this)) {
			GlobalSettings.setDebugMode(true);

			ReportManager.report("", ReportEvent.NEWUSER_APP_START, null);

		} else {
			GlobalSettings.setDebugMode(false);
		}

		UmengReporter.reportEventName("appStart");

		if (GlobalSettings.isDebugMode()) {

			UmengReporter.reportEventName("newUser_app_start");
		}

		try {
			if (getIntent().hasExtra("FROM") && "NOTIFICATION"

					.equals(getIntent().getStringExtra("FROM"))) {

				UmengReporter.reportEvent(380039);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppPrefs.setSoundEnabled(getApplicationContext(), false);

		// Removing first leaves a single pending message 1. onDestroy removes it again so it is
		// not delivered after the activity is destroyed.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(1);
		super.onDestroy();
	}

}
