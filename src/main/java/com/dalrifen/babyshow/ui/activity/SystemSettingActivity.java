/*
 * Settings screen with two toggles for new-photo preferences and a choice between a standard and
 * an elder edition. initViews loads the stored preferences into the toggles and marks the current
 * edition through updateCheckIcons. A change of edition goes through onEditionChanged, which shows
 * a confirmation dialog only when the new mode differs from the stored one. requestEdition saves
 * the choice and sends it to the server, and restartApp relaunches from FlashActivity in a fresh
 * task. The dialog is kept in confirmDialog so that dismissDialog can close it.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.request.RequestHelper;

/**
 * System settings screen.
 */
public class SystemSettingActivity extends XActionBarActivity {
	/**
	 * Assigned only after initViews; in this class, showEditionDialog is its only reader.
	 */
	Context context;
	private Dialog confirmDialog;

	private ToggleButton notifyToggle, shakeToggle;
	private LinearLayout standardOption, oldManOption;
	private ImageView standardCheck, oldManCheck;

	private void initViews() {
		// The bar option type is 30 when the alias item is hidden (GlobalSettings.isEnabled, as in
		// ConversationDetailActivity) and 28 otherwise.
		if (GlobalSettings.isEnabled()) {
			toolbar.setBarOptionType(30);
			findViewById(R.id.item_alias_setting).setVisibility(View.GONE);
		} else {
			toolbar.setBarOptionType(28);
		}
		toolbar.setTitle(R.string.label_sys_preference);

		// first switch
		this.notifyToggle = ((ToggleButton) findViewById(R.id.c_noti));
		// Each toggle gets its stored value before its listener is attached, so setting the
		// initial state does not fire the listener.
		this.notifyToggle.setChecked(AppPrefs.isNewPhotoNotification(this));
		this.notifyToggle
				.setOnCheckedChangeListener(new SystemNotificationToggleListener(
						this));

		// second switch
		this.shakeToggle = ((ToggleButton) findViewById(R.id.c_shake));
		this.shakeToggle.setChecked(AppPrefs.isNewPhotoPopup(this));
		this.shakeToggle.setOnCheckedChangeListener(new WindowsToggleListener(
				this));

		// edition icons
		this.standardCheck = (ImageView) findViewById(R.id.checkbox4);
		this.oldManCheck = (ImageView) findViewById(R.id.checkbox6);

		// split editions
		this.standardOption = (LinearLayout) findViewById(R.id.normal_layout);
		this.standardOption
				.setOnClickListener(new OpenSwipeClickListener(this));
		this.oldManOption = (LinearLayout) findViewById(R.id.layout_elder);
		this.oldManOption
				.setOnClickListener(new CloseSwipeClickListener(this));

		updateCheckIcons(GlobalSettings.isOfflineMode());
	}

	// remove edition modify dialog
	final void dismissDialog() {
		// Nulling the field makes a second call do nothing.
		if (confirmDialog != null) {
			confirmDialog.cancel();
			confirmDialog = null;
		}
	}

	// display edition app dialog
	private void showEditionDialog(boolean newOfflineMode) {
		String offline = context.getString(R.string.at_mode_offline);
		String online = context.getString(R.string.at_mode_online);

		String confirmMsg = getString(R.string.label_app_confirm);
		String positiveBtnTxt = context.getString(R.string.action_ok);
		String negativeBtnTxt = context.getString(R.string.action_cancel);

		DialogBuilder builder = new DialogBuilder(this, getClass());

		// The message is filled with the label of the mode being switched to, and the confirm
		// button passes that mode on to its listener.
		builder.setMessage(String.format(confirmMsg,
				newOfflineMode ? offline : online))
				.setPositiveButton(positiveBtnTxt,
						new ConfirmModifyClickListener(this, newOfflineMode))
				.setNegativeButton(negativeBtnTxt,
						new CancelDialogClickListener(this));

		confirmDialog = builder.create(2);
		confirmDialog.show();
	}

	protected void restartApp() {
		Intent iRestart = new Intent(this, FlashActivity.class);
		// NEW_TASK with CLEAR_TASK drops the whole back stack, so FlashActivity becomes the only
		// activity in the new task.
		iRestart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(iRestart);
	}

	protected void onEditionChanged(boolean newIsOfflineMode) {
		boolean oldIsOfflineMode = AppPrefs.isAppType(this);
		// Which event is reported depends only on the stored mode, so it is sent even when the
		// choice matches that mode and no dialog follows.
		if (oldIsOfflineMode) {
			UmengReporter.reportEventName("oldManEdition_setting_changeToStandard");
		} else {
			UmengReporter.reportEventName("setting_changeToOld");
		}
		if (oldIsOfflineMode != newIsOfflineMode) {
			// ask the user to confirm the switch
			showEditionDialog(newIsOfflineMode);
		}
	}

	protected void updateCheckIcons(boolean newIsOfflineMode) {
		if (newIsOfflineMode) {
			this.oldManCheck.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden mark's space, so the rows do not shift.
			this.standardCheck.setVisibility(View.INVISIBLE);
		} else {
			this.standardCheck.setVisibility(View.VISIBLE);
			this.oldManCheck.setVisibility(View.INVISIBLE);
		}
	}

	protected void requestEdition(final boolean newIsOfflineMode) {
		// The preference is stored before the request is sent, so it stays set whether or not the
		// server call succeeds.
		AppPrefs.setAppType(this, newIsOfflineMode);

		int appType = newIsOfflineMode ? 2 : 1;

		Request request = ApiRequests.modifyUserInfo(
				AccountUtils.getCurrentUser(this), null, null, appType,
				new ModifyUserInfoCallback(this), null);
		// 15-second timeout with up to 3 retries, each at that same timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 0f));
		RequestHelper.addRequestWithTag(request, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		initViews();
		context = this;
	}

}
