/*
 * Shows the signed-in user's albums in a pull-to-refresh grid under a profile header. The grid is
 * filled from four loaders over local data and refreshed from the server. onViewCreated builds the
 * adapter, shows the loading view and calls loadFromDatabase. Loaders 1 to 4 write albums,
 * thumbnailMap, photoMap and friendCount into package fields that their callback classes share,
 * and each callback then notifies the adapter. A pull to refresh goes through RefreshListener to
 * syncFromServer, which starts services on SaveReceivers wired to listener objects and requests
 * notifications. onResume reloads when needRefresh or needReload is set and otherwise only
 * redisplays.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.ui.callback.OnProgressListener;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.AnimRFRecyclerView;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.ScrollNotifyingGridLayoutManager;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.HeaderFooterAdapter;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.NetworkUtils;
import com.dalrifen.babyshow.util.NotificationUtils;
import com.dalrifen.babyshow.request.RequestHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint({"UseSparseArrays"})
public class AlbumListFragment extends Fragment
  implements View.OnClickListener, OnProgressListener
{
  // Created on the first onProgress call and reused for every later post to mainHandler.
  private FragmentRefreshRunnable refreshTask;
  static final String TAG = AlbumListFragment.class.getSimpleName();
  public static List albumList;
  // Static, so it can be set without a reference to this fragment; onResume reloads from the
  // database when it is set and then clears it.
  public static boolean needReload = false;
  // Static user, set in onAttach and again in onResume; the loader callbacks read it in
  // onCreateLoader, so it must be set before loadFromDatabase runs.
  static User currentUser;
  AlbumGridAdapter albumAdapter;
  public TextView nicknameView;
  public ImageView avatarView;
  public ImageView settingButton;
  public LinearLayout friendBar;
  public TextView friendCountText;
  private View headerView;
  ImageView headerLoadingView;
  public ImageView headerBgImage;
  InputStream headerImageStream;
  AnimRFRecyclerView recyclerView;
  private HeaderFooterAdapter refreshAdapter;
  // Replaced by AlbumLoaderCallbacks with the sorted loader result; ThumbnailLoaderCallbacks hands
  // this list to its loader.
  List<Album> albums = new ArrayList<Album>();
  public ActivityHandler uiHandler = new ActivityHandler(this);
  // Set by onProgress; a count of zero or less is stored as 0.
  int totalCount = 0;
  int extraCount = 0;
  // Filled by PhotoLoaderCallbacks from loader 3 and cleared in onDestroy.
  HashMap<Long, ArrayList<Photo>> photoMap = new HashMap<Long, ArrayList<Photo>>();
  // Receives bundles keyed data_album_count, data_friend_count and data_scroll_yaxis; it may be
  // null, so every sender checks before building a bundle.
  FragmentStateListener stateListener = null;
  LoaderManager.LoaderCallbacks albumLoaderCallbacks = new AlbumLoaderCallbacks(this);
  private LoaderManager.LoaderCallbacks photoLoaderCallbacks = new PhotoLoaderCallbacks(this);
  int friendCount = 0;
  LoaderManager.LoaderCallbacks friendLoaderCallbacks = new FriendCountLoaderCallbacks(this);
  // Created with the fragment; the SaveReceivers are built on it, and onProgress posts refreshTask
  // to it.
  Handler mainHandler = new Handler();
  SaveReceiver albumSaveReceiver = new SaveReceiver(this.mainHandler);
  ServiceCallback albumSaveCallback = new LoadResultListener(this);
  // followStarted and followPending are both reset to false by syncFromServer before the services
  // start.
  boolean followStarted = false;
  SaveReceiver notificationReceiver = new SaveReceiver(this.mainHandler);
  ServiceCallback notificationListener = new NotifyCountListener(this);
  private SaveReceiver followReceiver = new SaveReceiver(this.mainHandler);
  private ServiceCallback followListener = new FriendResultListener(this);
  // Copied from the offline-mode setting in onAttach; when true, the avatar gets no click
  // listener.
  boolean simpleUi;
  boolean followPending = false;
  private SaveReceiver refreshReceiver = new SaveReceiver(this.mainHandler);
  private ServiceCallback refreshListener = new AlbumResultListener(this);
  // Volatile, so a write from another thread is seen by onResume, which clears the flag before
  // reloading.
  volatile boolean needRefresh = false;
  private AlbumListener dataListener = new AlbumListAlbumListener(this);
  private FriendListener dbListener = new FriendInfoListener(this);
  // Filled by ThumbnailLoaderCallbacks from loader 2.
  HashMap<Long, ArrayList<Member>> thumbnailMap = new HashMap<Long, ArrayList<Member>>();
  private LoaderManager.LoaderCallbacks thumbnailLoaderCallbacks = new ThumbnailLoaderCallbacks(this);
  private View contentView;
  private ScrollNotifyingGridLayoutManager layoutManager;
  private View loadingView;
  private View errorView;
  // Running vertical scroll offset, summed by ScrollOffsetListener and reset to 0 by scrollToTop.
  int scrollY;

  // The arguments bundle is always empty; nothing in this class reads it.
  public static AlbumListFragment newInstance()
  {
    AlbumListFragment localAlbumListFragment = new AlbumListFragment();
    localAlbumListFragment.setArguments(new Bundle());
    return localAlbumListFragment;
  }

  // Acts only when the reported count is zero or less. For each stored remote id that still maps
  // to a local album, it sends an album status request with code 1. Each request has a 15 second
  // timeout and no retries, and is tagged with this fragment. Afterwards it clears all stored ids,
  // including those with no matching album.
  private void uploadPendingPhotos(int paramInt)
  {
    if (paramInt <= 0)
    {
      Set localSet = AppPrefs.getRemoteIds(getActivity());
      if ((localSet != null) && (localSet.size() > 0))
      {
        User localUser = AccountUtils.getCurrentUser(getActivity());
        for (String str : (Set<String>) localSet)
        {
          Album localAlbum = AlbumDao.queryByRemoteId(str);
          if (localAlbum != null)
          {
            com.android.volley.Request localRequest = ApiRequests.sendAlbumStatus(1, localUser, localAlbum, new AlbumUpdateCallback(this), null);
            localRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 0, 0.0F));
            RequestHelper.addRequestWithTag(localRequest, this);
            UmengReporter.reportEventName("album_addPhoto_callFmaily");
          }
        }
        AppPrefs.clearRemoteIds(getActivity());
        return;
      }
    }
  }

  // true when the list is not at its top position
  boolean canScrollUp(RecyclerView paramRecyclerView)
  {
    if (Build.VERSION.SDK_INT < 14)
      return paramRecyclerView.getScrollY() > 0;
    return ViewCompat.canScrollVertically(paramRecyclerView, -1);
  }

  // Shows the content before notifying the header and footer wrapper, so the first load result
  // replaces the loading view shown by onViewCreated.
  final void batchNotifyDataSetChanged()
  {
    AppLog.logDebug(TAG, "batchNotifyDataSetChanged()");
    showContent();
    this.refreshAdapter.notifyDataSetChanged();
  }

  // restartLoader drops any earlier result and runs each loader again. Loader 1 loads albums, 2
  // thumbnails, 3 photos and 4 the friend count. The guard skips all four while the fragment is
  // not attached.
  final void loadFromDatabase()
  {
    AppLog.logDebug(TAG, "loadFromDatabase()");
    if ((!isDetached()) && (isAdded()))
    {
      getLoaderManager().restartLoader(1, null, this.albumLoaderCallbacks);
      getLoaderManager().restartLoader(2, null, this.thumbnailLoaderCallbacks);
      getLoaderManager().restartLoader(3, null, this.photoLoaderCallbacks);
      getLoaderManager().restartLoader(4, null, this.friendLoaderCallbacks);
    }
  }

  // Shows the refresh indicator first. Without a network it shows the content, ends the refresh and returns.
  // Each receiver gets its callback before the service reporting to it starts. A failure while
  // starting services is printed, and the notification request is still sent.
  final void syncFromServer()
  {
    this.recyclerView.setLoadingVisible(true);
    if (!NetworkUtils.isNetworkAvailable(getActivity()))
    {
      showContent();
      this.recyclerView.finishRefresh();
      return;
    }
    if ((!isDetached()) && (isAdded()))
    {
      try
      {
        this.followPending = false;
        this.refreshReceiver.setCallback(this.refreshListener);
        SaveServiceStarter.startSave(getActivity(), currentUser, this.refreshReceiver);
        this.followStarted = false;
        this.followReceiver.setCallback(this.followListener);
        SaveServiceStarter.startCancel(getActivity(), currentUser, this.followReceiver);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    // Sent whether or not the services were started above. NotificationLoadCallback handles the
    // response.
    com.android.volley.Request localRequest = ApiRequests.sendUserStatus(AccountUtils.getCurrentUser(getActivity()), 0, new NotificationLoadCallback(this), null);
    localRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 0, 0.0F));
    RequestHelper.addRequestWithTag(localRequest, this);
  }

  // 8 is View.GONE and 0 is View.VISIBLE; of the three views, only the content view stays visible.
  final void showContent()
  {
    this.loadingView.setVisibility(8);
    this.contentView.setVisibility(0);
    this.errorView.setVisibility(8);
  }

  // The opposite of showContent: only the loading view is visible.
  private void showLoading()
  {
    this.loadingView.setVisibility(0);
    this.contentView.setVisibility(8);
    this.errorView.setVisibility(8);
  }

  // A count of zero or less stores totalCount 0 and sends message 2 to uiHandler. extraCount is
  // stored in every case, and the refresh task is always posted. The raw count then goes to
  // uploadPendingPhotos. For example, onProgress(0, 3) gives totalCount 0, sends message 2, stores
  // extraCount 3 and sends the pending album status requests.
  @Override
  public void onProgress(int paramInt1, int paramInt2)
  {
    AppLog.logInfo("LDF", " totalCount " + paramInt1);
    if (paramInt1 <= 0)
    {
      this.totalCount = 0;
      this.uiHandler.sendEmptyMessage(2);
    }
    else
    {
      this.totalCount = paramInt1;
    }
    this.extraCount = paramInt2;
    if (this.refreshTask == null)
      this.refreshTask = new FragmentRefreshRunnable(this);
    this.mainHandler.post(this.refreshTask);
    uploadPendingPhotos(paramInt1);
  }

  public void setStateListener(FragmentStateListener paramFragmentStateListener)
  {
    this.stateListener = paramFragmentStateListener;
  }

  // The count is stored per user remote id. A positive count shows the friend bar with the
  // formatted text; zero or less hides the bar.
  public void updateNotifyBadge()
  {
    int i = AppPrefs.getNotifyCount(getActivity(), AccountUtils.getCurrentUser(getActivity()).getRemoteId());
    if (i > 0)
    {
      this.friendBar.setVisibility(0);
      this.friendCountText.setText(getActivity().getString(R.string.notify_center, new Object[] { Integer.valueOf(i) }));
      return;
    }
    this.friendBar.setVisibility(8);
  }

  // Notifies the adapter first, then ends the pull-to-refresh animation.
  public void refreshList()
  {
    this.recyclerView.getAdapter().notifyDataSetChanged();
    this.recyclerView.finishRefresh();
  }

  protected void onRefresh()
  {
    syncFromServer();
  }

  // Does nothing until onCreateView has set recyclerView. It resets scrollY itself and reports 0
  // to the state listener.
  public void scrollToTop()
  {
    if (this.recyclerView != null)
    {
      this.recyclerView.scrollToPosition(0);
      this.scrollY = 0;
      if (this.stateListener != null)
      {
        Bundle localBundle = new Bundle();
        localBundle.putInt("data_scroll_yaxis", this.scrollY);
        this.stateListener.onStateChanged(localBundle);
      }
    }
  }

  // Runs before onCreateView, which reads currentUser and simpleUi.
  @Override
  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    currentUser = AccountUtils.getCurrentUser(paramActivity);
    this.simpleUi = GlobalSettings.isOfflineMode();
  }

  @Override
  public void onClick(View paramView)
  {
    // The ids match header views wired in onCreateView: R.id.header_avatar is the avatar, R.id.header_friend_bar the
    // friend bar, R.id.header_setting the setting button. The setting button only hides the friend bar.
    switch (paramView.getId())
    {
    case R.id.header_avatar:
      startActivity(new Intent(getActivity(), AccountInfoActivity.class));
      break;
    case R.id.header_friend_bar:
      Intent localIntent = new Intent(getActivity(), NotifyCenterActivity.class);
      getActivity().startActivity(localIntent);
      UmengReporter.reportEventName("index_notification");
      break;
    case R.id.header_setting:
      this.friendBar.setVisibility(8);
      break;
    default:
      break;
    }
  }

  // The retained instance keeps its fields across a configuration change. Both listeners added
  // here are removed in onDestroy.
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setHasOptionsMenu(true);
    setRetainInstance(true);
    AlbumEventDispatcher.addListener(this.dataListener);
    FriendNotifier.addListener(this.dbListener);
  }

  // Builds the grid and a header view that is inflated without a parent and then attached through
  // addHeaderView. currentUser must already be set by onAttach.
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_album_list, paramViewGroup, false);
    this.recyclerView = ((AnimRFRecyclerView)localView.findViewById(R.id.album_grid));
    this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_album_header, null);
    this.headerLoadingView = ((ImageView)this.headerView.findViewById(R.id.header_loading));
    this.headerBgImage = ((ImageView)this.headerView.findViewById(R.id.header_bg_image));
    // The header background asset depends on offline mode. On an IOException the stack trace is
    // printed and the header image stays unset.
    try
    {
      if (GlobalSettings.isOfflineMode())
        this.headerImageStream = getResources().getAssets().open("bg_header_simpleui.png");
      else
        this.headerImageStream = getResources().getAssets().open("bg_header.png");
      Bitmap localBitmap = BitmapFactory.decodeStream(this.headerImageStream);
      this.headerImageStream.close();
      this.headerBgImage.setImageBitmap(localBitmap);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    this.avatarView = ((ImageView)this.headerView.findViewById(R.id.header_avatar));
    // In the simple UI the avatar gets no click listener, so it cannot open AccountInfoActivity.
    if (!this.simpleUi)
      this.avatarView.setOnClickListener(this);
    // An empty or null avatar URL shows the placeholder drawable instead of starting a load.
    if (!TextUtils.isEmpty(currentUser.getAvatarUrl()))
      ImageLoaderUtils.displayImage(currentUser.getAvatarUrl(), this.avatarView);
    else
      this.avatarView.setImageResource(R.drawable.avatar_placeholder);
    this.nicknameView = ((TextView)this.headerView.findViewById(R.id.header_nickname));
    this.nicknameView.setText(currentUser.getNickName());
    this.settingButton = ((ImageView)this.headerView.findViewById(R.id.header_setting));
    this.settingButton.setOnClickListener(this);
    this.friendBar = ((LinearLayout)this.headerView.findViewById(R.id.header_friend_bar));
    this.friendCountText = ((TextView)this.headerView.findViewById(R.id.header_friend_count));
    this.friendBar.setOnClickListener(this);
    this.recyclerView.addHeaderView(this.headerView);
    this.recyclerView.setLoaddingView(this.headerLoadingView);
    this.recyclerView.setScaleRatio(1.5F);
    this.recyclerView.setHeaderImage(this.headerView.findViewById(R.id.album_list_header_image));
    this.recyclerView.setHeaderStyle(-16776961, -16711936);
    this.recyclerView.setHeaderImageDurationMillis(300L);
    this.recyclerView.setHeaderImageMinAlpha(1.0F);
    this.contentView = localView.findViewById(R.id.content_container);
    this.loadingView = localView.findViewById(R.id.loading_view);
    this.errorView = localView.findViewById(R.id.error_view);
    return localView;
  }

  // Clearing the receiver callbacks keeps later service results from reaching this destroyed
  // fragment. Loaders 1, 3 and 4 are destroyed, and the album and photo data is dropped.
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    AlbumEventDispatcher.removeListener(this.dataListener);
    FriendNotifier.removeListener(this.dbListener);
    this.refreshReceiver.setCallback(null);
    this.followReceiver.setCallback(null);
    this.albumSaveReceiver.setCallback(null);
    getLoaderManager().destroyLoader(1);
    getLoaderManager().destroyLoader(3);
    getLoaderManager().destroyLoader(4);
    this.albums.clear();
    this.photoMap.clear();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // albumAdapter is null until onViewCreated, so a pause before that skips this.
    if (this.albumAdapter != null)
      this.albumAdapter.stopSlideshows();
  }

  // Rereads the user on each resume, then refreshes the avatar, nickname and badge. It reports
  // both friendCount and scrollY in one bundle. needRefresh takes precedence: when it is handled,
  // needReload stays set until the next resume. With neither flag set, the data is only
  // redisplayed through batchNotifyDataSetChanged.
  @Override
  public void onResume()
  {
    super.onResume();
    currentUser = AccountUtils.getCurrentUser(getActivity());
    ImageLoaderUtils.displayImage(currentUser.getAvatarUrl(), this.avatarView);
    if (currentUser.getNickName() != null)
      this.nicknameView.setText(currentUser.getNickName());
    updateNotifyBadge();
    NotificationUtils.cancelNotification(getActivity(), 36867);
    if (this.stateListener != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("data_friend_count", this.friendCount);
      localBundle.putInt("data_scroll_yaxis", this.scrollY);
      this.stateListener.onStateChanged(localBundle);
    }
    if (this.needRefresh)
    {
      this.needRefresh = false;
      loadFromDatabase();
      return;
    }
    if (needReload)
    {
      loadFromDatabase();
      needReload = false;
      return;
    }
    batchNotifyDataSetChanged();
  }

  // The column count comes from an integer resource. The scroll listener is attached only outside
  // offline mode, so scrollY stays unchanged there.
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    AppLog.logInfo(TAG, "onViewCreated");
    this.albumAdapter = new AlbumGridAdapter(this);
    int i = getResources().getInteger(R.integer.album_list_num_columns);
    this.layoutManager = new ScrollNotifyingGridLayoutManager(getActivity(), i);
    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setAdapter(this.albumAdapter);
    // The recycler view hands back a HeaderFooterAdapter around albumAdapter, not albumAdapter itself.
    this.refreshAdapter = ((HeaderFooterAdapter)this.recyclerView.getAdapter());
    if (!GlobalSettings.isOfflineMode())
      this.recyclerView.setOnScrollListener(new ScrollOffsetListener(this));
    this.recyclerView.setLoadDataListener(new RefreshListener(this));
    // The loading view stays until batchNotifyDataSetChanged or syncFromServer shows the content.
    showLoading();
    loadFromDatabase();
  }
}
