/*
 * Loads the signed-in account into the screen on every resume and runs the avatar change as a
 * chain of activity results. A tap on the avatar shows a two-row sheet, its gallery row starts the
 * picker (request 2), the picked image goes to the crop screen (request 3), and the cropped bitmap
 * is uploaded while a loading dialog shows. The user field, set by refreshViews, feeds both the
 * nickname screen's extra and the upload, which is skipped while it is null.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.CustomDailogModel;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.ListDialog;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The signed-in user's avatar and nickname. A picked and cropped image is sent as the new avatar,
 * the nickname row opens SetUserNameActivity, and logging out removes the account and returns to
 * WelcomeActivity.
 */
public class AccountInfoActivity extends XActionBarActivity implements View.OnClickListener {
	static final String TAG = AccountInfoActivity.class.getSimpleName();

	/** The avatar source sheet. */
	Dialog dialog;
	/**
	 * Set only while an avatar upload is in flight; dismissProgress closes it and clears the
	 * field, so a second call does nothing.
	 */
	private LoadingDialog loadingDialog;
	private ImageView avatarView;
	private TextView nickNameText;
	/**
	 * Refreshed on each resume; when no account is found it is null and the views keep what they
	 * showed before.
	 */
	private User user;

	/**
	 * Closes the source sheet kept in dialog, then opens the gallery; the choice comes back to
	 * onActivityResult with request code 2.
	 */
	private final View.OnClickListener pickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountinfo);
		toolbar.setBarOptionType(30);
		toolbar.setTitle(R.string.person_info_titl);
		avatarView = (ImageView) findViewById(R.id.account_avatar);
		nickNameText = (TextView) findViewById(R.id.account_nickname);
		avatarView.setOnClickListener(this);
		findViewById(R.id.account_nickname_layout).setOnClickListener(this);
		findViewById(R.id.account_logout).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The nickname may have been changed in SetUserNameActivity.
		refreshViews();
	}

	final void refreshViews() {
		user = AccountUtils.getCurrentUser(this);
		if (user == null) {
			return;
		}
		nickNameText.setText(user.getNickName());
		// An empty or missing avatar URL falls back to the bundled default picture; otherwise the
		// image loader fetches it into the view.
		if (TextUtils.isEmpty(user.getAvatarUrl())) {
			avatarView.setImageResource(R.drawable.avatar_default);
		} else {
			ImageLoaderUtils.displayImage(user.getAvatarUrl(), avatarView);
		}
	}

	final void dismissProgress() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Runs on the AccountInfoLoadTask thread, which then opens the welcome screen.
	 */
	final void onAccountLoad(User user) {
		AccountUtils.removeAccountByName(getApplicationContext(), user.getNickName());
	}

	final void logout() {
		new AccountInfoLoadTask(this).execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.account_avatar:
			// A gallery row and a cancel row; the sheet is kept in dialog so pickListener can
			// dismiss it before opening the picker.
			ArrayList rows = new ArrayList();
			CustomDailogModel pick = new CustomDailogModel(1);
			pick.setButtomName(getString(R.string.select_profile_photo_from_gallery));
			pick.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
			pick.setButtomOnclick(pickListener);
			rows.add(pick);
			CustomDailogModel cancel = new CustomDailogModel(0);
			cancel.setButtomName(getString(R.string.action_cancel));
			cancel.setButtomBgType(ListDialog.ITEM_STYLE_FIFTH);
			cancel.setButtomOnclick(new AccountDialogDismissListener(this));
			rows.add(cancel);
			dialog = new ListDialog(this, rows);
			dialog.show();
			break;
		case R.id.account_nickname_layout:
			Intent intent = new Intent(this, SetUserNameActivity.class);
			// Passes the current nickname, or a null extra if no user has been loaded.
			intent.putExtra("name", user == null ? null : user.getNickName());
			startActivity(intent);
			break;
		case R.id.account_logout:
			// Logout is only confirmed here; the positive button's LogoutClickListener carries it
			// on.
			new DialogBuilder(this, getClass()).setMessage(R.string.logout_msg)
					.setPositiveButton(R.string.person_exit_login, new LogoutClickListener(this))
					.setNegativeButton(R.string.action_cancel, null).create(2).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or crop, or one that returned no intent, ends the chain here.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// The gallery result's image Uri is handed to the crop screen, whose result returns as
		// request 3.
		if (requestCode == 2 && data.getData() != null) {
			// Square crop to 200x200, returned as a bitmap in the "data" extra.
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(data.getData(), "image/*");
			crop.putExtra("crop", "true");
			crop.putExtra("aspectX", 1);
			crop.putExtra("aspectY", 1);
			crop.putExtra("outputX", 200);
			crop.putExtra("outputY", 200);
			crop.putExtra("return-data", true);
			startActivityForResult(crop, 3);
		} else if (requestCode == 3 && data.getParcelableExtra("data") != null && user != null) {
			// The cropped bitmap is encoded as PNG at quality 100 in memory and sent as the avatar
			// bytes of the user loaded on resume.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
			Request request = ApiRequests.modifyUserInfo(user, null, out.toByteArray(),
					GlobalSettings.isOfflineMode() ? 2 : 1, new UploadAvatarCallback(this, user), null);
			// 15-second timeout with no retries and no backoff, so a slow upload fails once rather
			// than being sent again.
			request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0f));
			RequestHelper.addRequestWithTag(request, this);
			// Kept in loadingDialog so dismissProgress can close it later.
			loadingDialog = (LoadingDialog) new DialogBuilder(this, getClass()).create(3);
			loadingDialog.setMessage(R.string.toast_msg);
			loadingDialog.show();
		}
	}
}
