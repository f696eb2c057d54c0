/*
 * Shows one album inside a ShareAlbumFragment under a see-through toolbar, with a WeChat button
 * and a settings action. onCreate reads the Album parcel and the current user, attaches or finds
 * the fragment, and registers a scroll listener on it. updateActionBarAlpha takes a visible height
 * and uses it to fade the toolbar icons and to switch the bar between transparent and the main
 * color. handleAction then reacts to a "get-action" extra by showing the share dialog or opening
 * AddMemberActivity. album and currentUser feed these methods and shareToWeChat, so they must be
 * set before any of them runs; the screen closes itself when no fragment can be obtained.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.ui.widget.ClickableDialog;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ShareUrlBuilder;
import com.dalrifen.babyshow.util.ToastHelper;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

public class ShareAlbumActivity extends XActionBarActivity {

	/**
	 * The key is built from the class name, giving
	 * "com.dalrifen.babyshow.ui.activity.ShareAlbumActivity.extra.EXTRA_ALBUM".
	 */
	public static final String EXTRA_ALBUM_KEY = ShareAlbumActivity.class
			.getName() + ".extra." + "EXTRA_ALBUM";
	ShareAlbumFragment shareFragment;
	LinearLayout shareButton = null;

	/**
	 * Stays 0 until onCreate reads share_scroll_threshold, which happens only when a fragment
	 * exists.
	 */
	private int scrollThreshold = 0;
	private ScrollStateListener shareListener = new ShareAlbumScrollListener(
			this);

	private void handleAction() {
		// The share dialog is built on every call, even when no action extra asks for it, so
		// shareDialog is non-null once handleAction has run.
		DialogBuilder builder = new DialogBuilder(this, ShareAlbumActivity.class);
		builder.setContentClickListener(new ShareAlbumCancelClickListener(this));
		shareDialog = (ClickableDialog) builder
				.create(10);

		Bundle extras = getIntent().getExtras();

		// Without a "get-action" extra nothing happens; only values 2 and 3 are handled and any
		// other value is ignored.
		if (extras.containsKey("get-action")) {
			int actionType = extras.getInt("get-action");
			if (actionType == 2) {
				shareDialog.show();
			} else if (actionType == 3) {
				// The photo count defaults to 0 when its extra is missing and is forwarded to
				// AddMemberActivity along with the album and from=1.
				int photoCount = 0;
				if (extras.containsKey("photocount"))
					photoCount = extras.getInt("photocount");
				Intent intent = new Intent(this, AddMemberActivity.class);
				intent.putExtra(AddMemberActivity.EXTRA_ALBUM, this.album);
				intent.putExtra("from", 1);
				intent.putExtra("photocount", photoCount);
				startActivity(intent);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	final void updateActionBarAlpha(float visibleHeight) {
		float v = 0.0f;

		// The alpha factor v is 1 at a height of 0 or less, 0 at or past the threshold, and linear
		// in between. With a threshold of 200 and a height of 50, v = 150 / 200 = 0.75, giving
		// alpha (int) 191.25 = 191. Because visibleHeight >= scrollThreshold is checked before
		// dividing, a threshold of 0 never reaches the division.
		if (visibleHeight <= 0)
			v = 1.0f;
		else if (visibleHeight >= scrollThreshold)
			v = 0.0f;
		else
			v = 1f * (scrollThreshold - visibleHeight) / scrollThreshold;
		View backButton = toolbar.getBackImage();
		View actionButton = toolbar.getActionImage();

		// Icons without a background drawable are skipped.
		if ((backButton != null) && (backButton.getBackground() != null))
			backButton.getBackground().setAlpha(((int) (255f * v)));
		if ((actionButton != null) && (actionButton.getBackground() != null))
			actionButton.getBackground().setAlpha(((int) (255f * v)));
		// The test is strictly greater, so at exactly the threshold the icons are already fully
		// transparent while the bar itself is still transparent.
		if (visibleHeight > scrollThreshold) {
			toolbar.setBackgroundColor(getResources().getColor(
					R.color.MainColor));
			// In offline mode the title's visibility and text are left untouched in both branches.
			if (!GlobalSettings.isOfflineMode()) {
				toolbar.getTitle().setVisibility(View.VISIBLE);
				if ((album != null) && !TextUtils.isEmpty(album.getTitle())) {
					toolbar.setTitle(album.getTitle());
				}
			}
		} else {
			toolbar.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			if (!GlobalSettings.isOfflineMode())
				toolbar.getTitle().setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Bound to the main looper, so its messages are handled on the UI thread whichever thread
	 * sends them.
	 */
	private Handler handler = new ShareAlbumHandler(this, Looper.getMainLooper());
	ClickableDialog shareDialog;
	Album album;
	private User currentUser;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	/**
	 * This needs album and currentUser to be non-null, and both are set in onCreate. If
	 * WeChat refuses the send, a toast is shown.
	 */
	final void shareToWeChat() {
		// The link comes from the album's remote id. The title template takes the album title, and
		// the summary template takes the user's nickname and the album's photo count.
		String shareUrl = ShareUrlBuilder.buildShareUrl(this.album
				.getRemoteId());
		String titleTemplate = getResources().getString(
				R.string.share_album_title);
		String contentTemplate = this.getResources().getString(
				R.string.share_album_summary);
		String title = String.format(titleTemplate, this.album.getTitle());
		String content = String.format(contentTemplate,
				this.currentUser.getNickName(), this.album.getPhotoCount());
		if (!WeChatApiManager.getInstance(this).sendAppData(title, content,
				shareUrl)) {
			ToastHelper.getInstance().show(R.string.comm_failed_send_wechat);
		}
	}

	private void initActionBar() {

		// Offline mode gets a text action (bar type 76) and online mode gets a settings image
		// (type 156); both use the single action listener set below.
		if (GlobalSettings.isOfflineMode()) {
			toolbar.setBarOptionType(76);
			toolbar.setActionText(R.string.oneKeySend);
		} else {
			toolbar.setBarOptionType(156);
			toolbar.setActionImage(getResources().getDrawable(
					R.drawable.selector_settting_normal), getResources()
					.getDrawable(R.drawable.selector_settting_pressed));
		}
		toolbar.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		toolbar.setBackImage(getResources().getDrawable(
				R.drawable.selector_btn_back_transparent),
				getResources().getDrawable(
						R.drawable.selector_btn_edit_transparent));
		toolbar.setActionOnClickListener(new OpenAlbumSettingClickListener(this));

		shareButton = (LinearLayout) findViewById(R.id.btn_wechat);

		// Made visible only in online mode; in offline mode it keeps the visibility given by the
		// layout. bringToFront then draws it above its siblings.
		if (!GlobalSettings.isOfflineMode())
			shareButton.setVisibility(View.VISIBLE);
		shareButton.bringToFront();
		shareButton.setOnClickListener(new InsertPhotoClickListener(this));
	}

	final void fadeInShareButton() {
		// Each animation is loaded once and reused, and its listener is replaced on every call.
		if (fadeInAnimation == null)
			fadeInAnimation = AnimationUtils.loadAnimation(this,
					R.anim.animation_fade_in);
		fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
		this.shareButton.startAnimation(fadeInAnimation);
	}

	final void fadeOutShareButton() {
		if (fadeOutAnimation == null)
			fadeOutAnimation = AnimationUtils.loadAnimation(this,
					R.anim.animation_fade_out);
		fadeOutAnimation
				.setAnimationListener(new FadeOutAnimationListener(this));
		shareButton.startAnimation(fadeOutAnimation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initActionBar, which looks up btn_wechat in it.
		setLayoutResource(R.layout.activity_share_album, true);
		initActionBar();
		// On first creation, the album is read from the extras and the fragment is added. After a
		// restore, the existing fragment is looked up instead, and album and currentUser are
		// read again from the intent.
		if (savedInstanceState == null) {
			if (getIntent() != null
					&& getIntent().getExtras() != null
					&& getIntent().hasExtra(
							ShareAlbumActivity.EXTRA_ALBUM_KEY)) {
				// The class loader must be set before getParcelable so that Album can be
				// unmarshalled. Any failure is only printed, which leaves shareFragment null (as does
				// a null album) and closes the screen below.
				try {
					getIntent().getExtras().setClassLoader(
							Album.class.getClassLoader());
					currentUser = AccountUtils.getCurrentUser(this);
					album = getIntent().getExtras().getParcelable(
							ShareAlbumActivity.EXTRA_ALBUM_KEY);
					if (album != null) {
						shareFragment = ShareAlbumFragment.newInstance(album);
						getSupportFragmentManager().beginTransaction()
								.add(R.id.albumFragment, shareFragment).commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			shareFragment = (ShareAlbumFragment) (getSupportFragmentManager()
					.findFragmentById(R.id.albumFragment));
			Bundle restoredExtras = getIntent() != null ? getIntent().getExtras() : null;
			if (restoredExtras != null) {
				restoredExtras.setClassLoader(Album.class.getClassLoader());
				currentUser = AccountUtils.getCurrentUser(this);
				album = restoredExtras.getParcelable(ShareAlbumActivity.EXTRA_ALBUM_KEY);
			}
		}
		// The scroll listener, the threshold and handleAction are set up only when a fragment
		// exists; otherwise the activity finishes.
		if (shareFragment != null) {
			shareFragment.setScrollListener(shareListener);
			scrollThreshold = getResources().getDimensionPixelSize(
					R.dimen.share_scroll_threshold);
			handleAction();
		} else
			finish();
		// The new-photo flag is cleared whenever an album was read, even when the screen is about
		// to finish.
		if (album != null)
			AlbumSyncService.clearNewPhotoFlag(album.getRemoteId());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener was built around this activity; clearing it stops the fragment from calling
		// into a destroyed activity.
		if (shareFragment != null)
			shareFragment.setScrollListener((ScrollStateListener) null);
	}

}
