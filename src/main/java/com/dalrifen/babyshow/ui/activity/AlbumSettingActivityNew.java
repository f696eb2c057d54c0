/*
 * Shows the management screen for one album: its title, the viewer's role, a member grid with a
 * count, and rows to manage photos, rename, pick a cover, import photos and dissolve or leave the
 * album. onCreate binds the views before reading the Album parcelable from the launch intent,
 * because loadAlbum writes into those views and onResume needs album already set. Ownership is
 * decided once in loadAlbum by comparing the current user's remote id with the album creator. That
 * flag picks the confirm text and progress label and is passed to the member adapter. The confirm,
 * progress and rename dialogs are each kept in a field so onPause can cancel them and clear the
 * reference.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.ui.activity.adapter.AlbumMemberAdapter;
import com.dalrifen.babyshow.ui.widget.CustomGridView;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.InputDialog;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumSettingActivityNew extends XActionBarActivity implements
		View.OnClickListener {

	private TextView countText;
	private CustomGridView gridView;
	private AlbumMemberAdapter adapter;
	Album album;
	TextView titleText;
	Context context;
	User user;
	/**
	 * True only when the current user's remote id equals the album creator; set in loadAlbum and
	 * fixed for the life of the screen.
	 */
	boolean isOwner;
	/**
	 * Key is the class name plus ".extra.EXTRA_ALBUM", e.g.
	 * "com.dalrifen.babyshow.ui.activity.AlbumSettingActivityNew.extra.EXTRA_ALBUM"; callers must put
	 * the Album parcelable under exactly this key.
	 */
	public final static String EXTRA_ALBUM_KEY = AlbumSettingActivityNew.class
			.getName() + ".extra." + "EXTRA_ALBUM";
	private String albumRemoteId;
	/**
	 * Launch extras kept whole so the import row can forward them, album included, to
	 * InsertPhotoActivity.
	 */
	Bundle extras;
	private RelativeLayout insertPhotoLayout;

	private TextView roleText;

	/**
	 * Order matters here: initViews must find gridView, titleText and roleText before loadAlbum
	 * sets the adapter and writes the texts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_setting);
		context = this;
		toolbar.setTitle(R.string.album_manage);

		extras = getIntent().getExtras();
		initViews();
		loadAlbum();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			handled = true;
			break;
		}

		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * Cancels every dialog this screen may hold. Each helper does nothing when its field is null,
	 * so calling all three is harmless.
	 */
	@Override
	public void onPause() {
		super.onPause();
        dismissConfirmDialog();
        dismissProgressDialog();
        dismissRenameDialog();
	}

	/**
	 * Each SaveReceiver gets a Handler bound to the looper of the thread constructing the
	 * activity, and each callback holds a reference to this activity.
	 */
	ServiceCallback albumSaveListener = new AlbumNameEditCallback(this);
	SaveReceiver albumSaveReceiver = new SaveReceiver(new Handler());

	ServiceCallback photoSaveListener = new AlbumDeleteCallback(this);
	SaveReceiver photoSaveReceiver = new SaveReceiver(new Handler());
	InputDialog renameDialog;

	/**
	 * Reloads the album from the DAO by id and replaces photos with the cached member list, so
	 * data stored while other screens were open is shown on return; album must already be set by
	 * loadAlbum.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		album = AlbumDao.queryById(album.getId());
		photos = (ArrayList) AlbumRepository.getMemberService().listCachedMembers(album);
		refreshPhotos();
	}

	private List photos;
	private Dialog dialog;

	private LoadingDialog progressDialog;

	/**
	 * Pushes photos into the adapter and formats the count string with its size; photos must be
	 * non-null here.
	 */
	private void refreshPhotos() {
		adapter.setMembers(photos);
		countText.setText(getString(R.string.album_photo_count, photos.size()));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * An owner sees the empty-album confirmation and a member sees the quit confirmation. Confirm
	 * goes to AlbumDeleteClickListener and cancel to AlbumSettingEmptyClickListener, both holding
	 * this activity.
	 */
	private void showConfirmDialog() {
		String msg;
		if (isOwner) {
			msg = getString(R.string.toast_album_setting_owner_empty_confirm);
		} else {
			msg = getString(R.string.toast_album_setting_member_quit_confirm);
		}
		DialogBuilder builder = new DialogBuilder(this, getClass());
		builder.setMessage(msg).setPositiveButton(R.string.label_confirm, new AlbumDeleteClickListener(this)).setNegativeButton(
                R.string.label_cancel, new AlbumSettingEmptyClickListener(this));
		dialog = builder.create(2);
		dialog.show();

	}

    private void dismissConfirmDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

	/**
	 * Dismisses any earlier progress dialog first, so only one is referenced. Owners see the
	 * generic wait label and members the uploading label; back can cancel it but a touch outside
	 * cannot.
	 */
	final void showProgressDialog() {
        dismissProgressDialog();

		DialogBuilder builder = new DialogBuilder(this, getClass());
		progressDialog = (LoadingDialog) builder.create(3);
        progressDialog.setCanceledOnTouchOutside(false);
        String progressLabel = isOwner ? getString(R.string.label_please_wait) : getString(R.string.label_uploading);
		progressDialog.setMessage(progressLabel);
        progressDialog.setCancelable(true);

		progressDialog.show();
	}

	/**
	 * Same setup as showProgressDialog but always with the exiting-album message; both share
	 * progressDialog, so showing one replaces the other.
	 */
	final void showWaitDialog() {
        dismissProgressDialog();

		DialogBuilder builder = new DialogBuilder(this, getClass());
		progressDialog = (LoadingDialog) builder
				.create(3);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.label_exiting_album));
        progressDialog.setCancelable(true);
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	/**
	 * The dialog is titled with the current album name, and confirm is handled by
	 * AlbumRenameClickListener.
	 */
	private void showRenameDialog() {
		DialogBuilder builder = new DialogBuilder(this, getClass());
		builder.setTitle(album.getTitle()).setPositiveButton(R.string.label_confirm, new AlbumRenameClickListener(this));
		renameDialog = (InputDialog) builder.create(11);
		renameDialog.show();
	}

	private void dismissRenameDialog() {
        if (renameDialog != null) {
            renameDialog.cancel();
            renameDialog = null;
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.view_photo_album:
            UmengReporter.reportEvent(380021);
			// A member with no upload flag and an upload count of zero gets a limit toast instead
			// of the photo manager; an owner always passes this check.
			if (!isOwner && !album.hasUploadPhoto() && album.getUploadPhotoCount() == 0) {
                AppLog.logDebug("AlbumSetting", "delete_photo1::" + isOwner
                        + album.hasUploadPhoto() + "::"
                        + album.getUploadPhotoCount());
                ToastHelper.getInstance().show(R.string.upload_photo_limit);
                return;
            }
			// The album goes to PhotoManagerActivity under the plain key album_obj, not
			// EXTRA_ALBUM_KEY.
			Intent intentUpload = new Intent();
			Bundle b = new Bundle();
			b.putParcelable("album_obj", album);
			intentUpload.putExtras(b);

			intentUpload.setClass(this, PhotoManagerActivity.class);
			startActivity(intentUpload);
            break;
			
		case R.id.title_of_setting://相册改名
			UmengReporter.reportEventName("album_manage_editName_start");
			showRenameDialog();
			break;
		case R.id.delete_album://解散、退出相册

			showConfirmDialog();
			break;
		
		case R.id.select_album_cover_layout:// 选择封面
			// The cover picker gets the same album_obj key plus from_cover set to true.
			Intent intentEdit = new Intent();
			Bundle ob = new Bundle();
			ob.putParcelable("album_obj", album);
			ob.putBoolean("from_cover", true);
			intentEdit.putExtras(ob);

			intentEdit.setClass(this, SelectAlbumCoverActivity.class);
			startActivity(intentEdit);

			break;

		case 	R.id.insert_photo :// 导入历史图片
			// Forwards the original launch extras unchanged; nothing happens when the activity was
			// started without extras.
			if (extras != null) {
				Intent intentInsert = new Intent();
				intentInsert.putExtras(extras);
				intentInsert.setClass(this, InsertPhotoActivity.class);
				startActivity(intentInsert);
			}

			break;
		}

	}

	public void initViews() {
		gridView = (CustomGridView) findViewById(R.id.album_member_gridview);
        // 禁止GridView抢占焦点

		gridView.setFocusable(false);
		countText = (TextView) findViewById(R.id.album_id_text);

		titleText = (TextView) findViewById(R.id.album_obj_name_text);

		findViewById(R.id.view_photo_album).setOnClickListener(this);
		findViewById(R.id.title_of_setting).setOnClickListener(this);
		findViewById(R.id.delete_album).setOnClickListener(this);

		insertPhotoLayout = (RelativeLayout) findViewById(R.id.insert_photo);

		// The import row is made visible and clickable only in offline mode; otherwise it keeps
		// the visibility it was inflated with and has no click listener.
		if (GlobalSettings.isOfflineMode()) {
            insertPhotoLayout.setVisibility(View.VISIBLE);
			insertPhotoLayout.setOnClickListener(this);
		}
		
		findViewById(R.id.select_album_cover_layout).setOnClickListener(this);
		
		roleText = (TextView)findViewById(R.id.role_text);
	}

	/**
	 * Reads the album, the current user and the owner flag, then builds the adapter from them;
	 * must run after initViews.
	 */
	public void loadAlbum() {

		getIntent().getExtras().setClassLoader(Album.class.getClassLoader());// 解决无法找到类的问题

		album = getIntent().getExtras().getParcelable(EXTRA_ALBUM_KEY);
		albumRemoteId = album.getRemoteId();
		user = AccountUtils.getCurrentUser(this);
		isOwner = user.getRemoteId().equals(album.getCreator());

		// The adapter starts with an empty list; onResume fills it through refreshPhotos.
		adapter = new AlbumMemberAdapter(this, new ArrayList(),
				 user,album, isOwner);
		gridView.setAdapter(adapter);

		photos = AlbumRepository.getMemberService().findMembersByName(user.getRemoteId(), album);		
		
		titleText.setText(album.getTitle());
		roleText.setText(isOwner ? getString(R.string.role_owner): getString(R.string.role_member));

	}

}
