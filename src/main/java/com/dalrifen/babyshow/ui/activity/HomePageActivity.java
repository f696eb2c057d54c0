/*
 * Drives the home screen: a pull-to-refresh timeline of photo groups under a baby header, a side
 * drawer of menu entries, and a first-run guide overlay. onCreate builds the views, creates the
 * listener objects and sends the user's time to the server. The reply is handled by
 * AlbumResponseCallback, which is given this activity. onResume reloads the default album from the
 * database and binds to its AlbumDataManager, whose progress reports become handler messages.
 * BabyInfoManager is the shared store the header is drawn from, and the album field is the state
 * most methods read.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.DisplayState;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.dao.BabyInfoDao;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.bean.BabyInfoBean;
import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.data.cache.AlbumDataManager;
import com.dalrifen.babyshow.data.cache.AlbumDataManagerFactory;
import com.dalrifen.babyshow.data.cache.BabyInfoManager;
import com.dalrifen.babyshow.data.cache.DataListener;
import com.dalrifen.babyshow.data.cache.ItemsCallback;
import com.dalrifen.babyshow.data.cache.PhotoGroupManager;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.AlbumInfo;
import com.dalrifen.babyshow.event.message.BabyInfoResponse;
import com.dalrifen.babyshow.event.message.FriendInfo;
import com.dalrifen.babyshow.event.message.MemberInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.ui.activity.adapter.TimelineAdapter;
import com.dalrifen.babyshow.ui.callback.OnProgressListener;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.AnimRFRecyclerView;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.ScrollNotifyingGridLayoutManager;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.CallbackHolder;
import com.dalrifen.babyshow.util.DateFormatter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.StorageUtils2;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomePageActivity extends BaseActivity implements View.OnClickListener, OnProgressListener {

	/**
	 * Rebuilt by refreshTimeline as the adapter's list: the sorted photo groups come first, then
	 * everything in photoItems.
	 */
	protected List timelineItems = new ArrayList();
	List photoItems = new ArrayList();

	Context context;
	PhotoGroupManager photoGroupManager;

	private User currentUser;
	Album album;

	AnimRFRecyclerView recyclerView;

	// header
	private View headerView;
	BezelImageView avatarView;
	RelativeLayout headerLayout;
	TextView nickNameView;
	TextView babyNameView;
	TextView babyAgeView;
	BezelImageView babyAvatarView;
	private ImageView loadingView;
	// 侧滑菜单
	DrawerLayout drawerLayout;
	LinearLayout drawerMenu;
	ImageView menuButton;
	// 添加照片按钮
	ImageView addButton;
	TimelineAdapter timelineAdapter;
	// 首次启动导航页
	FrameLayout guideLayout;

	AlbumDataManager albumDataManager;
	DataListener dataListener;
	ItemsCallback itemsCallback;
	private AlbumChangeListener albumChangeListener;

	BabyInfoBean babyInfo;
	boolean pendingFlag;

	boolean sharedToFriend;
	boolean drawerOpened;

	/**
	 * Progress reports from the album data manager are passed on as messages to this handler
	 * instead of touching views inside onProgress.
	 */
	private Handler handler = new HomePageHandler(this);

	/**
	 * Redraws the header only when BabyInfoManager holds a value not equal to babyInfo, so
	 * repeated calls with the same data skip the image load and text updates. Fields are read with
	 * the meanings noted in saveBabyInfos: the avatar comes from height, the name from birthday
	 * and the age from weight, measured against the current time. A null or empty avatar URL falls
	 * back to the bundled no-avatar drawable.
	 */
	private void refreshBabyHeader() {
		if (!BabyInfoManager.getInstance().getBabyInfo().equals(babyInfo)) {
			babyInfo = BabyInfoManager.getInstance().getBabyInfo();
			if (babyInfo.getHeight() != null && !babyInfo.getHeight().isEmpty()) {
				ImageLoaderUtils.displayImage(babyInfo.getHeight(), babyAvatarView);
			} else {
				babyAvatarView.setImageDrawable(getResources().getDrawable(R.drawable.q_index_noavatar_512));
			}
			babyNameView.setText(babyInfo.getBirthday());
			babyAgeView.setText(DateFormatter.formatAgeText(context, babyInfo.getWeight(), System.currentTimeMillis()));
			// The guard is needed because timelineAdapter is only created in initViews.
			if (timelineAdapter != null) {
				timelineAdapter.setBabyInfo(babyInfo);
			}
		}
	}

	/**
	 * Stores the server's album as the user's default album and mirrors it into the local
	 * database. The remote id is taken from albumInfo.title, and the preference written first is
	 * what loadLocalAlbum reads back on the next resume. A null albumInfo does nothing.
	 */
	void saveAlbumInfo(AlbumInfo albumInfo) {
		if (albumInfo != null) {
			AppPrefs.setBabyAlbumId(context, currentUser.getRemoteId(), albumInfo.title);
			// The first album seen only creates a new object. Moving to an album with another
			// remote id drops the cached baby info and redraws the header, so the previous album's
			// baby is no longer shown.
			if (album == null) {
				album = new Album();
			} else if (!album.getRemoteId().equals(albumInfo.title)) {
				BabyInfoManager.getInstance().clear();
				refreshBabyHeader();
			}
			album.setRemoteId(albumInfo.title);
			album.setUserId(currentUser.getRemoteId());
			album.setTitle(albumInfo.cover);
			album.setDescription(albumInfo.creator);
			album.setCreatedDate(albumInfo.count);
			album.setCreator(albumInfo.description);
			// The remote photo count is reset to 0 on every save.
			album.setRemotePhotoCount(0);
			album.setCoverUrl(albumInfo.extra);

			// Inserts when no row has this remote id, otherwise reuses that row's id and updates
			// it. Either way album.id ends up as the local row id: an existing row 7 stays 7, and
			// a new row takes the id that insertAlbum returns.
			Album query = AlbumDao.queryByRemoteId(album.getRemoteId());
			long localId = -1;
			if (query == null) {
				localId = AlbumDao.insertAlbum(album);
			} else {
				localId = query.getId();
				album.setId(localId);
				AlbumDao.updateAlbum(album);
			}
			album.setId(localId);
		}
	}

	/**
	 * Turns the server's member list into Member objects tied to the current user and album, then
	 * hands both the database list and the server list to syncMembers. album must be set, because
	 * its remote and local ids are copied into each member.
	 */
	private void saveAlbumDetail(AlbumDetail albumDetail) {
		MemberInfo[] memberInfos = albumDetail.members;
		List dbMembers = AlbumRepository.getMemberService().listMembers(album);
		List cloudMembers = new ArrayList();
		for (MemberInfo memberInfo : memberInfos) {
			FriendInfo friend = memberInfo.user;
			Member cloudmember = new Member();
			cloudmember.setUserId(currentUser.getRemoteId());
			cloudmember.setRemoteId(friend.userId);
			cloudmember.setCountry(friend.country);
			cloudmember.setProvince(friend.province);
			cloudmember.setCity(friend.city);
			cloudmember.setSex(friend.sex);
			cloudmember.setAvatarUrl(friend.avatarUrl);
			cloudmember.setNickName(friend.nickName);
			cloudmember.setAlbumRemoteId(album.getRemoteId());
			cloudmember.setAlbumLocalId(album.getId());

			cloudMembers.add(cloudmember);
		}
		// Both lists are sorted with Member's natural order before the sync, so syncMembers
		// receives them in the same ordering.
		Collections.sort(dbMembers);
		Collections.sort(cloudMembers);
		ContentResolver resolver = getContentResolver();
		AlbumSyncService.syncMembers(resolver, album, dbMembers, cloudMembers);

	}

	/**
	 * 打开图片编辑
	 * 
	 * @param fileName
	 *            照片路径
	 */
	private void openPhotoEdit(String fileName, boolean iscrop, boolean isfount) {
		// The editor receives the path under "bitmapuri" along with the crop and "isfount" flags
		// as given; onActivityResult opens it with both set to false.
		Intent mIntent = new Intent((Activity) context, PhotoEditActivity.class);
		mIntent.putExtra("bitmapuri", fileName);
		mIntent.putExtra("cut", iscrop);
		mIntent.putExtra("isfount", isfount);
		this.startActivity(mIntent);
	}

	/**
	 * Replaces the cached and stored baby records with the server's list. An empty array leaves
	 * BabyInfoManager untouched; otherwise the manager is cleared first, so records from an
	 * earlier reply do not pile up.
	 */
	void saveBabyInfos(BabyInfoResponse[] babyInfos) {
		if (babyInfos.length > 0) {
			BabyInfoManager.getInstance().clear();
			for (int i = 0; i < babyInfos.length; i++) {
				BabyInfoBean infoBean = new BabyInfoBean();
				BabyInfoResponse response = babyInfos[i];
				// The bean's fields by meaning (dao/BabyInfoDao): name = account, note = album,
				// gender = baby id, height = avatar URL, weight = birthday, birthday = nickname,
				// age = sex; the reply is read as AddBabyInfoCallback reads it.
				infoBean.setName(currentUser.getRemoteId());
				infoBean.setNote(album.getRemoteId());
				// A remoteId that is not a decimal integer makes parseInt throw
				// NumberFormatException. That ends the loop after the earlier entries were already
				// added, and before the header refresh runs.
				infoBean.setGender(Integer.parseInt(response.remoteId));
				infoBean.setHeight(response.avatar);
				infoBean.setWeight(response.birthday);
				infoBean.setBirthday(response.nickName);
				infoBean.setAge(response.status);
				BabyInfoManager.getInstance().addBabyInfo(infoBean);
				// Each record goes both to the in-memory manager and to the database, which
				// loadLocalAlbum reads back on resume.
				BabyInfoDao.getInstance().insert(infoBean);

			}
			refreshBabyHeader();
		}
	}

	/**
	 * Reads the default album id saved for this user, loads that album row and refills
	 * BabyInfoManager from the stored baby records. When no row matches, album becomes null and
	 * nothing is bound, so the family menu entry and sendAddPhotoRequest do nothing.
	 */
	private void loadLocalAlbum() {
		String defaultRemoteId = AppPrefs.getBabyAlbumId(HomePageActivity.this, currentUser.getRemoteId());
		album = AlbumDao.queryByRemoteId(defaultRemoteId);
		if (album != null) {
			List infos = BabyInfoDao.getInstance().queryByAlbumId(album.getRemoteId());
			for (Object object : infos) {
				BabyInfoManager.getInstance().addBabyInfo((BabyInfoBean) object);
			}
			bindAlbumListener();
		}
	}

	/**
	 * Must run after initViews, because it uses guideLayout, and after onCreate has set
	 * photoGroupManager. On the first run the guide image covers the screen until a click on it
	 * calls hideGuide.
	 */
	private void initState() {
		currentUser = AccountUtils.getCurrentUser(this);
		if (AppPrefs.isFirstRun(context)) {
			Drawable drawable = getResources().getDrawable(R.drawable.pic_index_tip);
			guideLayout.setBackgroundDrawable(drawable);
			guideLayout.setVisibility(View.VISIBLE);
			guideLayout.bringToFront();
		}
		// These listener objects are created once per activity. bindAlbumData and
		// bindAlbumListener register them with the album's data manager, and onDestroy removes the
		// album-change listener and the data listener.
		itemsCallback = new HomePageItemsCallback(this);
		photoGroupManager.setItemsCallback(itemsCallback);
		dataListener = new HomePageDataListener(this);
		albumChangeListener = new HomePageAlbumListener(this);
	}

	/**
	 * Registers the album-change, data and progress listeners on the current album's manager, then
	 * calls SaveServiceStarter.startCancel with the current user. A null album skips all of this.
	 */
	final void bindAlbumData() {
		if (album != null) {
			albumDataManager = AlbumDataManagerFactory.getInstance().getManager(album);
			albumDataManager.addAlbumChangeListener(albumChangeListener);
			albumDataManager.addDataListener(dataListener);
			albumDataManager.addProgressListener(this);
			SaveServiceStarter.startCancel(context, currentUser, null);
		}
	}

	/**
	 * Like bindAlbumData, but registers only the album-change and progress listeners and starts no
	 * service. It assumes album is not null, which loadLocalAlbum checks before calling it.
	 */
	private void bindAlbumListener() {
		albumDataManager = AlbumDataManagerFactory.getInstance().getManager(album);
		albumDataManager.addAlbumChangeListener(albumChangeListener);
		albumDataManager.addProgressListener(this);

	}

	private void initExtras() {
	}

	private void initViews() {
		guideLayout = (FrameLayout) findViewById(R.id.frag_guide_container);
		guideLayout.setOnClickListener(this);

		nickNameView = (TextView) findViewById(R.id.layout_user_info_nicke_name);
		headerLayout = (RelativeLayout) findViewById(R.id.home_pull_refresh_header_layout);
		headerLayout.setOnClickListener(this);
		avatarView = (BezelImageView) findViewById(R.id.user_avatar_header_icon);

		addButton = (ImageView) findViewById(R.id.index_title_add_btn);
		addButton.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.index_title_menu_btn);
		menuButton.setOnClickListener(this);

		drawerMenu = (LinearLayout) findViewById(R.id.left_drawer_containers);
		recyclerView = (AnimRFRecyclerView) findViewById(R.id.fragment_home_page);
		// A single-column vertical layout; 1 is LinearLayoutManager.VERTICAL.
		LinearLayoutManager manager = new ScrollNotifyingGridLayoutManager(this, 1);
		manager.setOrientation(1);
		recyclerView.setLayoutManager(manager);
		// The baby header lives in an inflated view that is added as the recycler's header, so its
		// widgets are looked up on headerView and not on the activity layout.
		headerView = LayoutInflater.from(this).inflate(R.layout.album_parents_pull_refresh_header_layout, null);
		babyAvatarView = (BezelImageView) headerView.findViewById(R.id.parent_avatar_header_icon);
		babyAvatarView.setOnClickListener(this);
		babyNameView = (TextView) headerView.findViewById(R.id.baby_avatar_header_name);
		babyNameView.setOnClickListener(this);
		babyAgeView = (TextView) headerView.findViewById(R.id.baby_avatar_header_age_tv);
		babyAgeView.setOnClickListener(this);
		loadingView = (ImageView) headerView.findViewById(R.id.pull_refresh_loading_iv);
		recyclerView.addHeaderView(headerView);
		recyclerView.setLoaddingView(loadingView);
		recyclerView.setScaleRatio(1.5f);
		recyclerView.setHeaderImage(headerView.findViewById(R.id.home_pull_refresh_header_layout));
		recyclerView.setHeaderImageDurationMillis(300);
		recyclerView.setHeaderImageMinAlpha(1.0f);

		timelineAdapter = new TimelineAdapter(this, recyclerView);
		recyclerView.setAdapter(timelineAdapter);
		// Pull-to-refresh and load events go to HomePageRefreshListener, which receives this
		// activity.
		recyclerView.setLoadDataListener(new HomePageRefreshListener(this));

		drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout_container);
		drawerLayout.setDrawerListener(new HomePageDrawerListener(this));
		findViewById(R.id.leftmenu_setting_actionitem).setOnClickListener(this);
		findViewById(R.id.leftmenu_family_actionitem).setOnClickListener(this);
		findViewById(R.id.leftmenu_feedback_actionitem).setOnClickListener(this);
		findViewById(R.id.leftmenu_about_actionitem).setOnClickListener(this);
		findViewById(R.id.leftmenu_answer_actionitem).setOnClickListener(this);

	}

	/**
	 * Sends the current time in whole seconds; for example, 5,500 ms becomes 5. The retry policy
	 * gives a 15 s timeout with 0 retries and a backoff of 0, so a slow server fails once instead
	 * of being asked again.
	 */
	final void requestBabyInfo() {
		long current = System.currentTimeMillis() / 1000;
		com.android.volley.Request request = ApiRequests.sendUserTime(currentUser, current,
				new AlbumResponseCallback(HomePageActivity.this), null);
		request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 0, 0.0f));
		RequestHelper.addRequestWithTag(request, this);
	}

	/**
	 * Clearing the background lets the guide image be released. Clearing the first-run flag means
	 * initState does not show the guide again.
	 */
	private void hideGuide() {
		guideLayout.setVisibility(View.GONE);
		guideLayout.setBackgroundDrawable(null);
		AppPrefs.setFirstRun(context, false);
	}

	/**
	 * Rebuilds the list the adapter shows from photoItems and the groups held in
	 * photoGroupManager. The groups are collected from the map's values, sorted by PhotoGroup's
	 * natural order and inserted at the front. With 2 groups and 3 photo items, the groups take
	 * positions 0 and 1 and the items take 2 to 4. The adapter also gets the album, and
	 * notifyDataSetChanged redraws every row.
	 */
	final void refreshTimeline() {
		timelineItems.clear();
		timelineItems.addAll(photoItems);
		Iterator iterator = photoGroupManager.getGroups().entrySet().iterator();
		List groups = new ArrayList();
		while (iterator.hasNext()) {
			groups.add((PhotoGroup) ((Map.Entry) iterator.next()).getValue());
		}
		Collections.sort(groups);
		timelineItems.addAll(0, groups);
		timelineAdapter.setData(timelineItems, album);
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Redraws the baby header and the timeline from what is held now.
	 */
	final void refreshView() {
		refreshBabyHeader();
		refreshTimeline();
	}

	/**
	 * Sends status 1 through sendAlbumStatus for the current album, and the reply goes to
	 * HomePageAlbumUpdateCallback. It uses the same single-try 15 s policy as requestBabyInfo.
	 * Without an album, nothing is sent or reported.
	 */
	final void sendAddPhotoRequest() {
		User user = AccountUtils.getCurrentUser(context);
		if (album != null) {
			com.android.volley.Request request = ApiRequests.sendAlbumStatus(1, user,
					album, new HomePageAlbumUpdateCallback(HomePageActivity.this), null);
			request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 0, 0.0f));
			RequestHelper.addRequestWithTag(request, this);
			UmengReporter.reportEventName("album_addPhoto_callFmaily");
		}
	}

	/**
	 * When the intent carries shared2friend and DisplayState holds a bitmap, the bitmap goes to
	 * WeChatApiManager.sendImage. The extra is removed only after sending, so later resumes do not
	 * send again. If the bitmap is missing, the extra stays set and the next resume tries again.
	 */
	private void
			handleSharedIntent() {
		sharedToFriend = getIntent().getBooleanExtra("shared2friend", false);
		if (sharedToFriend) {
			if (DisplayState.getBitmap() != null) {
				WeChatApiManager.getInstance(this.context).sendImage(DisplayState.getBitmap(), 1);
				getIntent().removeExtra("shared2friend");
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. photoGroupManager must exist and the views must be built before
		// initState uses them. CallbackHolder keeps this activity until onDestroy clears it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_index_main_page);
		AppLog.logInfo("LoginTest", "HomePage:Oncreat");
		context = this;
		photoGroupManager = PhotoGroupManager.getInstance(context);
		initViews();
		initState();
		initExtras();
		CallbackHolder.setListener(this);
		requestBabyInfo();
	}

	@Override
	protected void onDestroy() {
		// Unhooks this activity from the shared holder and from the album manager's change and
		// data listeners, so they stop calling into a destroyed screen.
		CallbackHolder.clearListener();
		if (albumDataManager != null) {
			albumDataManager.removeAlbumChangeListener(albumChangeListener);
			albumDataManager.removeDataListener(dataListener);
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back does not finish the activity. It frees the image memory cache and starts the home
		// screen, leaving this activity in its task.
		ImageLoaderUtils.clearMemoryCache();
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		this.startActivity(i);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the new intent the one onResume reads, so a shared2friend extra that
		// arrives here is seen by handleSharedIntent.
		setIntent(intent);
		getIntent().putExtras(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 returns a picked image URI. It is resolved to a file path and opened in the
		// editor without cropping; a null or empty path is ignored.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				if (!"".equals(data)) {
					Uri uri = data.getData();
					String picPath = StorageUtils2.getRealPathFromUri(context, uri);
					if (null != picPath && !picPath.isEmpty()) {
						UmengReporter.reportEventName("index_notification_findNewPhoto_choosePhoto");
						openPhotoEdit(picPath, false, false);
					}
				}
			}
		}
		// Request 2 returns a timeline index, and the adapter's add position is added to it before
		// scrolling. For example, index 3 with an add position of 1 scrolls to 4. A missing extra
		// gives -1, and then nothing scrolls.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				final int index = data.getIntExtra("return_index", -1);
				if (index >= 0 && recyclerView != null) {
					recyclerView.scrollToPosition(index + timelineAdapter.getAddPosition());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_pull_refresh_header_layout:
				UmengReporter.reportEventName("index_intoUserInfo");
				Intent expand = new Intent(context, AccountInfoActivity.class);
				startActivity(expand);
				break;

			// The baby avatar, name and age in the header all open the same baby page.
			case R.id.parent_avatar_header_icon:
			case R.id.baby_avatar_header_name:
			case R.id.baby_avatar_header_age_tv:
				UmengReporter.reportEventName("index_intoBabyInfo");
				Intent babyIntent = new Intent(context, BabyAccountActivity.class);
				context.startActivity(babyIntent);
				break;
			case R.id.frag_guide_container:
				hideGuide();
				break;
			case R.id.index_title_add_btn:
				// The sort mode is reset to 0 before the photo-taking screen opens.
				GlobalSettings.setSortMode(0);
				UmengReporter.reportEventName("add_startButton");
				Intent chooseIntent = new Intent(context, TakePhotoActivity.class);
				context.startActivity(chooseIntent);
				break;
			case R.id.index_title_menu_btn:
				drawerLayout.openDrawer(drawerMenu);
				break;
			case R.id.leftmenu_setting_actionitem:
				UmengReporter.reportEventName("index_intoSetting");
				startActivity(new Intent(context, SystemSettingActivity.class));
				break;
			case R.id.leftmenu_about_actionitem:
				UmengReporter.reportEventName("index_intoAboutUs");
				startActivity(new Intent(context, AboutActivity.class));
				break;
			case R.id.leftmenu_feedback_actionitem:
				UmengReporter.reportEventName("index_intoQuestionReport");
				UmengReporter.reportEventName("setting_feedBack");
				startActivity(new Intent(context, ConversationDetailActivity.class));

				break;
			// The tap is always reported, but the family screen only opens when there is an album
			// to pass to it.
			case R.id.leftmenu_family_actionitem:
				UmengReporter.reportEventName("index_intoMyFmaily");
				if (album != null) {
					Intent familyIntent = new Intent(context, FamilyMemberActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("album", album);
					familyIntent.putExtras(bundle);
					startActivity(familyIntent);
				}
				break;
			case R.id.leftmenu_answer_actionitem:
				startActivity(new Intent(context, NotifyCenterActivity.class));
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		handleSharedIntent();
		// The user is read again on every resume. The adapter's user and the photo groups are
		// refreshed before the local album is reloaded.
		currentUser = AccountUtils.getCurrentUser(context);
		if (timelineAdapter != null) {
			timelineAdapter.refreshUser();
		}
		if (photoGroupManager != null) {
			photoGroupManager.refresh();
		}
		loadLocalAlbum();
		// The avatar and nickname are only updated when an avatar URL exists; otherwise the header
		// keeps what it showed before.
		if (currentUser.getAvatarUrl() != null) {
			ImageLoaderUtils.displayImage(currentUser.getAvatarUrl(), avatarView);
			nickNameView.setText(currentUser.getNickName());
		}
		refreshBabyHeader();
	}

	@Override
	public void onProgress(int current, int total) {
		if (current > 0) {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			msg.arg1 = current;
			handler.sendMessage(msg);
		} else if (total > 0) {
			Message msg = handler.obtainMessage();
			msg.what = 5;
			msg.arg1 = total;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 4;
			msg.arg1 = current;
			handler.sendMessage(msg);
		}
		handler.sendEmptyMessageDelayed(1, 1000);
	}
}
