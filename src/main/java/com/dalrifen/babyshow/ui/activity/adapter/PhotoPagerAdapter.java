/*
 * Pages through a list of Photo objects, building one detail page per photo with its image,
 * author, description, like state, avatar strip and comments. instantiateView inflates a page, or
 * reuses one saved by destroyItem, and binds it through bindPhotoDetails, bindPhotoView and
 * bindAuthor. The small listener classes of this package hold the adapter and call back into its
 * package-level fields and methods. setData and setPhotoStore must run before any page is built,
 * because binding reads context, currentUser and photoStore.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.FontLoader;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.data.bean.AttachmentInfo;
import com.dalrifen.babyshow.data.bean.Emoji;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.data.cache.AlbumViewModel;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.data.cache.PhotoSocialState;
import com.dalrifen.babyshow.model.CustomDailogModel;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.widget.CustomDispatchLinearLayout;
import com.dalrifen.babyshow.ui.widget.ListDialog;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.DateFormatter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.StorageUtils2;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

	/**
	 * Source of per-photo social state, history, likes and comments; set through setPhotoStore and
	 * read on every bind and by the listeners.
	 */
	AlbumViewModel photoStore;

	Context context;

	/**
	 * Photos shown, one page each, replaced by setData; elements are cast to Photo everywhere, so
	 * the list must hold only Photo objects.
	 */
	ArrayList photos = new ArrayList();
	/**
	 * Set from outside through setCurrentIndex; the submit and full-screen listeners read it, and
	 * setPrimaryItem does not change it.
	 */
	int currentIndex;
	/**
	 * Position last passed to setPrimaryItem, 0 before the first call; bindPhotoView loads this
	 * page at once and delays the others.
	 */
	private int currentPosition;
	/**
	 * Pages removed by destroyItem, reused first-in first-out by instantiateView so their holders
	 * and listeners are not rebuilt.
	 */
	private LinkedList<View> recycledViews = new LinkedList<View>();
	/**
	 * When true, freshly inflated pages scroll down and focus the comment field; recycled pages
	 * skip this.
	 */
	private boolean focusComment;
	/**
	 * Dialog last opened by showDeleteDialog; the delete and cancel listeners dismiss it.
	 */
	ListDialog dialog;
	/**
	 * Account read in setData; its avatar replaces a cached member's avatar when that member is
	 * this user.
	 */
	User currentUser;

	@Override
	public int getCount() {
		return photos.size();
	}

	// Always rebuild pages when the data set changes
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		return instantiateView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
		recycledViews.add((View) view);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		currentPosition = position;
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	public void setPhotoStore(AlbumViewModel photoStore) {
		this.photoStore = photoStore;
	}

	/**
	 * Opens the comment panel when it is GONE and closes it otherwise, hiding the keyboard in both
	 * cases and setting the arrow to match.
	 */
	void toggleComments(final EditViewHolder holder) {
		if (holder.contentLayout.getVisibility() == View.GONE) {
			this.toggleKeyboard(holder, false);
			this.setCommentsVisible(holder, true);
			// The scroll is posted 200 ms later instead of being run now, so the panel that was
			// just made visible can be laid out before fullScroll uses its height.
			Handler handler = new Handler();
			handler.postDelayed(new ScrollToBottomRunnable(this, holder), 200);
			holder.backButton.setImageResource(R.drawable.ic_down_arrow);
		} else {
			// Passing false hides the keyboard through the window token instead of flipping its
			// state.
			this.toggleKeyboard(holder, false);
			this.setCommentsVisible(holder, false);
			holder.backButton.setImageResource(R.drawable.ic_up_arrow);
		}
	}

	/**
	 * Fills the author avatar, name and date row. When the photo carries both a creator avatar and
	 * a creator nickname, the creator is looked up in MemberCache; otherwise the signed-in user is
	 * shown.
	 */
	private void bindAuthor(Photo photo, EditViewHolder holder) {
		if (photo.getCreatorAvatar() != null
				&& photo.getCreatorNickName() != null) {
			Member member = MemberCache.getInstance().findMember(
					photo.getAlbumRemoteId(), photo.getCreator());
			String url = null;

			if (member != null) {
				url = member.getAvatarUrl();
				if (member.getRemoteId().equals(currentUser.getRemoteId())) {
					url = currentUser.getAvatarUrl();
				}
			}

			// Falls back to default_avatar when no member was found or its URL is empty; in
			// offline mode the avatar is first sized to 45 dp square.
			if (!TextUtils.isEmpty(url)) {
				if (GlobalSettings.isOfflineMode()) {
					holder.avatarImage.getLayoutParams().height = StorageUtils2
							.dpToPx(this.context, 45.0F);
					holder.avatarImage.getLayoutParams().width = StorageUtils2
							.dpToPx(this.context, 45.0F);
				}
				ImageLoaderUtils.displayImage(url, holder.avatarImage);
			} else {
				holder.avatarImage.setImageResource(R.drawable.default_avatar);
			}

			// Name order: the cached member's nickname, then the photo's own nickname, then the
			// default title string.
			if (member != null) {
				holder.countText.setText(member.getNickName());
			} else {
				String nick = photo.getCreatorNickName();
				if (nick != null && nick.length() > 0) {
					holder.countText.setText(nick);
				} else {
					holder.countText.setText(R.string.title_detail_default);
				}
			}
		} else {
			String url = currentUser.getAvatarUrl();

			if (GlobalSettings.isOfflineMode()) {
				holder.avatarImage.getLayoutParams().height = StorageUtils2
						.dpToPx(this.context, 45.0F);
				holder.avatarImage.getLayoutParams().width = StorageUtils2
						.dpToPx(this.context, 45.0F);
			}

			if (!TextUtils.isEmpty(url)) {
				ImageLoaderUtils.displayImage(url, holder.avatarImage);
			} else {
				holder.avatarImage.setImageResource(R.drawable.default_avatar);
			}

			holder.countText.setText(currentUser.getNickName());
		}

		// The date taken is in seconds and is scaled to milliseconds. The 1000L literal keeps the
		// product in long arithmetic, e.g. 1,500,000,000 s becomes 1,500,000,000,000 ms, far above
		// the int limit of about 2.1 billion.
		long time = photo.getDateTaken() * 1000L;

		String dateText = DateFormatter.formatDayLabel(time);

		holder.titleText.setText(dateText);
	}

	/**
	 * Sets the full-screen tap handler and loads the image, at once for the primary page and 50 ms
	 * later for other pages, so the visible page's request starts first.
	 */
	private void bindPhotoView(EditViewHolder holder, ImageView view, int index) {

		Photo photo = (Photo) photos.get(index);

		view.setOnClickListener(new OpenPhotoClickListener(this));

		if (this.currentPosition == index) {
			loadPhotoImage(holder, view, photo, false);
		} else {
			view.postDelayed(new LoadImageRunnable(this, holder, view, photo),
					50);
		}

	}

	/**
	 * Chooses the image source in this order: an existing local file; then the sample URL, if it
	 * is already in the image loader's disk cache; then the thumbnail, followed by a background
	 * load of the sample that ImageLoadListener puts in place.
	 */
	void loadPhotoImage(EditViewHolder holder, ImageView view, Photo photo,
			boolean cacheOnly) {
		File file = null;

		if (photo.getSampleUrl() != null) {
			file = ImageLoader.getInstance().getDiskCache()
					.get(photo.getSampleUrl());
		}

		if ((!TextUtils.isEmpty(photo.getLocalPath()))
				&& new File(photo.getLocalPath()).exists()) {
			ImageLoaderUtils.displayImage("file://" + photo.getLocalPath(),
					view);
		} else if (photo.getSampleUrl() != null && file != null && file.exists()) {
			ImageLoaderUtils.displayImage(photo.getSampleUrl(), view);
		} else {
			// With no thumbnail URL either, nothing is requested and the freshly created view
			// stays empty.
			if (photo.getThumbUrl() != null && !photo.getThumbUrl().isEmpty()) {
				// Show the thumbnail first, then swap in the sample once loaded
				ImageLoaderUtils.displayImage(photo.getThumbUrl(), view);
				ImageLoaderUtils.loadImage(photo.getSampleUrl(),
						new ImageLoadListener(this, holder, view));
			}
		}
	}

	/**
	 * Scrolls the comment ScrollView to its end; called directly for focusComment, and through
	 * ScrollToBottomRunnable from toggleComments.
	 */
	final void scrollToBottom(EditViewHolder holder) {
		holder.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

	/**
	 * Closing also resets the arrow to up; opening leaves the arrow for the caller to set.
	 */
	final void setCommentsVisible(EditViewHolder holder, Boolean value) {
		if (value) {
			holder.contentLayout.setVisibility(View.VISIBLE);
		} else {
			holder.contentLayout.setVisibility(View.GONE);
			holder.backButton.setImageResource(R.drawable.ic_up_arrow);
		}
	}

	/**
	 * Builds or reuses a page for index, binds it and adds it to parent. The order of binding
	 * matters: bindPhotoDetails creates holder.photoImage, which bindPhotoView then fills, so the
	 * two calls cannot be swapped.
	 */
	public View instantiateView(final ViewGroup parent, final int index) {
		View view = null;
		EditViewHolder holder = null;

		// Only a fresh inflate looks up views and attaches the long-lived listeners; those
		// listeners keep this holder, so a recycled page reuses them for its new photo.
		if (recycledViews.size() == 0) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.photo_details, parent, false);

			holder = new EditViewHolder(this);
			holder.avatarImage = (BezelImageView) view
					.findViewById(R.id.imageAvatar);
			holder.descriptionText = (TextView) view
					.findViewById(R.id.labelTitle);
			holder.descriptionText.setTypeface(FontLoader
					.getTypeface(context));

			holder.addImage = (ImageView) view.findViewById(R.id.imageCarema);
			holder.contentLayout = (LinearLayout) view
					.findViewById(R.id.linearCommentLayout);
			holder.backButton = (ImageButton) view
					.findViewById(R.id.buttonFaceBack);
			ImageLoaderUtils.displayImage(AccountUtils.getCurrentUser(context)
					.getAvatarUrl(), holder.addImage);
			holder.deleteImage = (ImageView) view
					.findViewById(R.id.imageDelete);
			holder.scrollView = (ScrollView) view
					.findViewById(R.id.scrollComment);
			holder.confirmButton = (Button) view
					.findViewById(R.id.buttonConfirm);
			holder.photoGrid = (GridView) view.findViewById(R.id.gridViewFace);
			holder.rootLayout = (CustomDispatchLinearLayout) view
					.findViewById(R.id.linearDetailsRoot);
			holder.countText = (TextView) view.findViewById(R.id.labelName);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progressPhoto);
			holder.moveImage = (ImageView) view
					.findViewById(R.id.imageGreatMove);
			holder.moveImage.setVisibility(View.INVISIBLE);
			holder.imageLayout = (RelativeLayout) view
					.findViewById(R.id.relativePhotoLayout);
			holder.coverImage = (ImageView) view
					.findViewById(R.id.imageGreatIcon);
			holder.photoLayout = (LinearLayout) view
					.findViewById(R.id.linearHeadPortraitView);
			holder.titleText = (TextView) view.findViewById(R.id.photo_menu_duration);
			holder.bottomLayout = (LinearLayout) view
					.findViewById(R.id.linearButton);
			holder.dateText = (TextView) view.findViewById(R.id.labelHeadCount);
			holder.albumLayout = (LinearLayout) view
					.findViewById(R.id.linearCommentView);

			holder.backButton.setImageResource(R.drawable.ic_up_arrow);

			// rootLayout consults BackPressHandler, which reports whether it closed the comment
			// panel or the keyboard.
			holder.rootLayout
					.setTouchEnventListener(new BackPressHandler(this, holder));

			holder.backButton.setOnClickListener(new CommentFocusClickListener(
					this, holder));

			holder.photoGrid.setAdapter(new TextArrayAdapter(this.context,
					Emoji.emojis));
			holder.photoGrid.setOnItemClickListener(new ItemClickListener(this,
					holder));
			holder.descriptionEdit = (EditText) view
					.findViewById(R.id.editDescription);

			if (focusComment) {
				scrollToBottom(holder);
				holder.descriptionEdit.setFocusable(true);
				holder.descriptionEdit.requestFocus();
			}

			holder.descriptionEdit.addTextChangedListener(new DescriptionWatcher(
					this, holder));

			holder.descriptionText
					.setOnClickListener(new DescriptionClickListener(this,
							holder));

			holder.confirmButton
					.setOnClickListener(new CommentSubmitClickListener(this,
							holder));

			view.setTag(holder);
		} else {
			// Reused pages clear photoLayout here because bindPhotoDetails only appends avatars to
			// it; imageLayout and albumLayout are cleared inside bindPhotoDetails.
			view = recycledViews.removeFirst();
			holder = (EditViewHolder) view.getTag();
			holder.photoLayout.removeAllViews();
		}

		holder.contentLayout.setVisibility(View.GONE);

		Photo photo = (Photo) photos.get(index);

		String remoteId = photo.getRemoteId();
		this.bindPhotoDetails(remoteId, holder, index,
				photoStore.getItemState(remoteId));
		// The like listener is replaced on each bind because it captures this photo's remote id.
		holder.bottomLayout.setOnClickListener(new PhotoPagerLikeClickListener(this,
				remoteId, holder));

		String descriptionText = ((Photo) photos.get(index)).getDescription();

		// With the setting on, an empty description shows the tip_write_selection hint in
		// color_only_read; otherwise the text is 12 sp when longer than 40 characters and 20 sp
		// otherwise, e.g. 41 characters give 12 sp and exactly 40 give 20 sp. With the setting
		// off, the view is hidden.
		if (GlobalSettings.isEnabled()) {
			if (descriptionText == null || descriptionText.isEmpty()) {
				holder.descriptionText.setTextColor(context.getResources()
						.getColor(R.color.color_only_read));
				holder.descriptionText.setText(context
						.getString(R.string.tip_write_selection));
			} else {
				if (descriptionText.length() > 40) {
					holder.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				} else{
					holder.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				}
				
				holder.descriptionText.setTextColor(context.getResources().getColor(R.color.color_text_black));
				holder.descriptionText.setText(descriptionText);					
			}
		} else {
			holder.descriptionText.setVisibility(View.GONE);
		}
		this.bindPhotoView(holder, holder.photoImage, index);
		this.bindAuthor((Photo) photos.get(index), holder);

		parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return view;
	}

	/**
	 * Needs the context set by setData to fetch InputMethodManager; every caller in this package
	 * passes false.
	 */
	protected void toggleKeyboard(EditViewHolder holder, Boolean show) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (show) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			imm.hideSoftInputFromWindow(holder.descriptionEdit.getWindowToken(),
					0);
		}
	}

	/**
	 * Rebuilds a page's photo area, like state, avatar strip and comment list from the store's
	 * PhotoSocialState: success is the like state, the updated list supplies the avatars for
	 * photoLayout, and the added list supplies the comment rows.
	 */
	public void bindPhotoDetails(String remoteId, EditViewHolder holder,
			int index, PhotoSocialState syncResult) {
		Context context = this.context;

		RelativeLayout.LayoutParams params = null;
		// Image bounds: the width is the screen width minus 5 dp, and the height is at most 4/3 of
		// that. For example, a 1080 px screen at 3x density gives 1080 - 15 = 1065 px wide and
		// 1065 * 4 / 3 = 1420 px high, using integer division.
		int maxWidth = StorageUtils2.getScreenWidth(context)
				- StorageUtils2.dpToPx(context, 5.0F);
		int maxHeight = maxWidth * 4 / 3;
		String url = null;

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// A new ImageView replaces the old one on every bind and becomes holder.photoImage, so a
		// load still running for the previous photo draws into a view that is no longer shown.
		holder.imageLayout.removeAllViews();
		holder.description = remoteId;

		ImageView imageButton = new ImageView(context);

		imageButton.setMaxWidth(maxWidth);
		imageButton.setMaxHeight(maxHeight);
		imageButton.setAdjustViewBounds(true);
		imageButton.setMinimumHeight(StorageUtils2.dpToPx(this.context, 250.0F));
		imageButton.setLayoutParams(params);
		imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		holder.imageLayout.addView(imageButton);
		holder.photoImage = imageButton;
		this.setLikeState(holder, syncResult.success);
		photoStore.addHistory(remoteId);

		List<String> pornraits = new ArrayList<String>();

		// Each entry is looked up in MemberCache by its thumb and title values. Entries without a
		// cached member add no avatar, and for the signed-in user's own entry the current
		// account's avatar URL is used.
		for (AttachmentInfo info : (List<AttachmentInfo>) syncResult.updated) {
			Member member = MemberCache.getInstance().findMember(
					info.getThumb(), info.getTitle());

			if (member != null) {
				if (member.getRemoteId().equals(currentUser.getRemoteId())) {
					pornraits.add(currentUser.getAvatarUrl());
					continue;
				}
				url = member.getAvatarUrl();
				pornraits.add(url);
			}
		}

		// Leading placeholder icon before the avatars of those who liked
		if (pornraits.size() > 0) {
			LinearLayout linearView = (LinearLayout) ((Activity) context)
					.getLayoutInflater().inflate(
							R.layout.detail_head_protrait_view, null);
			BezelImageView imageView = (BezelImageView) linearView
					.findViewById(R.id.imageView);
			imageView.setImageResource(R.drawable.avatar_unlike);
			holder.photoLayout.addView(linearView);
		}

		for (String portrait : pornraits) {
			LinearLayout linearView = (LinearLayout) ((Activity) context)
					.getLayoutInflater().inflate(
							R.layout.detail_head_protrait_view, null);
			BezelImageView imageView = (BezelImageView) linearView
					.findViewById(R.id.imageView);
			ImageLoaderUtils.displayImage(portrait, imageView);
			holder.photoLayout.addView(linearView);

		}

		List<MediaItem> items = syncResult.added;

		// The count label uses every entry in added, while rows are built only for entries whose
		// member is cached; for example, three comments with one unknown author show a count of 3
		// and two rows.
		if (items.size() > 0) {
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(context.getString(
					R.string.label_barCount_format, items.size()));
		} else {
			holder.dateText.setVisibility(View.GONE);
		}

		holder.albumLayout.removeAllViews();

		for (MediaItem item : items) {
			Member member = MemberCache.getInstance().findMember(
					item.getThumbUrl(), item.getName());

			if (member != null) {
				RelativeLayout layout = (RelativeLayout) ((Activity) context)
						.getLayoutInflater().inflate(
								R.layout.detail_user_input, null);
				ImageView imageView = (ImageView) layout
						.findViewById(R.id.imageHeadPortrait);
				TextView textView = (TextView) layout
						.findViewById(R.id.labelHeadIntro);
				TextView timeView = (TextView) layout
						.findViewById(R.id.labelTimeInput);
				TextView bodyView = (TextView) layout
						.findViewById(R.id.labelMessageInput);
				url = member.getAvatarUrl();

				if (member.getRemoteId().equals(currentUser.getRemoteId())) {
					url = currentUser.getAvatarUrl();
				}
				ImageLoaderUtils.displayImage(url, imageView);
				textView.setText(member.getNickName());
				// The item's size field is treated as seconds and scaled to milliseconds for the
				// time label, and its cover URL field supplies the comment text.
				timeView.setText(DateFormatter.formatShortDateTime(item
						.getSize() * 1000L));
				bodyView.setText(item.getCoverUrl());
				// Every row gets OwnCommentClickListener, which checks the author itself before
				// offering deletion.
				layout.setOnClickListener(new OwnCommentClickListener(this,item));
				holder.albumLayout.addView(layout);
			}
		}
	}

	/**
	 * Must be called before the pager builds pages: it supplies the list, the context, which must
	 * be an Activity because binding casts it, and the current user used while binding.
	 */
	public void setData(ArrayList photos, Context context, boolean focusComment) {
		this.photos = photos;
		this.context = context;
		this.focusComment = focusComment;
		this.currentUser = AccountUtils.getCurrentUser(context);
	}

	public void setLikeState(EditViewHolder holder, Boolean selected) {
		if (selected) {
			holder.bottomLayout.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.btn_having_a_great_selected));
			holder.coverImage.setImageResource(R.drawable.great_released_icon);
		} else {
			holder.bottomLayout
					.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.btn_having_a_great_unselected));
			holder.coverImage.setImageResource(R.drawable.great_normal_icon);
		}
	}

	/**
	 * Builds a two-entry list dialog, delete first and cancel second, and stores it in dialog
	 * before showing it so both listeners can dismiss it.
	 */
	public void showDeleteDialog(MediaItem comment) {
		ArrayList<CustomDailogModel> items = new ArrayList<CustomDailogModel>();

		CustomDailogModel item = new CustomDailogModel();
		item.setButtomName("删除");
		item.setButtomBgType(ListDialog.ITEM_STYLE_FIRST);
		item.setButtomOnclick(new DeleteClickListener(this, comment));
		items.add(item);

		item = new CustomDailogModel();
		item.setButtomName("取消");
		item.setButtomBgType(ListDialog.ITEM_STYLE_SECOND);
		item.setButtomOnclick(new CancelClickListener(this));
		items.add(item);

		dialog = new ListDialog(context, items);
		dialog.show();
	}
}
