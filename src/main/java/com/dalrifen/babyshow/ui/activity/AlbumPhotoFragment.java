/*
 * Shows an album's photos in a three-column RecyclerView grid whose first row is a full-width text
 * header, and lets the user toggle photo selection through a PhotoSelectionCallback. onAttach
 * reads the album from the arguments and creates the adapter. onActivityCreated starts a
 * PhotoLoader under loader id 1, and PhotoGridLoaderCallbacks copies its result into photos before
 * calling scheduleRefresh and showContent. The photos list is shared state: the adapter's item
 * count is its size, index 0 is drawn as the header, and every later index is drawn as a photo
 * cell. Selection state lives in the callback, which each cell queries with a Bundle holding its
 * photo.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.ui.widget.RandomColorView;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.StorageUtils2;

import java.util.ArrayList;

public class AlbumPhotoFragment extends Fragment {

	static final String TAG = AlbumPhotoFragment.class.getSimpleName();

	public static final String EXTRA_ALBUM_KEY = AlbumPhotoFragment.class
			.getName() + ".extra." + "EXTRA_ALBUM";
	private static int[] columnSpans = new int[3];
	Album album;
	private User user;
	/**
	 * Bound to the looper of the thread that creates the fragment; scheduleRefresh posts grid
	 * refreshes to it.
	 */
	private Handler handler = new Handler();

	private RecyclerView recyclerView;
	private View loadingView;
	private View emptyView;
	PhotoGridAdapter adapter;
	private GridLayoutManager layoutManager;
	boolean dataLoaded = false;

	/**
	 * Non-null while a PhotoGridRefreshRunnable is posted and has not yet run.
	 */
	Runnable refreshTask = null;
	/**
	 * Refilled in place by PhotoGridLoaderCallbacks; because position 0 is the header,
	 * photos.size() - 1 is the number of photo cells.
	 */
	ArrayList<Photo> photos = new ArrayList<>();
	/**
	 * showContent, refreshPhotos and setCheckedBackground use this without a null check, so it
	 * must be set before the loader delivers.
	 */
	PhotoSelectionCallback callback = null;
	private LoaderManager.LoaderCallbacks loaderCallbacks = new PhotoGridLoaderCallbacks(
			this);
	boolean loadRequested = false;
	private int[] thumbIds;
	
	private SaveReceiver saveReceiver = new SaveReceiver(new Handler());
	private ServiceCallback serviceListener = new ServiceEventListener(this);

	public AlbumPhotoFragment() {
	}

	/**
	 * Needs callback to be set. The same Bundle shape must be used here and in PhotoSelectClickListener
	 * so selection lookups agree.
	 */
	void setCheckedBackground(Bundle itemData, ImageView imageView) {
		if (callback.isSelected(itemData))
			imageView.setBackgroundResource(R.drawable.bt_active);
		else
			imageView.setBackgroundResource(R.drawable.check_off);
	}
	
	RecyclerView.ViewHolder createPhotoHolder(ViewGroup parent) {
		float density = getActivity().getResources().getDimensionPixelSize(R.dimen.share_border);
		int screenWidth = StorageUtils2.getScreenWidth(getActivity());
		// Cell side is a third of the screen width, and integer division already floors it.
		// Example: width 1080 gives length 360, a 45-pixel check mark (360 / 8) and 22-pixel
		// margins (360 / 16 = 22.5, truncated).
		int length = (int)Math.floor(screenWidth / 3);
		int secondLength = (int)Math.floor(length / 8);
		int checkLeftBottomSpacing = (int)Math.floor(length / 16);
		FrameLayout frameLayout = new FrameLayout(getActivity());
		ImageView checkImageView = new ImageView(getActivity());
		FrameLayout.LayoutParams checkImageLayoutParams = new FrameLayout.LayoutParams(secondLength,secondLength);
		checkImageLayoutParams.gravity = (android.view.Gravity.TOP | android.view.Gravity.RIGHT);
		checkImageLayoutParams.rightMargin = checkLeftBottomSpacing;
		checkImageLayoutParams.topMargin = checkLeftBottomSpacing;
		// ids 1 and 2 are looked up again by PhotoViewHolder
		checkImageView.setId(1);
		RandomColorView colorImage = new RandomColorView(getActivity());
		colorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Image side is the cell minus the border padding on both sides, so with a 2-pixel border
		// and length 360 it is 356, and the padded frame is back to 360.
		colorImage.setLayoutParams(new android.view.ViewGroup.LayoutParams(length - 2 * (int)density, length - 2 * (int)density));
		colorImage.setId(2);
		frameLayout.addView(colorImage);
		frameLayout.addView(checkImageView,checkImageLayoutParams);
		frameLayout.setPadding((int)density, (int)density, (int)density, (int)density);
		RecyclerView.ViewHolder photoHolder = new PhotoViewHolder(this,frameLayout);
		return photoHolder;
	}
	final RecyclerView.ViewHolder createTextHolder(ViewGroup parent) {
		
		// attachToRoot is false because RecyclerView attaches the item view itself; the parent
		// only supplies layout params.
		View textView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.album_text_item, parent, false);
		RecyclerView.ViewHolder holder = new TextViewHolder(this,textView);
		return holder;
	}

	public static AlbumPhotoFragment newInstance(Album album) {
		AlbumPhotoFragment fragment = new AlbumPhotoFragment();
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_ALBUM_KEY, album);
		fragment.setArguments(args);
		return fragment;
	}

	final void showContent() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		callback.onChanged();
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	public void reloadPhotos() {
		// Discards the current loader for id 1 and starts a new PhotoLoader; its result arrives in
		// PhotoGridLoaderCallbacks.deliverPhotos.
		getLoaderManager().restartLoader(1, null, loaderCallbacks);
	}

	public void setCallback(PhotoSelectionCallback callback) {
		this.callback = callback;
	}

	public void bindPhotoHolder(PhotoViewHolder holder, final int position) {

		Photo photo = photos.get(position);
		AppLog.logDebug(TAG, "bindShareImageViewHolder(), state="
				+ recyclerView.getScrollState());
		// Cleared first so a recycled cell does not show its previous photo while the new one
		// loads; a remote thumbnail wins over the local URI, and with neither the cell stays
		// blank.
		holder.colorView.setImageBitmap(null);
		if (photo.getThumbUrl()!= null)
			ImageLoaderUtils.displayImage(photo.getThumbUrl(), holder.colorView);
		else if (photo.getLocalUri() != null) {
			ImageLoaderUtils.displayImage(photo.getLocalUri().toString(), holder.colorView);
		}
		Bundle itemData = new Bundle();
		// The key "data_uriimage" must match the one PhotoSelectClickListener uses.
		itemData.putParcelable("data_uriimage",photo);
		setCheckedBackground(itemData,holder.imageView);
		// A new listener on each bind captures the photo now shown in this holder, so a recycled
		// cell never selects its old photo.
		holder.colorView.setOnClickListener(new PhotoSelectClickListener(this,photo, holder));
		
	}

	public void refreshPhotos(boolean forceRefresh) {
		// The body is skipped only when photos has exactly one entry; with no entries size() - 1
		// is -1 and it still runs. forceRefresh passes the whole list to onSelectAll, otherwise
		// null is passed.
		if((photos.size()-1) != 0){
			if(forceRefresh)
				callback.onSelectAll(photos);
			else
				callback.onSelectAll(null);
			scheduleRefresh();
			showContent();
		}
	}

	/**
	 * Coalesces refreshes: while a PhotoGridRefreshRunnable is pending, further calls post nothing. The
	 * runnable clears refreshTask, so the next call posts again.
	 */
	public void scheduleRefresh() {
		if (refreshTask == null) {
			refreshTask = new PhotoGridRefreshRunnable(this);
			handler.post(refreshTask);
		}
		if (dataLoaded) {
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initLoader reuses an existing loader with id 1 and redelivers its cached data; otherwise
		// it creates one through PhotoGridLoaderCallbacks.onCreateLoader.
		getLoaderManager().initLoader(1, null, loaderCallbacks);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The class loader must be set before getParcelable so the Album can be unparcelled.
		getArguments().setClassLoader(Album.class.getClassLoader());
		thumbIds = new int[] {R.color.share_image_backgroud_color1, R.color.share_image_backgroud_color2, R.color.share_image_backgroud_color3, R.color.share_image_backgroud_color4, R.color.share_image_backgroud_color5, R.color.share_image_backgroud_color6, R.color.share_image_backgroud_color7, R.color.share_image_backgroud_color8, R.color.share_image_backgroud_color9};
		album = getArguments().getParcelable(EXTRA_ALBUM_KEY);
		adapter = new PhotoGridAdapter(this);
		user = AccountUtils.getCurrentUser(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.share_image, parent, false);

		recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);

		loadingView = root.findViewById(R.id.loading);
		emptyView = root.findViewById(R.id.list_container);
		
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		saveReceiver.setCallback(null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Three columns, matching the width / 3 cell size in createPhotoHolder and the span of 3
		// that PhotoSpanSizeLookup gives the header.
		layoutManager = new GridLayoutManager(getActivity(), 3);


		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		layoutManager.setSpanSizeLookup(new PhotoSpanSizeLookup(this));
		showLoading();
	}
}
