/*
 * Edits the baby profile held in BabyInfoManager's cached bean: avatar, name, birthday and sex.
 * onCreate closes at once when nobody is signed in; otherwise it reads the family id from
 * preferences, binds the views and fills them through refreshView. Every edit writes into
 * babyInfo, or into avatarBytes for a new picture, and then calls submitBabyInfo, which sends one
 * of two Volley requests depending on getGender. In onActivityResult, request 1 crops the shared
 * tempFile, request 2 crops the returned Uri, request 3 receives the cropped bitmap, and request 4
 * brings the name back from EditActivity.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.data.bean.BabyInfoBean;
import com.dalrifen.babyshow.data.cache.BabyInfoManager;
import com.dalrifen.babyshow.event.message.FriendInfo;
import com.dalrifen.babyshow.model.CustomDailogModel;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.ListDialog;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.ui.widget.datepicker.DatePickerDialog;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.BitmapUtils;
import com.dalrifen.babyshow.util.DateFormatter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.request.RequestHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * 帅儿萌妹档案设置
 * 
 */
public class BabyAccountActivity extends XActionBarActivity implements
		View.OnClickListener {
	String className = BabyAccountActivity.class.getName();

	Context context;
	User user;
	String familyId;
	ImageView avatarView;
	ImageView thumbView;
	TextView birthdayText;
	TextView nameText;
	ImageView secondaryIcon;
	ImageView primaryIcon;
	/**
	 * In this screen getBirthday holds the name text, getWeight the birth date, getHeight the
	 * avatar URL and getAge the sex code, as refreshView and onClick use them.
	 */
	BabyInfoBean babyInfo;
	RelativeLayout birthdayLayout;
	RelativeLayout nameLayout;

	/**
	 * PNG bytes of the last cropped picture. It stays null until a crop succeeds and is then sent
	 * with every later submit.
	 */
	byte[] avatarBytes = null;

	FriendInfo uploadTask = new FriendInfo();
	/**
	 * Stops EditActivity from opening twice on rapid taps; cleared again in onResume.
	 */
	private boolean isNavigating;

	ListDialog actionDialog;
	/**
	 * Fixed file temp.jpg at the external storage root; results for request 1 are cropped from
	 * this file.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(),
			getTempFileName());

	// 获取File文件名
	private String getTempFileName() {
		return "temp.jpg";
	}

	/**
	 * Code 1 selects the girl icon, while 2 and 0 both select the boy icon; any other value leaves
	 * both icons as they were.
	 */
	private void updateSexIcons(int sex) {
		switch (sex) {
		case 0: // 未知
			primaryIcon.setImageResource(R.drawable.editinfo_boy_select);
			secondaryIcon.setImageResource(R.drawable.editinfo_girl_normal);
			break;
		case 1: // 女
			primaryIcon.setImageResource(R.drawable.editinfo_boy_normal);
			secondaryIcon.setImageResource(R.drawable.editinfo_girl_select);
			break;
		case 2: // 男
			primaryIcon.setImageResource(R.drawable.editinfo_boy_select);
			secondaryIcon.setImageResource(R.drawable.editinfo_girl_normal);
			break;
		}
	}

	private LoadingDialog loadingDialog;

	/**
	 * Replaces any earlier loading dialog. Back can cancel it but a touch outside cannot.
	 */
	private void showLoadingDialog(Context context, Class targetClass) {
		dismissLoadingDialog();

		DialogBuilder builder = new DialogBuilder(context, targetClass);
		loadingDialog = (LoadingDialog) builder.create(3);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage(R.string.toast_msg);
		loadingDialog.setCancelable(true);

		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * With a non-empty URL the avatar loads asynchronously through AvatarLoadingListener;
	 * otherwise the avatar and a 64-pixel thumbnail are drawn from the default drawable.
	 */
	final void refreshView() {
		String url = babyInfo.getHeight();
		if (url != null && !url.isEmpty()) {

			ImageLoaderUtils.loadImage(url, new AvatarLoadingListener(this));
		} else {
			Bitmap userAvatar = BitmapFactory.decodeResource(getResources(),
					R.drawable.chat_group_default);// 用圆角图片
			if (userAvatar == null) {
				userAvatar = BitmapFactory.decodeResource(getResources(),
						R.drawable.chat_group_default);
			}
			avatarView.setImageBitmap(userAvatar);
			Bitmap userAvatarThumb = BitmapUtils.scaleBitmap(userAvatar, 64,
					false);
			thumbView.setImageBitmap(userAvatarThumb);
		}

		// 宝宝名字
		if (babyInfo.getBirthday() != null && !babyInfo.getBirthday().isEmpty()) {
			nameText.setTextColor(getResources().getColor(R.color.dark_gray));
			nameText.setText(babyInfo.getBirthday());
		}

		// 宝宝生日
		if (babyInfo.getWeight() != null && !babyInfo.getWeight().isEmpty()) {
			birthdayText
					.setTextColor(getResources().getColor(R.color.dark_gray));
			birthdayText.setText(DateFormatter.formatDateString(babyInfo
					.getWeight()));
		}

		updateSexIcons(babyInfo.getAge());
	}

	private void bindViews() {
		nameText = (TextView) findViewById(R.id.baby_nick);
		avatarView = (ImageView) findViewById(R.id.baby_img);
		thumbView = (ImageView) findViewById(R.id.baby_img_thumb);
		primaryIcon = (ImageView) findViewById(R.id.baby_boy);
		secondaryIcon = (ImageView) findViewById(R.id.baby_girl);
		birthdayText = (TextView) findViewById(R.id.baby_birth);

		birthdayLayout = (RelativeLayout) findViewById(R.id.baby_birth_layout);
		nameLayout = (RelativeLayout) findViewById(R.id.baby_nick_layout);

		avatarView.setOnClickListener(this);
		thumbView.setOnClickListener(this);
		primaryIcon.setOnClickListener(this);
		secondaryIcon.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
	}

	private void setupTitleBar() {
		toolbar.setBarOptionType(30);
		toolbar.setTitle(R.string.baby_acount_set);
	}

	/**
	 * Builds three rows for ListDialog: two picture sources in the fourth item style and a cancel
	 * row in the fifth, each with a listener that holds this activity.
	 */
	private ArrayList buildActionModels() {
		ArrayList dialogModels = new ArrayList();
		CustomDailogModel takePhoto = new CustomDailogModel(1);
		takePhoto.setButtomName(getResources().getString(
				R.string.select_album_from_camera));
		takePhoto.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
		takePhoto.setButtomOnclick(new TakePhotoClickListener(this));
		dialogModels.add(takePhoto);

		CustomDailogModel selectPhoto = new CustomDailogModel(1);
		selectPhoto.setButtomName(getResources().getString(
				R.string.select_profile_photo_from_gallery));
		selectPhoto.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
		selectPhoto.setButtomOnclick(new PickPhotoClickListener(this));
		dialogModels.add(selectPhoto);

		CustomDailogModel cancel = new CustomDailogModel(0);
		cancel.setButtomName(getResources().getString(R.string.action_cancel));
		cancel.setButtomBgType(ListDialog.ITEM_STYLE_FIFTH);
		cancel.setButtomOnclick(new DismissClickListener(this));
		dialogModels.add(cancel);

		return dialogModels;
	}

	/**
	 * A getGender of zero or less sends updatePersonalInfo through uploadBabyInfo without a
	 * loading dialog. A positive value sends publishComment with the gender and avatar bytes,
	 * shows the loading dialog, and routes the result to ModifyBabyInfoCallback.
	 */
	final void submitBabyInfo() {
		if (this.babyInfo.getGender() <= 0) {
			uploadBabyInfo();
		} else {
			Request request = ApiRequests.publishComment(user, familyId,
					babyInfo.getBirthday(), babyInfo.getGender(), avatarBytes,
					babyInfo.getWeight(), babyInfo.getAge(),
					new ModifyBabyInfoCallback(this),// 监听类，监听结果
					null);
			// Volley policy: 15-second timeout, zero retries and a backoff multiplier of 0, so a
			// failed request is not resent.
			request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0f));// 设置超时和尝试次数。

			RequestHelper.addRequest(request);// 把请求加到队列

			showLoadingDialog(this, getClass());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;

		user = AccountUtils.getCurrentUser(this);
		// Without a signed-in user the screen closes before any layout is set.
		if (user == null) {
			finish();
			return;
		}
		familyId = AppPrefs.getBabyAlbumId(context, user.getRemoteId());// 获取babyalbumID

		setLayoutResource(R.layout.activity_baby_set, false);

		babyInfo = BabyInfoManager.getInstance().getBabyInfo();
		// 绑定控件
		bindViews();
		setupTitleBar();

		// refreshView is skipped when the cache holds no bean, leaving the layout defaults in
		// place.
		if (this.babyInfo != null) {
			refreshView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isNavigating = false;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Each sex tap submits at once, so every tap sends a request even if the value did not
		// change.
		case R.id.baby_boy:
			babyInfo.setAge(2);//男2，女1
			submitBabyInfo();
			break;
		case R.id.baby_girl:
			babyInfo.setAge(1);
			submitBabyInfo();
			break;
		// Tapping the avatar opens the picture-source list built fresh by buildActionModels.
		case R.id.baby_img:
			ArrayList dialogModels = buildActionModels();
			actionDialog = new ListDialog(BabyAccountActivity.this,
					dialogModels);
			actionDialog.show();
			break;
		case R.id.baby_nick_layout:

			// The flag stays set until onResume, so repeat taps before returning are ignored. The
			// name is capped at 8 characters through EditActivity's length filter, and the reply
			// comes back as request 4.
			if (!isNavigating) {

				isNavigating = true;
				Intent intent = new Intent(context, EditActivity.class);
				intent.putExtra("text", babyInfo.getBirthday());
				intent.putExtra("max", 8);
				((Activity) context).startActivityForResult(intent, 4);
			}

			break;
		case R.id.baby_birth_layout:
			showBirthdayPicker();
			break;
		}

	}

	/**
	 * A zero result from parseDateMillis falls back to the current time, so the picker opens on
	 * today's date.
	 */
	public void showBirthdayPicker() {
		long time = DateFormatter.parseDateMillis(babyInfo.getWeight());// 宝宝出生日期
		time = time == 0 ? System.currentTimeMillis() : time;
		DatePickerDialog dialog = new DatePickerDialog(this, time);
		dialog.setOnDateSetListener(new BirthdayDateSetListener(this));
		dialog.show();
	}

	/**
	 * Asks the system crop action for a square 200 by 200 crop returned inline as a bitmap,
	 * answered under request 3. A null Uri or an empty path does nothing.
	 */
	public void cropImage(Uri uri) {
		if (uri != null && !uri.getPath().isEmpty()) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 carries the chosen picture's Uri in data.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK && data != null
					&& !"".equals(data)) {
				// 裁剪图片
				cropImage(data.getData());
			}

		}
		// Request 1 ignores data and crops the picture stored in tempFile.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {

				// 裁剪图片
				cropImage(Uri.fromFile(tempFile));
			}
		}
		// Request 3 takes the cropped bitmap from the data extra, PNG-encodes it into avatarBytes
		// and submits. PNG is lossless, so the quality argument 100 has no effect.
		if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK && data != null
					&& !"".equals(data)) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = extras.getParcelable("data");
					if (bitmap == null) {
						return;
					}
					int height = bitmap.getHeight();
					int width = bitmap.getWidth();

					int maxSize = 200 * 150;
					int availableSize = 0;
					if (width > height) {
						availableSize = maxSize / width;
					} else {
						availableSize = maxSize / height;
					}

					if (availableSize > 100) {
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					avatarBytes = baos.toByteArray();
					// 更新资料，显示头像
					submitBabyInfo();
				}
			}
		}

		// Request 4 reads the result_text extra, stores it as the name through setBirthday, and
		// submits.
		if (requestCode == 4) {
			if (resultCode == Activity.RESULT_OK && data != null
					&& !"".equals(data)) {
				Bundle extras = data.getExtras();
				String text = extras.getString("result_text");

				babyInfo.setBirthday(text);

				submitBabyInfo();
			}
		}
	}

	private void uploadBabyInfo() {
		long starttime = System.currentTimeMillis();
		Bitmap avatarDefault = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_avatar);
		// An unset sex code is sent as 2: for example, age 0 is sent as 2 and age 1 as 1. This
		// path shows no loading dialog, and results go to AddBabyInfoCallback.
		int sex = babyInfo.getAge() == 0 ? 2 : babyInfo.getAge();

		Request request = ApiRequests.updatePersonalInfo(user, familyId,
				babyInfo.getBirthday(), avatarBytes,// byte[]
				babyInfo.getWeight(), sex, new AddBabyInfoCallback(this),// 监听类，监听更新资料结果
				null);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0f));// 设置超时和尝试次数。
		RequestHelper.addRequest(request);// 把请求加到队列

	}

}
