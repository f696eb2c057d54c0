/*
 * Feeds the album list RecyclerView from the fragment's albums, photoMap and thumbnailMap. Item 0
 * is one reused upload-status row, the next albums.size() items are album tiles, and the last is a
 * create-album tile. Tiles show a state badge, counts, a slideshow of cover and recent photos, a
 * background cycling through four drawables and a row of member avatars. Attached album holders
 * are kept sorted by position, and every attach or detach stops all slideshows and restarts the
 * first one.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.util.CommentConverter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AlbumGridAdapter extends Adapter {
	/**
	 * Built once in onCreateViewHolder and returned for every later type-4 request, so
	 * updateUploadStatus always targets the one shared upload row.
	 */
	protected UploadStatusViewHolder uploadHolder;
	/**
	 * Album holders currently attached to the window, sorted by adapter position; index 0 is the
	 * one whose slideshow is started.
	 */
	private List<AlbumViewHolder> albumHolders = new ArrayList<AlbumViewHolder>();
	final AlbumListFragment fragment;
	public AlbumGridAdapter(AlbumListFragment pFragment) {
		super();
		fragment = pFragment;
	}

	/**
	 * The animation repeats without end, so it keeps spinning until updateUploadStatus clears the
	 * icon's animation for the failed state.
	 */
	private void startSpinAnimation(View view) {
		final Animation animationRotate= AnimationUtils.loadAnimation(
				fragment.getActivity(), R.anim.upload_translate);
		animationRotate.setRepeatCount(Animation.INFINITE);
		view.startAnimation(animationRotate);
	}

	/**
	 * Hiding the progress icon before updateUploadStatus means the spin is restarted on each
	 * rebind while uploads remain, because that method starts it only when the icon is not
	 * visible.
	 */
	private void hideUploadProgress(ViewHolder holder) {
		uploadHolder.progressIcon.setVisibility(View.GONE);
		updateUploadStatus();
	}

	/**
	 * Icon and label follow simpleUi, which is the same flag CreateAlbumClickListener checks to
	 * choose between the more-functions screen and album creation.
	 */
	private void bindCreateAlbumViewHolder(ViewHolder holder) {
		CreateAlbumViewHolder albumHolder = (CreateAlbumViewHolder) holder;
		if (fragment.simpleUi) {
			albumHolder.icon.setImageResource(R.drawable.album_tile_more);
			albumHolder.label.setText(fragment.getActivity().getString(R.string.more_function));
		} else {
			albumHolder.icon.setImageResource(R.drawable.album_tile_create);
			albumHolder.label.setText(fragment.getActivity().getString(R.string.action_add_album));
		}

		albumHolder.itemView.setOnClickListener(new CreateAlbumClickListener(this));
	}

	private void bindAlbumViewHolder(ViewHolder holder) {
		AlbumViewHolder albumHolder = (AlbumViewHolder) holder;		
		Album album = fragment.albums.get(albumHolder.getPosition() - 2);
		// State 0 hides the badge and state 1 shows the style's new-album badge. Any other state
		// leaves the badge as the recycled view had it.
		switch (album.getState()) {
		case 0:
			albumHolder.stateIcon.setVisibility(View.GONE);
			break;
		case 1:
			albumHolder.stateIcon.setVisibility(View.VISIBLE);
			if (fragment.simpleUi) {
				albumHolder.stateIcon.setImageResource(R.drawable.album_state_new_simple);
			} else {
				albumHolder.stateIcon.setImageResource(R.drawable.album_state_new);
			}
			break;
		default:
			break;
		}

		albumHolder.titleText.setText(album.getTitle());

		// A negative remote count is shown as 0, and any count above 999 shows the literal 999+
		// instead of the formatted string. For example, 1500 gives 999+ and -1 gives the text for
		// 0.
		int photoCount = album.getRemotePhotoCount() >= 0 
				? album.getRemotePhotoCount() : 0;
		albumHolder.countText.setText(photoCount > 999
				? "999+" : fragment.getActivity().getString(
						R.string.albumlist_photocount, photoCount));
		
		// For example, 0 new photos hides the badge and 4 shows +4.
		albumHolder.newCountText.setText("+" + album.getNewPhotoCount());
		albumHolder.newCountText.setVisibility(album.getNewPhotoCount() == 0 
				? View.GONE : View.VISIBLE);
		
		// Up to five recent photo URLs are taken from photoMap for this album id, and a non-null
		// cover URL is placed in front, so the list holds at most six entries.
		ArrayList<Photo> photoList = fragment.photoMap
				.get(album.getId());
		if (photoList != null && photoList.size() > 0) {
			
			List<String> urls = new ArrayList<String>();
			for (int i = 0; i < 5 && i < photoList.size(); i++) {
				
				urls.add(photoList.get(i).getAvailableUrl());
			}
			if (album.getCoverUrl() != null) {
				
				urls.add(0, album.getCoverUrl());
			}

			// Offline, or for any tile at a position above 2, the slideshow gets only the cover
			// URL via CommentConverter.toList. Online tiles at position 2 or lower get the cover
			// plus recent photos.
			if (GlobalSettings.isOfflineMode()
					|| albumHolder.getPosition() > 2) {
				
				albumHolder.slideView.setPhotos(CommentConverter.toList(album
						.getCoverUrl()));
			} else {
								albumHolder.slideView.setPhotos(urls);
			}
		} else {
			// With no recent photos, the slideshow is given null even when the album has a cover
			// URL.
			albumHolder.slideView.setPhotos(null);
		}

		// The background cycles by position through (position - 1) % 4. For example, position 1
		// uses bg1, position 4 uses bg4 and position 5 uses bg1 again.
		switch ((albumHolder.getPosition() - 1) % 4) {
		case 0:
			albumHolder.background
					.setBackgroundResource(fragment.simpleUi
							? R.drawable.album_tile_bg1_simple
							: R.drawable.album_tile_bg1);			
			break;
		case 1:
			albumHolder.background
					.setBackgroundResource(fragment.simpleUi
							? R.drawable.album_tile_bg2_simple
							: R.drawable.album_tile_bg2);
			break;
		case 2:
			albumHolder.background
					.setBackgroundResource(fragment.simpleUi
							? R.drawable.album_tile_bg3_simple
							: R.drawable.album_tile_bg3);
			break;
		case 3:
			albumHolder.background
					.setBackgroundResource(fragment.simpleUi
							? R.drawable.album_tile_bg4_simple
							: R.drawable.album_tile_bg4);
			break;
		}

		// One entry per member listed for the album in thumbnailMap. A member without an avatar
		// URL still gets an empty entry, so the list order follows the members.
		ArrayList<String> avatarUrls = new ArrayList<String>();
		if (fragment.thumbnailMap.size() > 0) {
			if (fragment.thumbnailMap.containsKey(album
					.getId())) {
				for (Member member : fragment.thumbnailMap
						.get(album.getId())) {
					if (TextUtils.isEmpty(member.getAvatarUrl())) {
						avatarUrls.add("");
					} else {
						avatarUrls.add(member.getAvatarUrl());
					}
				}
			}
		}

		int newSize = avatarUrls.size();
		int width = albumHolder.memberAvatars.getMeasuredWidth();
		// Capacity is width divided by the loading-width dimension, minus one, then two thirds of
		// that. For example, a 600 px row and a 60 px dimension give 600/60 - 1 = 9, then 9*2/3 =
		// 6. An unmeasured row has width 0, which gives -1 and then 0, so no avatars are drawn.
		int maxCount = width
				/ fragment.getResources().getDimensionPixelSize(
						R.dimen.album_list_header_loading_width) - 1;
		maxCount = maxCount * 2 / 3; 

		int oldSize = albumHolder.memberAvatars.getChildCount();
		int showCount = newSize > maxCount ? maxCount : newSize;
		int count = newSize > oldSize ? oldSize : newSize;

		// Rebuild the avatar row only when the member avatars changed
		boolean needUpdateUi = false;
		// An empty list rebuilds, which just clears the row, and any size change rebuilds. Equal
		// sizes compare each URL with the tag on the existing child. Children for empty URLs carry
		// no tag and so never match, and a list capped by maxCount never equals the child count.
		if (newSize == 0) {
			needUpdateUi = true;
		} else if (newSize == oldSize) {
			for (int i = 0; i < count; i++) {
				String oldUrl = (String) albumHolder.memberAvatars
						.getChildAt(i).getTag();
				if (!avatarUrls.get(i).equals(oldUrl)) {
					needUpdateUi = true;
					break;
				}
			}
		} else {
			needUpdateUi = true;
		}

		if (needUpdateUi) {
			albumHolder.memberAvatars.removeAllViews();
			// Only showCount avatars are inflated. The tag stores the URL for the next comparison
			// and is set only when the URL is not empty.
			for (int i = 0; i < showCount; i++) {
				View view = fragment.getActivity()
						.getLayoutInflater().inflate(R.layout.albumlist_item_member_layout,
								null);
				BezelImageView avatar = (BezelImageView) view
						.findViewById(R.id.avatar);
				ImageView flag = (ImageView) view
						.findViewById(R.id.avatar_flag);
				if (!TextUtils.isEmpty(avatarUrls.get(i))) {
					avatar.setImageResource(R.drawable.avatar_placeholder);
					ImageLoaderUtils.displayImage(avatarUrls.get(i),
							avatar);
					view.setTag(avatarUrls.get(i));
				} else {
					avatar.setImageResource(R.drawable.avatar_placeholder);
				}
				albumHolder.memberAvatars.addView(view);
			}
		}
	}

	@Override
	public int getItemCount() {
		// Two rows beyond the albums: the upload-status row and the create-album footer.
		return fragment.albums.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the upload row (4), positions 1 to albums.size() are album tiles (2), and
		// the next one is the footer (3). For example, with 3 albums, positions 1 to 3 are tiles
		// and 4 is the footer.
		if (position == 0) {
			return 4;
		} else if (position - 1 < fragment.albums.size()) {
			return 2;
		} else {
			return 3;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		ViewHolder viewHolder = null;
		switch (viewType) {
		case 4:
			// The click listener is attached only when the shared holder is first built.
			if (uploadHolder == null) {
				View view = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.list_item_album_dinamic_message, viewGroup, false);
				uploadHolder = new UploadStatusViewHolder(this, view);
				((View) uploadHolder.uploadLayout)
						.setOnClickListener(new UploadClickListener(this));
			}
			viewHolder = uploadHolder;
			break;
		case 3:
			View view = LayoutInflater.from(fragment.getActivity()).
					inflate(R.layout.list_item_album_footer, viewGroup, false);
			viewHolder = new CreateAlbumViewHolder(
					this, view);
			break;
		case 2:
			// Creating a tile also tries to start the first attached tile's slideshow, without
			// stopping the others first.
			startFirstSlideshow();
			view = null;
			if (fragment.simpleUi) {
				view = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.list_item_album_old, viewGroup, false);
			} else {
				view = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.list_item_album, viewGroup, false);
			}
			AlbumViewHolder albumHolder = new AlbumViewHolder(
					this, view);
			// Each tile gets its own listener bound to its holder, so a click reads the holder's
			// position at the time of the click.
			view.setOnClickListener(new AlbumClickListener(this, albumHolder));
			viewHolder = albumHolder;
			break;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// Dispatch uses the holder's view type, which getItemViewType set from the position.
		switch (viewHolder.getItemViewType()) {
		case 2:
			bindAlbumViewHolder(viewHolder);
			break;
		case 3:
			bindCreateAlbumViewHolder(viewHolder);
			break;
		case 4:
			hideUploadProgress(viewHolder);
			break;
		}
	}

	@Override
	public void onViewAttachedToWindow(ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// Only album tiles take part. Stopping all, then sorting and starting index 0, leaves the
		// lowest-positioned attached tile as the one started by this call.
		if (holder.getItemViewType() == 2) {
			stopSlideshows();
			albumHolders.add((AlbumViewHolder) holder);
			Collections.sort(albumHolders, new PositionComparator(this));
			startFirstSlideshow();
		}
	}

	@Override
	public void onViewDetachedFromWindow(ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (holder.getItemViewType() == 2) {
			// If the detached tile was the running one, the next lowest attached tile becomes
			// index 0 and starts.
			stopSlideshows();
			albumHolders.remove((AlbumViewHolder) holder);
			startFirstSlideshow();
		}
	}

	public void stopSlideshows() {
		if (albumHolders != null && albumHolders.size() > 0) {
			for (AlbumViewHolder albumHolder : albumHolders) {
				albumHolder.slideView.stopSlideshow();
			}
		}
	}

	public void startFirstSlideshow() {
		// Nothing starts when no tiles are attached, when the fragment is not visible, or in
		// offline mode.
		if (albumHolders != null && albumHolders.size() > 0 &&
				fragment.isVisible() && !GlobalSettings.isOfflineMode()) {
			AlbumViewHolder albumHolder = albumHolders.get(0);
			albumHolder.slideView.startSlideshow();
		}
	}

	/**
	 * Hidden when both counts are 0. While totalCount > 0, the title shows total+extra with a
	 * spinning icon. Otherwise extraCount shows with a static icon. The visibility check stops the
	 * spin from restarting on every call.
	 */
	protected void updateUploadStatus() {
		if (uploadHolder != null) {
			if (fragment.totalCount == 0 && fragment.extraCount == 0) {
				uploadHolder.uploadLayout.setVisibility(View.GONE);
			} else {
				uploadHolder.uploadLayout.setVisibility(View.VISIBLE);
				if (fragment.totalCount > 0) {
					uploadHolder.title.setText(fragment.getString(R.string.msg_album_dinamic_message,
							fragment.totalCount + fragment.extraCount));
					AppLog.logInfo("UploadPhotoPool",
							"set:" + fragment.totalCount);
					if (uploadHolder.progressIcon.getVisibility() != View.VISIBLE) {
						uploadHolder.progressIcon.setVisibility(View.VISIBLE);
						uploadHolder.icon
								.setImageResource(R.drawable.upload_status_uploading);
						startSpinAnimation(uploadHolder.icon);
					}
				} else if (fragment.extraCount > 0) {
					uploadHolder.title.setText(fragment.getString(
							R.string.msg_album_dinamic_fail_message,
							fragment.extraCount));
					uploadHolder.progressIcon.setVisibility(View.GONE);
					uploadHolder.icon
							.setImageResource(R.drawable.upload_status_failed);
					uploadHolder.icon.setAnimation(null);
				}
			}
		}
	}
}
