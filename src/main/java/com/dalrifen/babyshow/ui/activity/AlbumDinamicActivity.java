/*
 * Shows one album's photo feed: the Album comes from the launching intent, and the screen builds a
 * one-column recycler view with a stretchable header (cover, title, member avatars), a toolbar
 * that fades with a scroll offset, and first-run guide overlays. onCreate runs initViews,
 * initToolbar, showGuide, refreshHeader and registerListeners in that order, because each step
 * relies on views or the album set by the one before. The album's data-manager session is attached
 * at create, attached again on later resumes, and detached in onDestroy. Header buttons open the
 * insert-photo screen or a flat, date-sorted list of all photos.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.data.cache.AlbumDataManager;
import com.dalrifen.babyshow.data.cache.AlbumDataManagerFactory;
import com.dalrifen.babyshow.data.cache.DataListener;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.media.MediaPathHelper;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.service.SetViewstatusService;
import com.dalrifen.babyshow.ui.activity.adapter.PhotoFeedAdapter;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.AnimRFRecyclerView;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.DividerItemDecoration;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.ScrollNotifyingGridLayoutManager;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.DisplayUtils;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumDinamicActivity extends XActionBarActivity implements
		View.OnClickListener {

	/**
	 * Built from the class name so the key belongs to this activity; onCreate reads the Album
	 * parcelable under it.
	 */
	public static final String extraAlbumKey = AlbumDinamicActivity.class
			.getName() + ".extra." + "EXTRA_ALBUM";

	Album album;
	AnimRFRecyclerView recyclerView;
	ImageView coverImage;
	TextView titleView;
	ImageView moreButton;
	LinearLayout avatarContainer;
	ScrollNotifyingGridLayoutManager layoutManager;
	AlbumDataManager albumSession;
	PhotoFeedAdapter photoAdapter;
	protected List<PhotoGroup> items;
	private View headerView;
	/**
	 * Set at the end of onCreate so the first onResume skips re-attaching, since registerListeners
	 * has just attached the session.
	 */
	private boolean justCreated;
	int scrollY = 0;
	int totalDy = 0;
	private Map cache = new HashMap<>();
	/**
	 * Pixel height from a dimension resource, read in initViews. With 0, any positive offset takes
	 * the ">=" branch of updateTitleBar, so the division is never reached.
	 */
	private int titleThreshold = 0;
	AlbumChangeListener albumListener = new AlbumDataCallback(this);
	DataListener dataListener = new AlbumDinamicCallback(this);
	/**
	 * Volatile so a write from one thread is seen by others.
	 */
	private volatile boolean loading = false;
	LinearLayout insertPhotoButton;
	ImageView loadingView;
	private AlbumListener syncListener = new DinamicAlbumListener(this);
	Context context;
	ImageView guideImageFirst;
	ImageView guideImageSecond;

	/**
	 * Runs only when the global guide flag is set and this screen's guide is not yet marked read.
	 * The second image is brought to front before the first, so the first ends up on top and is
	 * the one dismissed first.
	 */
	private void showGuide() {
		if (AppPrefs.isRemoteAlbumRead(this, "show_guide_activity")
				&& !AppPrefs.isRemoteAlbumRead(this, "albumdinamic_pic_guide")) {
			Drawable drawable2 = getResources().getDrawable(
					R.drawable.guide_mode_two);
			guideImageSecond.setBackgroundDrawable(drawable2);
			guideImageSecond.setVisibility(View.VISIBLE);
			guideImageSecond.bringToFront();
			Drawable drawable1 = getResources().getDrawable(
					R.drawable.guide_mode_one);
			guideImageFirst.setBackgroundDrawable(drawable1);
			guideImageFirst.setVisibility(View.VISIBLE);
			guideImageFirst.bringToFront();
			guideImageSecond.setOnClickListener(new ModeTwoClickListener(this));
			guideImageFirst.setOnClickListener(new ModeOneClickListener(this));
		}
	}

	/**
	 * Fades the toolbar icons linearly from opaque at offset 0 to transparent at titleThreshold.
	 * For example, with threshold 200 and transY 50, alpha is (200 - 50) / 200 = 0.75, giving a
	 * drawable alpha of (int) 191.25 = 191.
	 */
	final void updateTitleBar(float transY) {
		float alpha = 0;
		if (transY <= 0) {
			alpha = 1;
		} else if (transY >= titleThreshold) {
			alpha = 0;
		} else {
			alpha = (titleThreshold - transY) / titleThreshold;
		}

		View backImage = toolbar.getBackImage();
		View actionImage = toolbar.getActionImage();
		if (backImage != null && backImage.getBackground() != null) {
			backImage.getBackground().setAlpha((int) (alpha * 255));
		}
		if (actionImage != null && actionImage.getBackground() != null) {
			actionImage.getBackground().setAlpha((int) (alpha * 255));
		}
		// Strictly greater, so at exactly the threshold the icons are already transparent but the
		// bar stays transparent. Past it the bar turns dark and shows the album title when it has
		// one.
		if (transY > titleThreshold) {
			toolbar.setBackgroundColor(getResources().getColor(R.color.dark));
			toolbar.getTitle().setVisibility(View.VISIBLE);
			if (album != null && !TextUtils.isEmpty(album.getTitle())) {
				toolbar.setTitle(album.getTitle());
			}
		} else {
			toolbar.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			toolbar.getTitle().setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 1 hides the first overlay and 2 the second; both mark the same preference key, so dismissing
	 * either one keeps the whole guide from showing on the next launch. Any other value does
	 * nothing.
	 */
	final void dismissGuide(int cathe) {
		switch (cathe) {
		case 1:
			guideImageFirst.setVisibility(View.GONE);
			guideImageFirst.setBackgroundDrawable(null);
			AppPrefs.markRemoteAlbumRead(this, "albumdinamic_pic_guide");
			break;
		case 2:
			guideImageSecond.setVisibility(View.GONE);
			guideImageSecond.setBackgroundDrawable(null);
			AppPrefs.markRemoteAlbumRead(this, "albumdinamic_pic_guide");
			break;

		default:
			break;
		}
	}

	/**
	 * Before API 14 the view's own scrollY is the only test; later versions ask whether the list
	 * can still scroll toward its top.
	 */
	final boolean canScrollUp(RecyclerView container) {
		if (Build.VERSION.SDK_INT < 14) {
			return container.getScrollY() > 0;
		} else {
			return ViewCompat.canScrollVertically(container, -1);
		}

	}

	/**
	 * Icons start fully opaque, matching alpha 1 that updateTitleBar gives at offset 0. Unlike
	 * updateTitleBar, this expects both icon backgrounds to exist.
	 */
	private void initToolbar() {
		toolbar.setBarOptionType(0x9c);
		toolbar.setBackImage(getResources().getDrawable(R.drawable.back_bg),
				this.getResources().getDrawable(R.drawable.day_back_press));
		toolbar.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		toolbar.setActionImage(getResources().getDrawable(
				R.drawable.btn_managealbum),
				getResources().getDrawable(R.drawable.btn_managealbum_press));
		toolbar.setActionOnClickListener(new AlbumManageClickListener(this));
		toolbar.setDoubleClickListener(new ScrollToTopClickListener(this));
		View backImage = toolbar.getBackImage();
		View actionImage = toolbar.getActionImage();
		backImage.getBackground().setAlpha(255);
		actionImage.getBackground().setAlpha(255);
	}

	/**
	 * Must run after album is read, because the adapter is built with it. The header is inflated
	 * with no parent, so its child views are looked up on headerView, not on the activity. A grid
	 * with span 1 gives a single column.
	 */
	private void initViews() {
		this.titleThreshold = getResources().getDimensionPixelSize(
				R.dimen.toolbar_transimage_height);
		recyclerView = (AnimRFRecyclerView) findViewById(R.id.album_dinamic);
		guideImageFirst = (ImageView) findViewById(R.id.guide_mode_first);
		guideImageSecond = (ImageView) findViewById(R.id.guide_mode_second);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.inc_album_dinamic_header, null);
		loadingView = (ImageView) headerView
				.findViewById(R.id.loading_anim_image);
		insertPhotoButton = (LinearLayout) findViewById(R.id.photo_add_button_layout);
		insertPhotoButton.setOnClickListener(this);
		coverImage = (ImageView) headerView.findViewById(R.id.album_cover);
		titleView = (TextView) headerView.findViewById(R.id.album_title);
		avatarContainer = (LinearLayout) headerView
				.findViewById(R.id.avater_container);
		moreButton = (ImageView) headerView.findViewById(R.id.more_photo);
		moreButton.setOnClickListener(this);

		layoutManager = new ScrollNotifyingGridLayoutManager(this, 1);

		recyclerView.setLoaddingView(loadingView);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addHeaderView(headerView);
		recyclerView.setScaleRatio(1.5f);
		recyclerView.setHeaderImage(headerView.findViewById(R.id.header_pane));
		recyclerView.setHeaderStyle(Color.BLUE, Color.GREEN);
		recyclerView.setHeaderImageDurationMillis(300L);
		recyclerView.setHeaderImageMinAlpha(1.0f);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
				false));
		photoAdapter = new PhotoFeedAdapter(this, album);
		recyclerView.setAdapter(photoAdapter);
		recyclerView.setOnScrollListener(new DinamicScrollListener(this));
		recyclerView.setLoadDataListener(new RefreshLoadListener(this));
	}

	/**
	 * Caps the avatar count so the avatars plus the add-member button fit on one row. For example,
	 * with a 1080 px screen and 135 px avatars, width is 8, so at most 7 avatars are shown, then
	 * the add button. With a null member list the container is left as it was, with no add button.
	 */
	final void refreshHeader() {
		titleView.setText(album.getTitle());
		ImageLoaderUtils.displayImage(album.getCoverUrl(), coverImage);
		List<Member> members = MemberCache.getInstance().getMembers(
				album.getRemoteId());
		if (members != null) {
			int screenWidth = DisplayUtils.getScreenWidth();
			int size = getResources().getDimensionPixelSize(
					R.dimen.avater_width);
			int width = (screenWidth / size);
			// 减一是减去添加成员控件的位置
			int maxCount = width - 1;
			int memmberSize = members.size() > maxCount ? maxCount : members
					.size();// 判断总个数

			// Clears earlier avatars so a repeated call does not duplicate them.
			avatarContainer.removeAllViews();
			for (int i = 0; i < memmberSize; i++) {
				View itemView = getLayoutInflater().inflate(
						R.layout.inc_album_header_avater, null);
				BezelImageView userAvater = (BezelImageView) itemView
						.findViewById(R.id.album_binfo_avater);
				String url = members.get(i).getAvatarUrl();
				if (!TextUtils.isEmpty(url)) {
					ImageLoaderUtils.displayImage(url, userAvater);
					userAvater.setTag(url);
				} else {
					userAvater.setImageResource(R.drawable.img_defualt_face);
				}

				avatarContainer.addView(itemView);
			}
			// 添加加号控件
			View addMoreUser = getLayoutInflater().inflate(
					R.layout.inc_album_add_more_user, null);

			ImageView showMoreUser = (ImageView) addMoreUser
					.findViewById(R.id.album_add_more_xuser);
			addMoreUser.setOnClickListener(new AddFamilyClickListener(this));
			avatarContainer.addView(addMoreUser);

		}
	}

	/**
	 * Listeners are added before attach, so they are in place when the session is attached. The
	 * session stays attached until the screen is destroyed.
	 */
	private void registerListeners() {
		// The factory hands out the manager for this album; onClick looks up the same manager to
		// gather photos.
		albumSession = AlbumDataManagerFactory.getInstance().getManager(album);
		albumSession.addAlbumChangeListener(albumListener);
		albumSession.addDataListener(dataListener);
		albumSession.attach(context);

	}

	/**
	 * Zeroes both scroll counters, puts the toolbar back in its top state and jumps to the first
	 * position.
	 */
	final void resetScroll() {
		totalDy = 0;
		scrollY = 0;
		updateTitleBar(scrollY);
		recyclerView.scrollToPosition(0);
	}

	@Override
	public void onBackPressed() {
		// The first overlay sits on top, so it is checked and closed before the second; back
		// leaves the screen only when neither overlay is visible.
		if (guideImageFirst.getVisibility() == View.VISIBLE) {
			dismissGuide(1);
		} else if (guideImageSecond.getVisibility() == View.VISIBLE) {
			dismissGuide(2);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes the media path, open action and album. The notify option is added only when the
		// album has more than one member.
		case R.id.photo_add_button_layout:
			UmengReporter.reportEvent(380012);
			Intent addPhotoIntent = new Intent();
			Bundle addPhotoBundle = new Bundle();
			addPhotoBundle.putString("media-path", MediaPathHelper.getMediaPath());
			addPhotoBundle.putInt("open-action", 1);
			addPhotoBundle.putParcelable("album_obj", album);
			List<Member> memberList = MemberCache.getInstance().getMembers(
					album.getRemoteId());
			if (memberList != null && memberList.size() > 1) {
				addPhotoBundle.putBoolean("show_notify_option", true);
			}
			addPhotoIntent.putExtras(addPhotoBundle);
			addPhotoIntent.setClass(context, InsertPhotoActivity.class);
			startActivity(addPhotoIntent);
			break;
		case R.id.more_photo:
			Intent intent1 = new Intent(context, MorePhotoActivity.class);
			Bundle bundle1 = new Bundle();
			// Flattens the photos of every group into one list sorted by PhotoDateComparator.
			// With no groups, photo_list is empty.
			List<PhotoGroup> list = AlbumDataManagerFactory.getInstance()
					.getManager(album).getPhotoGroups();
			ArrayList photos = new ArrayList<>();
			for (PhotoGroup photoGroup : list) {
				photos.addAll(photoGroup.getPhotos());
			}
			Collections.sort(photos, new PhotoDateComparator(null));
			bundle1.putParcelableArrayList("photo_list", photos);
			bundle1.putParcelable("album_obj", album);
			bundle1.putInt("all", 1);
			intent1.putExtras(bundle1);
			context.startActivity(intent1);
			break;
		}

	}

	/**
	 * The order of these calls matters: album is read before initViews and refreshHeader use it,
	 * and the guide views are found in initViews before showGuide touches them. This expects the
	 * launching intent to carry extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setLayoutResource(R.layout.activity_album_dinamic, true);
		album = (Album) getIntent().getExtras().getParcelable(extraAlbumKey);
		// Removed again in onDestroy.
		AlbumEventDispatcher.addListener(syncListener);
		initViews();
		initToolbar();
		showGuide();
		refreshHeader();
		registerListeners();

		justCreated = true;
		// Started on every create, with the album under "key_album".
		Intent bracodIntent = new Intent(this, SetViewstatusService.class);
		bracodIntent.setAction("reupload");
		Bundle albums = new Bundle();
		albums.putParcelable("key_album", album);
		bracodIntent.putExtras(albums);
		startService(bracodIntent);
	}

	/**
	 * Undoes registerListeners: detaches the session, then removes both listeners.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AlbumEventDispatcher.removeListener(syncListener);
		albumSession.detach(context);
		albumSession.removeAlbumChangeListener(albumListener);
		albumSession.removeDataListener(dataListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An album whose state is 2 closes the screen; the rest of the method still runs for this
		// call.
		if (album.getState() == 2) {
			finish();
		}
		// Later resumes add only the album-change listener again and re-attach; the data listener
		// stays from registerListeners.
		if (albumSession != null && !justCreated) {
			albumSession.addAlbumChangeListener(albumListener);
			albumSession.attach(context);
		}
		justCreated = false;
	}

}
