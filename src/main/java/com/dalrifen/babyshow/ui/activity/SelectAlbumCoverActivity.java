/*
 * Picks a cover for the album passed as "album_obj". A CoverPickerFragment reports the chosen
 * photo through fragmentListener, and the bottom bar is visible only while selectedPhoto is set.
 * Tapping the bar goes to SaveCoverClickListener. A SaveReceiver on a new Handler and a
 * CoverSaveCallback are created with the activity, and showProgressDialog and
 * dismissProgressDialog manage the saving dialog.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;

public class SelectAlbumCoverActivity extends XActionBarActivity {

	public static final String EXTRA_ALBUM_KEY = SelectAlbumCoverActivity.class
			.getName() + ".extra." + "EXTRA_ALBUM";
	private CoverPickerFragment albumFragment;
	private LinearLayout bottomBar = null;
	Album album;
	/**
	 * Read from "from_cover" only on a fresh start, so it stays false after recreation.
	 */
	public boolean fromCover;
	Photo selectedPhoto;
	private PhotoChosenListener fragmentListener = new CoverPhotoResultListener(
			this);
	/**
	 * The Handler is tied to the looper of the thread constructing the activity.
	 */
	SaveReceiver saveReceiver = new SaveReceiver(new Handler());
	ServiceCallback saveCallback = new CoverSaveCallback(this);

	private void initViews() {
		this.bottomBar = ((LinearLayout) findViewById(R.id.action_bottombar));
		this.bottomBar.setOnClickListener(new SaveCoverClickListener(this));
	}

	final void updateBottomBar() {
		if (this.selectedPhoto != null) {
			this.bottomBar.setVisibility(View.VISIBLE);
		} else {
			this.bottomBar.setVisibility(View.GONE);
		}
	}

	private Dialog loadingDialog;

	/**
	 * Any open dialog is cancelled first, so at most one loading dialog exists. The dialog can be
	 * cancelled with back but not by touching outside it.
	 */
	final void showProgressDialog() {
		dismissProgressDialog();
		this.loadingDialog = new DialogBuilder(this, getClass())
				.create(3);
		this.loadingDialog.setCanceledOnTouchOutside(false);
		this.loadingDialog.setTitle(getString(R.string.saving));
		this.loadingDialog.setCancelable(true);
		this.loadingDialog.show();
	}

	final void dismissProgressDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.cancel();
			this.loadingDialog = null;
		}
	}

	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cover_layout);

		toolbar.setTitle(R.string.select_album_cover);

		initViews();

		if (savedInstanceState == null) {
			getIntent().getExtras().setClassLoader(Album.class.getClassLoader());
			this.album = ((Album) getIntent().getExtras().getParcelable(
					"album_obj"));
			this.fromCover = getIntent().getExtras().getBoolean("from_cover");
			this.albumFragment = CoverPickerFragment.newInstance(this.album);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content,
					this.albumFragment).commit();
		} else {
			// After recreation the fragment manager restores the fragment, and album and fromCover
			// are not read again in this branch.
			this.albumFragment = ((CoverPickerFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_content));
		}

		// Set in both branches so the fragment, new or restored, reports to this instance.
		this.albumFragment.setSelectionListener(this.fragmentListener);

		this.progressDialog = ((LoadingDialog) new DialogBuilder(
				SelectAlbumCoverActivity.this, SelectAlbumCoverActivity.class)
				.create(3));
	}

}
