package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.event.message.AuthCodeResponse;
import com.dalrifen.babyshow.event.message.FriendInfo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.ToastHelper;
import com.dalrifen.babyshow.wxapi.WXEntryActivity;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

/**
 * The screen of someone not signed in: welcome pages, the last (page 4) with the WeChat sign-in.
 * WeChat answers through WXEntryActivity, which brings this screen back (singleTask) with the
 * auth code; AuthCode turns it into the user, saved as the app's account, and the edition choice
 * opens. A "bundle" extra from AddToAlbumActivity carries an invitation ("invate",
 * "remotAblumId"): that album is joined right after sign-in and handed on with its title.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener,
		Response.Listener, Response.ErrorListener, ServiceCallback {

	/** Identifies this device to the server and, before sign-in, to the reports. */
	String deviceId;
	private Bundle invitation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		ViewPager pager = (ViewPager) findViewById(R.id.welcome_pager);
		pager.setAdapter(new WelcomePagerAdapter(this));
		pager.setCurrentItem(getIntent().getIntExtra("page", 0));
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (intent.hasExtra("bundle")) {
			invitation = intent.getBundleExtra("bundle");
		}
		if (!intent.getBooleanExtra("fromwx", false)) {
			return;
		}
		// Cancelled, denied and failed sign-ins all leave the user here.
		if (WXEntryActivity.ACTION_WX_AUTH_SUCCESS.equals(intent.getAction())) {
			reportNewUser(ReportEvent.NEWUSER_LOGIN_WECHATLOGIN_SUCCESS);
			Request request = ApiRequests.registerDevice(deviceId,
					intent.getStringExtra(WXEntryActivity.EXTRA_WX_AUTH_CODE), this, this);
			RequestHelper.addRequestWithTag(request, this);
		} else {
			ToastHelper.getInstance().show(R.string.login_failed);
		}
	}

	private void reportNewUser(ReportEvent event) {
		if (GlobalSettings.isDebugMode()) {
			ReportManager.report(deviceId, event, null);
		}
	}

	/** The sign-in button of the last page. */
	@Override
	public void onClick(View view) {
		reportNewUser(ReportEvent.NEWUSER_LOGIN_WECHATLOGIN);
		if (!WeChatApiManager.getInstance(this).sendAuthRequest()) {
			ToastHelper.getInstance().show(R.string.not_support_wx);
		}
	}

	/** AuthCode's answer: the signed-in user and his auth key. */
	@Override
	public void onResponse(Object response) {
		AuthCodeResponse authResponse = (AuthCodeResponse) response;
		if (authResponse.resultCode != 0 || authResponse.userInfo == null) {
			ToastHelper.getInstance().show(R.string.login_failed);
			return;
		}
		FriendInfo info = authResponse.userInfo;
		User user = new User();
		user.setRemoteId(info.userId);
		user.setAuthKey(authResponse.authKey);
		user.setAccountType(ApiRequests.commonHeader.accountType);
		user.setNickName(info.nickName);
		user.setAvatarUrl(info.avatarUrl);
		user.setSex(info.sex);
		user.setCountry(info.country);
		user.setProvince(info.province);
		user.setCity(info.city);
		user.setLoginTime(System.currentTimeMillis());
		AccountUtils.saveUser(this, user);
		reportNewUser(ReportEvent.NEWUSER_LOGIN_SERVERSUCCESS);

		if (invitation != null && invitation.getBoolean("invate")) {
			SaveReceiver receiver = new SaveReceiver(new Handler());
			receiver.setCallback(this);
			SaveServiceStarter.startSaveDescription(this, user, receiver,
					invitation.getString("remotAblumId"));
		} else {
			openAppStyle(new Bundle());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastHelper.getInstance().show(R.string.login_failed);
	}

	/** The invited album joined (code 0, now stored) or not; first use goes on either way. */
	@Override
	public void onResult(int resultCode, Bundle data) {
		Bundle bundle = new Bundle();
		if (resultCode == 0) {
			bundle = invitation;
			bundle.putString("ablumTitle",
					AlbumDao.queryByRemoteId(invitation.getString("remotAblumId")).getTitle());
		} else {
			ToastHelper.getInstance().show(R.string.error_message);
		}
		openAppStyle(bundle);
	}

	/** First use: the edition choice, then the home guide. */
	private void openAppStyle(Bundle bundle) {
		AppPrefs.setFirstRun(this, true);
		Intent intent = new Intent(this, SetAppStyleActivity.class);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
		finish();
	}
}
