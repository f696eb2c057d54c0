/*
 * Manages the photos of the album passed as "album_obj" through a hosted AlbumPhotoFragment,
 * tracking selected photos in a map. The fragment reports selection through selectionListener. The
 * bottom bar is visible while the map is non-empty and shows its size in the count text. Tapping
 * the bar leads to a confirm dialog whose delete and cancel listeners hold this activity. A
 * handler and a loading dialog are also created with the activity and kept in fields.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;

import java.util.HashMap;

public class PhotoManagerActivity extends XActionBarActivity {

	/**
	 * The key is built from the class name plus ".extra.EXTRA_ALBUM"; onCreate itself reads the
	 * album from "album_obj".
	 */
	public static final String EXTRA_ALBUM_KEY = PhotoManagerActivity.class
			.getName() + ".extra." + "EXTRA_ALBUM";
	AlbumPhotoFragment albumFragment;
	private LinearLayout bottomBar = null;
	private TextView countText;
	Album album;
	int selectedCount = 0;
	/**
	 * Recreated empty in every onCreate, including after a restore, so a selection is not kept
	 * across recreation.
	 */
	HashMap selectedPhotos;
	boolean isSelecting = false;
	Handler handler = new PhotoManagerHandler(this);
	LoadingDialog progressDialog;
	private Dialog confirmDialog;

	private PhotoSelectionCallback selectionListener = new PhotoSelectionListener(
			this);

	private void initViews() {
		this.bottomBar = ((LinearLayout) findViewById(R.id.action_bottombar));
		this.bottomBar.setOnClickListener(new DeleteClickListener(this));
		this.countText = ((TextView) findViewById(R.id.copy_count));
	}

	/**
	 * The message shows the current number of selected photos. The dialog is kept in confirmDialog
	 * so dismissConfirmDialog can cancel it.
	 */
	final void showConfirmDialog() {
		DialogBuilder builder = new DialogBuilder(this, getClass());
		builder.setMessage(
				getString(R.string.bottombar_delete_selection_photo_num_text,
						Integer.valueOf(this.selectedPhotos.size())))
				.setPositiveButton(R.string.delete, new DeleteConfirmListener(this))
				.setNegativeButton(R.string.cancel, new CancelClickListener(this));

		this.confirmDialog = builder.create(2);
		this.confirmDialog.show();
	}

	/**
	 * A second call does nothing, because the field is nulled after cancel.
	 */
	final void dismissConfirmDialog() {
		if (this.confirmDialog != null) {
			this.confirmDialog.cancel();
			this.confirmDialog = null;
		}
	}

	/**
	 * For example, two selected photos make the bar visible with the count text formatted from 2,
	 * and an empty map hides it.
	 */
	final void updateBottomBar() {
		if (this.selectedPhotos.size() > 0) {
			this.bottomBar.setVisibility(View.VISIBLE);
			this.countText.setText(this.getString(R.string.photo_selection_count_text, this.selectedPhotos.size()));
		} else {
			this.bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_manager);

		toolbar.setBarOptionType(92);
		toolbar.setTitle(R.string.manage_album);

		toolbar.setActionText(R.string.confirm_add);
		toolbar.setActionOnClickListener(new SelectAllClickListener(this));
		
		initViews();

		if (savedInstanceState == null) {
			// The class loader is set before getParcelable so the Album type can be unmarshalled
			// from the extras.
			getIntent().getExtras().setClassLoader(Album.class.getClassLoader());
			album = getIntent().getExtras().getParcelable("album_obj");
			// On a fresh start a new fragment is added. On restore the FragmentManager has already
			// re-added it, so it is only looked up by container id.
			albumFragment = AlbumPhotoFragment.newInstance(album);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content,
					albumFragment).commit();
		} else {
			getIntent().getExtras().setClassLoader(Album.class.getClassLoader());
			album = getIntent().getExtras().getParcelable("album_obj");
			albumFragment = (AlbumPhotoFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_content);
		}
		this.selectedPhotos = new HashMap();
		
		// Runs in both branches so the fragment, new or restored, reports to this instance's
		// listener.
		albumFragment.setCallback(this.selectionListener);


		this.progressDialog = ((LoadingDialog) new DialogBuilder(
				PhotoManagerActivity.this, PhotoManagerActivity.class).create(3));
	}

}
