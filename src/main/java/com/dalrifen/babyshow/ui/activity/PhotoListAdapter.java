/*
 * Adapter for the gallery grid, backed by the fragment's items list. It maps each entry to a view
 * type: Photo is 1, FooterItem is 4, and anything else, section headers included, is -1001, which
 * builds the inflated tip layout. Photo cells are built in code as a square image sized from the
 * screen width and column count, topped by a new-photo mark. Binding loads the thumbnail or local
 * file and shows the mark for photos whose md5 is in the fragment's static new-photo set. Pending
 * loads are cancelled when a photo cell leaves the window.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.ui.widget.RandomColorView;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.StorageUtils2;

class PhotoListAdapter extends RecyclerView.Adapter {

	// 预览adapter
	final ShareAlbumFragment gallery;

	public PhotoListAdapter(ShareAlbumFragment shareAlbumFragment) {
		gallery = shareAlbumFragment;
	}
	
	// 构造footer
	private RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) {
		// Footer is a full-width white FrameLayout of fixed height, wrapped in FooterViewHolder.
		// parent is not used.
		FrameLayout fl = new FrameLayout(gallery.getActivity());
		int height = gallery.getActivity().getResources()
				.getDimensionPixelSize(R.dimen.album_photo_count_width);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		fl.setBackgroundColor(gallery.getActivity().getResources()
				.getColor(android.R.color.white));
		fl.setLayoutParams(params);

		return new FooterViewHolder(this, fl);
	}

	// 相片holders
	private RecyclerView.ViewHolder createPhotoHolder(ViewGroup parent) {
		// Offline mode picks a different padding dimension.
		boolean offline = GlobalSettings.isOfflineMode();

		int marginId = (offline ? R.dimen.share_album_padding_simple_ui_style
				: R.dimen.share_album_padding);

		int margin = gallery.getActivity().getResources()
				.getDimensionPixelSize(marginId);
		int screenWidth = StorageUtils2.getScreenWidth(gallery.getActivity());
		// Integer division: a 1080px screen with 3 columns gives a 360x360 image, and any
		// remainder pixels are dropped.
		int photoWidth = screenWidth / gallery.columnCount;
		int photoHeight = photoWidth;

		RandomColorView photoImage = new RandomColorView(gallery.getActivity());
		photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photoImage.setLayoutParams(new ViewGroup.LayoutParams(photoWidth, photoHeight));

		ImageView checkImage = new ImageView(gallery.getActivity());
		checkImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		checkImage.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
		checkImage.setBackgroundResource(R.drawable.new_photo_mark);

		FrameLayout fl = new FrameLayout(gallery.getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		// Half the margin on each side, so two neighbouring cells together put one full margin
		// between their images.
		fl.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
		fl.setLayoutParams(params);
		// The order matters: PhotoListViewHolder reads the photo as child 0 and the check mark as
		// child 1.
		fl.addView(photoImage);
		fl.addView(checkImage);

		return new PhotoListViewHolder(this, fl);
	}

	// 头部
	private RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
		// Inflated against parent without attaching, so the RecyclerView attaches it itself.
		View root = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.share_album_empty_tip, parent, false);
		return new PhotoListHeaderViewHolder(this, root);
	}

	// item数目
	@Override
	public int getItemCount() {
		// The count covers every entry, headers and footer included.
		return gallery.items.size();
	}

	// view类型
	@Override
	public int getItemViewType(int position) {
		// -1001 stays the result for SectionHeaderItem, for unknown objects and for out-of-range
		// positions, and each of these gets the header holder.
		int ret = -1001;
		if (position < gallery.items.size()) {
			Object o = gallery.items.get(position);
			if (o instanceof SectionHeaderItem) {
			} else if (o instanceof FooterItem) {
				ret = 4;
			} else if (o instanceof Photo) {
				ret = 1;
			}
		}

		return ret;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
		case 1:
			return createPhotoHolder(parent);
		case 4:
			return createFooterHolder(parent);
		case -1001:
			return createHeaderHolder(parent);
		default:
			return null;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// Only photo cells are bound; header and footer views are left as they were created.
		switch (getItemViewType(i)) {
		case 1:
			bindPhotoHolder((PhotoListViewHolder) viewHolder, i);
			break;
		}
	}
	
	// 绑定相片
	public void bindPhotoHolder(PhotoListViewHolder holder, int itemPostion) {
		// The cast holds because onBindViewHolder calls this only for type 1, which means a Photo.
		final Photo photo = (Photo) gallery.items.get(itemPostion);
		// Cleared first so a recycled cell does not show its previous photo while the new one
		// loads.
		holder.photoImage.setImageDrawable(null);
		// The remote thumbnail wins. The local uri is used only when there is no thumbnail, and
		// with neither the cell stays blank.
		if (photo.getThumbUrl() != null)
		{
			ImageLoaderUtils.displayImage(photo.getThumbUrl(),
					holder.photoImage);
		} else if(photo.getLocalUri() != null){
			ImageLoaderUtils.displayImage(photo.getLocalUri().toString(),
					holder.photoImage);
		}
		// 有新相片
		if (ShareAlbumFragment.newPhotoMd5s != null
				&& ShareAlbumFragment.newPhotoMd5s.size() > 0
				&& ShareAlbumFragment.newPhotoMd5s.contains(photo.getMd5())) {
			// The mark shows only when the static set is non-null, non-empty and holds this md5.
			// Otherwise it is hidden, which also resets recycled cells.
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.GONE);
		}

		// A fresh listener on each bind ties the click to the photo now in the cell.
		holder.photoImage.setOnClickListener(new PhotoListClickListener(this,
				photo));
	}
	
	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);

		// For photo cells, the pending image load is cancelled when the view leaves the window.
		switch (holder.getItemViewType()) {
		case 1:
			ImageLoaderUtils.cancelDisplay(((PhotoListViewHolder) holder).photoImage);
			break;
		default:
			break;
		}
	}

}
