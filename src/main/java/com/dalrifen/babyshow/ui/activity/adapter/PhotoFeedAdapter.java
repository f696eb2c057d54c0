/*
 * Feeds a RecyclerView with photo groups and picks a row layout by how many photos a group holds:
 * a header layout for none, one wide photo, a two-column grid for two or four, or a three-column
 * grid of up to nine. The constructor works out the usable row width once from the screen width,
 * and the holder factories size their rows from it. onBindViewHolder fills the photo cells first
 * and then calls bindInfo for the author, time, counts and the list of per-photo remarks. setItems
 * replaces the whole list and puts in a single placeholder group when given null or an empty list.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.util.DateFormatter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.StorageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFeedAdapter extends RecyclerView.Adapter {
	Context context;
	/**
	 * Every method casts entries to PhotoGroup, so any other type throws ClassCastException.
	 */
	private List items = new ArrayList();;
	Album album;
	private int margin = 0;
	/**
	 * Screen width minus the outer padding on both sides, for example 1080 - 2 * 24 = 1032 pixels;
	 * every row height is derived from it.
	 */
	private int itemWidth;
	/**
	 * Created once and then set on every remark label in bindInfo.
	 */
	private ForegroundColorSpan highlightSpan;

	public PhotoFeedAdapter(Context context, Album album) {
		this.context = context;
		this.album = album;
		margin = context.getResources().getDimensionPixelSize(
				R.dimen.album_content_outter_padding);
		itemWidth = StorageUtils2.getScreenWidth(context) - margin * 2;
		highlightSpan = new ForegroundColorSpan(context.getResources().getColor(
				R.color.theme_orange));

	}

	/**
	 * Maps the four values that getItemViewType returns to their factories; the switch has no
	 * default, so any other type returns null.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case -1001:
			holder = createHeaderHolder(parent);
			break;
		case 1:
			holder = createSinglePhotoHolder(parent);
			break;
		case 2:
			holder = createTwoPhotoHolder(parent);
			break;
		case 3:
			holder = createThreePhotoHolder(parent);
			break;
		}

		return holder;
	}

	/**
	 * Inflates with the parent's context, while the other factories use the adapter's context.
	 */
	private RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_album_header, parent, false);
		return new AdapterViewHolder(this, v);
	}

	private RecyclerView.ViewHolder createThreePhotoHolder(ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.item_photo_feed_3_holder, parent, false);
		LinearRowHolder holder = new LinearRowHolder(this, v);
		// each row is as high as one of its three square cells
		for (int i = 0; i < 3; i++) {
			// Needs at least three LinearLayout children in the inflated layout; past the last
			// child, getChildAt returns null and getLayoutParams fails.
			LinearLayout row = (LinearLayout) holder.layout.getChildAt(i);
			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.peek_padding);
			// Three cells less two paddings with integer division, for example (1032 - 2 * 8) / 3
			// = 338 pixels.
			int contentWidth = (itemWidth - padding * 2) / 3;
			ViewGroup.LayoutParams params1 = row.getLayoutParams();
			params1.height = contentWidth;
			row.setLayoutParams(params1);

		}

		return holder;

	}

	private RecyclerView.ViewHolder createTwoPhotoHolder(ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.item_photo_feed_2_holder, parent, false);
		LinearCellHolder holder = new LinearCellHolder(this, v);
		// each row is as high as one of its two square cells
		for (int i = 0; i < 2; i++) {
			LinearLayout row = (LinearLayout) holder.layout.getChildAt(i);
			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.peek_padding);
			// Two cells less one padding, for example (1032 - 8) / 2 = 512 pixels.
			int contentWidth = (itemWidth - padding) / 2;
			ViewGroup.LayoutParams params1 = row.getLayoutParams();
			params1.height = contentWidth;
			row.setLayoutParams(params1);
		}

		return holder;
	}

	private RecyclerView.ViewHolder createSinglePhotoHolder(ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.item_photo_feed_holder, parent, false);
		RandomColorHolder holder = new RandomColorHolder(this, v);
		ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
		// 0.618 of the width gives a wide, short block, for example 1032 * 0.618 = 637.776,
		// truncated to 637.
		params.height = (int) (itemWidth * 0.618f);
		holder.layout.setLayoutParams(params);
		return holder;
	}

	private void bindInfo(RecyclerView.ViewHolder vh, int position) {
		// Runs after the photo binder for types 1, 2 and 3, so the holders those factories create
		// must be castable to CommentViewHolder.
		CommentViewHolder holder = (CommentViewHolder) vh;
		PhotoGroup item = (PhotoGroup) items.get(position);

		Member author = item.getCreator();
		// With an author only the avatar is loaded here. Without one, the default nickname and
		// avatar are set, and the nickname may be replaced just below.
		if (author != null) {
			ImageLoaderUtils.displayImage(author.getAvatarUrl(),
					holder.avatar);
		} else {
			holder.nickName.setText(R.string.wa_default_nickname);
			holder.avatar.setImageResource(R.drawable.avatar_default);
		}

		if (author != null) {
			holder.nickName.setText(author.getNickName());
		} else {
			// The first fallback is the first photo's creator nickname; the default string is used
			// when that nickname is null or empty.
			List photos = item.getPhotos();
			String name = null;
			if (photos.size() > 0)
				name = ((Photo) photos.get(0)).getCreatorNickName();
			
			if (null != name && name.length() > 0)
				holder.nickName.setText(name);
			else
				holder.nickName.setText(R.string.wa_default_nickname);
		}

		// Visibility is set both ways because recycled holders keep it: only the last group hides
		// its action view.
		if (position == items.size() - 1)
			holder.actionView.setVisibility(View.GONE);
		else
			holder.actionView.setVisibility(View.VISIBLE);
		// getTimestamp() is in seconds. The long literal makes the product long, so large timestamps do
		// not overflow int.
		holder.time.setText(DateFormatter.formatDayLabel(1000l * item.getTimestamp()));
		// The format string receives the comment count first and then getCount().
		holder.body.setText(context.getString(R.string.n_comment_and_like,
				item.getCommentCount(), item.getCount()));

		ArrayList<MediaItem> likeList = item.getMediaItems();
		int likeCount = 0;
		if (likeList != null && likeList.size() > 0) {
			holder.likeCount.setVisibility(View.VISIBLE);
			// At most three entries are shown, so five entries give likeCount 3; that value sets
			// the label and the number of rows added below.
			likeCount = likeList.size() > 3 ? 3 : likeList.size();
			holder.likeCount.setText(context.getString(
					R.string.n_people_like_this, likeCount));
		} else {
			// commentCount is hidden here too, but the photo-count block below sets its visibility
			// again in every case.
			holder.commentCount.setVisibility(View.GONE);
			holder.likeCount.setVisibility(View.GONE);
		}
		// Set only when a group has more than the nine photos the grid can show: 12 photos give
		// showMore 12, while 9 give 0.
		int showMore = item.getPhotos().size() > 9 ? item.getPhotos().size() : 0;
		if (showMore > 0) {
			holder.commentCount.setVisibility(View.VISIBLE);
			holder.commentCount.setText(context.getString(
					R.string.check_all_photos, showMore));
			holder.commentCount.setOnClickListener(new MorePhotoClickListener(
					this, position));
		} else {
			holder.commentCount.setVisibility(View.GONE);
		}
		// Cleared first, because a recycled holder may still carry rows from another group.
		holder.likeContainer.removeAllViews();
		// likeList is non-null whenever this loop runs, because likeCount stays 0 otherwise.
		for (int i = 0; i < likeCount; i++) {
			MediaItem photo = likeList.get(i);
			LinearLayout oneUnit = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.likelist_item_unit, null);
			TextView label = (TextView) oneUnit.findViewById(R.id.like_comment);
			// Looks up the entry's name as a member within this album, so album must be non-null
			// here.
			Member to = MemberCache.getInstance().findMember(album.getRemoteId(),
					photo.getName());
			String info = "";
			if (to != null) {
				info = to.getNickName() + "： ";
			} else {
				// An unknown member still gets the separator, so only the separator is
				// highlighted.
				info = "： ";
			}

			String text = StorageUtils2.toHalfWidth(info + photo.getCoverUrl());
			
			// highlight the nickname prefix
			int startIndex = 0;
			SpannableString ss = new SpannableString(text);
			// The span end is info.length(), measured before toHalfWidth is applied to the joined
			// text.
			ss.setSpan(highlightSpan, startIndex, info.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			label.setText(ss);
			// The label becomes clickable only when the entry's path equals a photo's remote id.
			// The index of the first match is passed on, and with no match the label gets no
			// listener.
			List photos = item.getPhotos();
			for (int index2 = 0; index2 < photos.size(); index2++) {
				Photo p = (Photo) photos.get(index2);
				if (p.getRemoteId().equals(photo.getPath())) {
					label.setOnClickListener(new AlbumPhotoClickListener(this,
							position, index2, album));
					break;
				}
			}
			holder.likeContainer.addView(oneUnit);

		}

	}

	public void setItems(List objects) {
		// an empty list still shows a single placeholder group
		if (objects == null || objects.size() == 0) {
			// The placeholder keeps getItemCount at 1; if its photo list is empty, getItemViewType
			// gives it the header type.
			List l = new ArrayList();
			l.add(new PhotoGroup());
			items = l;
			return;
		}
		// A non-empty list is stored by reference, not copied, so later changes to it show through
		// the adapter.
		items = objects;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		int type = -1001;
		// Examples: 0 photos give -1001, 1 gives 1, 2 or 4 give 2, and 3, 5 or more give 3, so
		// four photos are laid out two by two.
		PhotoGroup item = (PhotoGroup) items.get(position);
		int size = item.getPhotos().size();
		// -1001 marks a group without photos
		switch (size) {
		case 0:
			type = -1001;
			break;
		case 1:
			type = 1;
			break;
		case 2:
		case 4:
			type = 2;
			break;
		default:
			type = 3;
			break;
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
		// The header type gets no binding; for every other type bindInfo runs after the photo
		// binder.
		switch (getItemViewType(position)) {
		case -1001:
			break;
		case 1:
			bindSinglePhoto(vh, position);
			bindInfo(vh, position);
			break;
		case 2:
			bindTwoPhotos(vh, position);
			bindInfo(vh, position);
			break;
		case 3:
			bindThreePhotos(vh, position);
			bindInfo(vh, position);
			break;
		default:
			break;
		}

	}

	private void bindThreePhotos(RecyclerView.ViewHolder vh, int position) {
		LinearRowHolder holder = (LinearRowHolder) vh;
		PhotoGroup item = (PhotoGroup) items.get(position);
		ArrayList photos = item.getPhotos();
		// Photos are placed row by row and capped at nine, so index 7 lands in row 2, column 1.
		int size = photos.size() > 9 ? 9 : photos.size();
		int row = 0, column = 0;

		for (int index = 0; index < size; index++) {
			Photo p = (Photo) photos.get(index);
			row = index / 3;
			column = index % 3;
			LinearLayout parent = (LinearLayout) holder.layout.getChildAt(row);
			parent.setVisibility(View.VISIBLE);
			View cell = parent.getChildAt(column);
			cell.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayImage(p.getThumbUrl(),
					(ImageView) cell);
			cell.setOnClickListener(new AlbumPhotoClickListener(this,
					position, index, album));

		}

		// After the loop, row and column point at the last placed photo. Five photos end at row 1,
		// column 1, so column 2 of row 1 becomes INVISIBLE and keeps its space, and row 2 becomes
		// GONE.
		column++;
		// hide the unused cells of the last filled row
		for (; column < 3; column++) {
			LinearLayout parent = (LinearLayout) holder.layout.getChildAt(row);
			parent.getChildAt(column).setVisibility(View.INVISIBLE);
		}

		// hide the rows below it
		for (int row2 = row + 1; row2 < 3; row2++) {
			holder.layout.getChildAt(row2).setVisibility(View.GONE);
		}

	}

	private void bindTwoPhotos(RecyclerView.ViewHolder vh, int position) {
		LinearCellHolder holder = (LinearCellHolder) vh;
		PhotoGroup item = (PhotoGroup) items.get(position);
		ArrayList photos = item.getPhotos();
		// Same scheme on a two-by-two grid capped at four: with two photos row stays 0 and column
		// ends at 1, so nothing in row 0 is hidden and row 1 becomes GONE.
		int size = photos.size() > 4 ? 4 : photos.size();

		int row = 0, column = 0;
		for (int index = 0; index < size; index++) {
			Photo p = (Photo) photos.get(index);
			row = index / 2;
			column = index % 2;
			LinearLayout parent = (LinearLayout) holder.layout.getChildAt(row);
			parent.setVisibility(View.VISIBLE);
			View cell = parent.getChildAt(column);
			cell.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayImage(p.getThumbUrl(),
					(ImageView) cell);
			cell.setOnClickListener(new AlbumPhotoClickListener(this,
					position, index, album));

		}

		column++;
		// hide the unused cells of the last filled row
		for (; column < 2; column++) {
			LinearLayout parent = (LinearLayout) holder.layout.getChildAt(row);
			parent.getChildAt(column).setVisibility(View.INVISIBLE);
		}

		// hide the rows below it
		for (int row2 = row + 1; row2 < 2; row2++) {
			holder.layout.getChildAt(row2).setVisibility(View.GONE);
		}

	}

	private void bindSinglePhoto(RecyclerView.ViewHolder vh, int position) {
		// Picks a source in this order: an existing local file, then the sample URL if the image
		// loader's disk cache already has its file, then the thumbnail URL. If none applies, no
		// image is requested and the view keeps whatever it showed before.
		RandomColorHolder holder = (RandomColorHolder) vh;
		PhotoGroup item=(PhotoGroup) items.get(position);
		Photo p = (Photo) item.getPhotos().get(0);
		File targetFile = null;
		if(p.getSampleUrl()!=null){
			targetFile = ImageLoader.getInstance().getDiskCache().get(p.getSampleUrl());
		}
		if (!TextUtils.isEmpty(p.getLocalPath()) && (new File(p.getLocalPath()).exists())) {
			ImageLoaderUtils.displayImage("file://"+p.getLocalPath(),
					(ImageView) holder.colorView);
		}else if(p.getSampleUrl()!=null&&(targetFile!=null&&targetFile.exists())){
			ImageLoaderUtils.displayImage(p.getSampleUrl(),
					(ImageView) holder.colorView);
		} else if (p.getThumbUrl() != null) {
			ImageLoaderUtils.displayImage(p.getThumbUrl(),
					(ImageView) holder.colorView);
		}
		
		// A tap always opens photo index 0 of this group.
		holder.colorView.setOnClickListener(new AlbumPhotoClickListener(this,
				position, 0, album));

	}

}
