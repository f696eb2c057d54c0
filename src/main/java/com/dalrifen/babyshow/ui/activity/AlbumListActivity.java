/*
 * The album-list home screen makes sure a login account exists, or sends the user to the welcome
 * screen with the task cleared. With an account it hosts AlbumListFragment under a toolbar and a
 * popup menu. The first resume, and the first resume after back is pressed, runs initData: a
 * periodic upgrade check and a resend of the chosen edition. Upgrade checks can show a loading
 * dialog and an upgrade dialog whose options depend on the response type. Launch extras can open
 * album creation or an album home page, and "scroll2top" scrolls the list back to its start.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.core.sync.init.AppInitializer;
import com.dalrifen.babyshow.event.message.CheckUpdateResponse;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.upgrade.SelfUpgradeIntentService;
import com.dalrifen.babyshow.upgrade.UpgradeChecker;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.CallbackHolder;
import com.dalrifen.babyshow.util.HomePageIntents;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.request.RequestHelper;

public class AlbumListActivity extends XActionBarActivity {

	static final String LOG_TAG = AlbumListActivity.class.getSimpleName();
	public static String extraAction = "action";
	public static String extraAlbum = "album";
	PopupWindow moreMenu;
	Context context;
	UpgradeChecker upgradeChecker;
	private LoadingDialog loadingDialog;
	private Dialog upgradeDialog;
	/**
	 * True at start and set again by onBackPressed, so the next onResume runs initData once.
	 */
	private boolean needsInit = true;
	private int titleThreshold = 0;
	private AlbumListFragment albumFragment;
	/**
	 * Given to the fragment in onCreate and taken away in onDestroy.
	 */
	private FragmentStateListener accountListener = new ScrollRestoreListener(
			this);
	private MenuClickListener menuClickListener = new MenuClickListener(this);

	/**
	 * Same linear fade as the album screen, but only the action icon fades and the title text is
	 * not changed. For example, with a 300 px threshold and 150 px offset, alpha is 0.5, giving
	 * 127.
	 */
	void updateTitleBar(float transY) {
		float alpha = 0;
		if (transY <= 0) {
			alpha = 1;
		} else if (transY >= titleThreshold) {
			alpha = 0;
		} else {
			alpha = (titleThreshold - transY) / titleThreshold;
		}

		if (toolbar.getActionImage() != null
				&& toolbar.getActionImage().getBackground() != null) {
			toolbar.getActionImage().getBackground()
					.setAlpha((int) (alpha * 255));
		}
		if (transY > titleThreshold) {
			toolbar.setBackgroundColor(getResources().getColor(R.color.dark));
			toolbar.getTitle().setVisibility(View.VISIBLE);
		} else {
			toolbar.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			toolbar.getTitle().setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Depends on initPopupMenu having run, which happens only on the account path of onCreate.
	 */
	void toggleMenu(View view) {
		if (moreMenu.isShowing()) {
			moreMenu.dismiss();
		} else {
			moreMenu.showAsDropDown(view, 0, 0);
		}
	}

	/**
	 * Any dialog still showing is closed first. Type 1 is cancellable and has a cancel button and
	 * cancel listener. Type 2 cannot be cancelled and has only the upgrade button.
	 */
	void showUpgradeDialog(CheckUpdateResponse resp) {
		dismissUpgradeDialog();
		DialogBuilder builder = new DialogBuilder(this, getClass());
		builder.setTitle(resp.title)
				.setMessage((CharSequence) resp.message)
				.setPositiveButton(R.string.start_upgrade,
						new RetryClickListener(this, resp));

		if (resp.type == 1) {
			builder.setCancelable(true);
			builder.setNegativeButton(R.string.cancel,
					new EmptyClickListener(this));
			builder.setCancelListener(new LogCancelListener(this));
			upgradeDialog = builder.create(2);
		} else if (resp.type == 2) {
			builder.setCancelable(false);
			upgradeDialog = builder.create(1);
		}

		if (upgradeDialog != null) {
			upgradeDialog.show();
		}
	}

	/**
	 * The checker is created lazily and any pending check is cancelled before a new one starts.
	 * With showError, a cancellable loading dialog is also shown.
	 */
	void checkUpgrade(boolean showError) {
		if (upgradeChecker == null) {
			upgradeChecker = new UpgradeChecker();
		}
		upgradeChecker.cancelCheck(this);
		upgradeChecker.checkAsync(this, new AlbumUpgradeCallback(this,
				showError), false);
		if (showError) {
			showLoading();
			loadingDialog.setOnCancelListener(new CancelProgressListener(this));
		}
	}

	final void startUpgrade(CheckUpdateResponse resp) {
		startService(SelfUpgradeIntentService.createIntent(this,
				resp.downloadUrl));
	}

	/**
	 * Keeps the stored login name if it matches an existing account; otherwise it switches to the
	 * first account and stores that name. It returns false only when no account exists at all.
	 */
	private boolean ensureAccount() {
		boolean switched = true;
		String accountName = AppPrefs.getLoginName(this);
		if (TextUtils.isEmpty(accountName)
				|| AccountUtils.findAccountByName(this, accountName) == null) {
			if (AccountUtils.getFirstAccount(this) != null) {
				accountName = AccountUtils.getFirstAccount(this).name;
				AppPrefs.setLoginName(this, accountName);
				AppLog.logDebug(LOG_TAG, "switch to account " + accountName);
			} else {
				switched = false;
			}
		}
		return switched;
	}

	/**
	 * Offline mode hides the toolbar, but the title is set in both cases.
	 */
	private void setupToolbar() {
		if (GlobalSettings.isOfflineMode()) {
			toolbar.setVisibility(View.GONE);
		} else {
			toolbar.setTitle(R.string.bsow);
			toolbar.setBarOptionType(0x90);
			toolbar.setBackImage(getResources().getDrawable(
					R.drawable.back_bg), this.getResources().getDrawable(
					R.drawable.day_back_press));
			toolbar.setActionOnClickListener(new SettingClickListener(this));
		}
		toolbar.setTitle(R.string.bsow);
	}

	private void initData() {
		checkUpgradePeriodically();
		fetchAlbums();
	}

	/**
	 * While the chosen edition is still to be sent (isAppTypeUpload), it is sent again: offline
	 * mode 2, otherwise 1. The request is tagged with this activity.
	 */
	private void fetchAlbums() {
		if (AppPrefs.isAppTypeUpload(this)) {
			int mode = GlobalSettings.isOfflineMode() ? 2 : 1;
			com.android.volley.Request req = ApiRequests.modifyUserInfo(
					AccountUtils.getCurrentUser(this), null, null, mode,
					new ModifyUserInfoCallback(this), null);

			// Volley policy: 15 s initial timeout, up to 3 retries, backoff multiplier 0 so the
			// timeout does not grow.
			req.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 3, 0.0f));
			RequestHelper.addRequestWithTag(req, this);
		}
	}

	/**
	 * Any earlier loading dialog is dismissed first, so the field refers to only one. Touching
	 * outside does not close it, but back does.
	 */
	private void showLoading() {
		dismissLoading();
		loadingDialog = (LoadingDialog) new DialogBuilder(this, getClass())
				.create(3);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage(R.string.msg_loading);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * The reference is cleared only when the dialog was showing.
	 */
	private void dismissUpgradeDialog() {
		if (upgradeDialog != null && upgradeDialog.isShowing()) {
			upgradeDialog.dismiss();
			upgradeDialog = null;
		}
	}

	/**
	 * On the first run, or when the stored time is in the future, the stored time is reset to now,
	 * so no check happens on that pass. Otherwise a check runs once more than 15 days
	 * (1,296,000,000 ms) have passed. For example, 16 days gives 1,382,400,000 ms, so it checks
	 * without a loading dialog and stores now.
	 */
	private void checkUpgradePeriodically() {
		long now = System.currentTimeMillis();
		long lastUpgrade = AppPrefs.getLastUpgradeCheckTime(this);
		if (lastUpgrade == 0 || lastUpgrade > now) {
			AppPrefs.setLastUpgradeCheckTime(this, now);
			lastUpgrade = now;
		}

		if (now - lastUpgrade > 15 * 24 * 3600 * 1000l) {
			checkUpgrade(false);
			AppPrefs.setLastUpgradeCheckTime(this, now);
		}
	}

	/**
	 * The menu is 2/5 of the screen width (432 px on a 1080 px screen), not focusable, and all six
	 * items share one click listener.
	 */
	public void initPopupMenu() {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		View popView = getLayoutInflater().inflate(R.layout.menu_home_more,
				null, false);
		moreMenu = new PopupWindow(popView, screenWidth * 2 / 5,
				LayoutParams.WRAP_CONTENT, false);
		popView.findViewById(R.id.menu_main_manage).setOnClickListener(
				menuClickListener);
		popView.findViewById(R.id.menu_main_broadcast).setOnClickListener(
				menuClickListener);
		popView.findViewById(R.id.menu_main_movie).setOnClickListener(
				menuClickListener);
		popView.findViewById(R.id.menu_main_join).setOnClickListener(
				menuClickListener);
		popView.findViewById(R.id.menu_main_new).setOnClickListener(
				menuClickListener);
		popView.findViewById(R.id.menu_main_edit).setOnClickListener(
				menuClickListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the menu is showing, a touch only closes it and is not dispatched to the views
		// beneath.
		if (moreMenu != null && moreMenu.isShowing()) {
			moreMenu.dismiss();
			return false;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * Does not call super, so the activity is not finished: it frees image memory, moves the user
	 * to the launcher, and marks initData to run on return.
	 */
	@Override
	public void onBackPressed() {
		ImageLoaderUtils.clearMemoryCache();

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		needsInit = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.albumlist_frag, true);
		context = this;

		// Action 1 opens album creation, and actions 2 and 3 open the album home page. Both
		// launch before the account check.
		int showAction = this.getIntent().getIntExtra(extraAction, -1);
		if (1 == showAction) {
			startActivity(new Intent(this, CreatAlbumActivity.class));
		} else if (2 == showAction || 3 == showAction) {
			startActivity(HomePageIntents.getHomePageIntent(this,
					(Album) this.getIntent().getParcelableExtra(extraAlbum)));
		}

		// Without an account the method stops here, leaving no fragment, toolbar setup or popup
		// menu.
		if (!ensureAccount()) {
			Intent showWelcome = new Intent(this, WelcomeActivity.class);
			showWelcome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(showWelcome);
			overridePendingTransition(0, 0);
		} else {
			AppInitializer.getInstance().init(this);

			setupToolbar();
			// After recreation the fragment manager has already restored the fragment, so it is
			// looked up instead of adding a second one.
			if (savedInstanceState != null) {
				albumFragment = (AlbumListFragment) this
						.getSupportFragmentManager().findFragmentById(
								R.id.album_listview_fragment);
			}

			if (albumFragment == null) {
				albumFragment = AlbumListFragment.newInstance();
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.album_listview_fragment, albumFragment)
						.commit();
			}

			// The listener and CallbackHolder registration are both cleared in onDestroy.
			albumFragment.setStateListener(accountListener);
			titleThreshold = getResources().getDimensionPixelSize(R.dimen.album_list_header_height);
			initPopupMenu();
			CallbackHolder.setListener(albumFragment);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (albumFragment != null) {
			albumFragment.setStateListener(null);
		}
		CallbackHolder.clearListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (GlobalSettings.isOfflineMode()) {
			if (toolbar.getVisibility() != View.GONE) {
				toolbar.setVisibility(View.GONE);
			}
		} else {
			if (toolbar.getVisibility()!=View.VISIBLE) {
				toolbar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean scrollTop = getIntent().getBooleanExtra("scroll2top", false);

		if (albumFragment == null) {
			albumFragment = AlbumListFragment.newInstance();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.album_listview_fragment, albumFragment).commit();
		}

		if (scrollTop) {
			getIntent().removeExtra("scroll2top");
			albumFragment.scrollToTop();
		}

		albumFragment.onRefresh();

		if (needsInit) {
			needsInit = false;
			initData();
		}
	}
}
