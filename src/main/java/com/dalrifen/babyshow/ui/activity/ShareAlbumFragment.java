/*
 * Shows one album's photo grid under a header with its cover, title and member avatars.
 * onViewCreated shows the loading placeholder and calls restartMemberLoader, which attaches the
 * album's data manager and restarts member loader 2. AlbumPhotosLoadListener then fills items and
 * reveals the content, while AlbumMembersLoaderCallbacks fills memberList; both post an adapter
 * refresh and redraw the header. startSync hands the album to SaveServiceStarter with results
 * routed to AlbumSyncListener, whose first success per sync restarts loading. memberList and
 * newPhotoMd5s are static and shared by every instance.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.data.cache.AlbumDataManager;
import com.dalrifen.babyshow.data.cache.AlbumDataManagerFactory;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.ui.widget.RandomColorView;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.AnimRFRecyclerView;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.ScrollNotifyingGridLayoutManager;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.DisplayUtils;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.NetworkUtils;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

import java.util.ArrayList;

public class ShareAlbumFragment extends Fragment
{
	/**
	 * Argument key under which newInstance stores the album and onAttach reads it back.
	 */
	public static final String ARG_ALBUM = ShareAlbumFragment.class.getName() + ".extra." + "EXTRA_ALBUM";
	public static final String ARG_ALBUM_REMOTE_ID = ShareAlbumFragment.class.getName() + ".extra." + "EXTRA_ALBUM_REMOTE_ID";
	/**
	 * Static, so every instance shares it; onDestroy sets it to null and the next members load
	 * recreates it.
	 */
	static ArrayList memberList = new ArrayList();
	/**
	 * Cleared in onCreate, and replaced by AlbumSyncListener with the list it removes from the
	 * sync service's cache.
	 */
	public static ArrayList newPhotoMd5s = new ArrayList();
	public RandomColorView coverView;
	public LinearLayout avatarLayout;
	ImageView loadingImageView;
	AlbumDataManager photoLoader;
	/**
	 * 2 in offline mode and 3 otherwise, set in onCreate; onActivityResult also uses it as a
	 * scroll offset.
	 */
	int columnCount;
	AnimRFRecyclerView recyclerView;
	ScrollNotifyingGridLayoutManager layoutManager;
	Album album;
	/**
	 * Sent to scrollListener in onResume as "data_scroll_yaxis".
	 */
	int scrollPosition;
	/**
	 * Photos followed by a footer, or a section header and a footer when there are no photos; set
	 * to null in onDestroy.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Created on the first postRefresh and reused for every later post.
	 */
	Runnable refreshRunnable = null;
	int scrollOffset = 0;
	ScrollStateListener scrollListener = null;
	AlbumChangeListener photoLoadListener = new AlbumPhotosLoadListener(this);
	boolean photosLoaded = false;
	boolean membersLoaded = false;
	/**
	 * Set false when a sync starts and true on its first success, which limits reloads to one per
	 * sync.
	 */
	boolean dataRefreshed = false;
	/**
	 * Keeps startSync from starting a second sync; it is cleared by the first success or by an
	 * exception from startSaveAlbum.
	 */
	boolean syncing = false;
	/**
	 * Read and cleared in onResume to trigger one reload; volatile, so a write from another thread
	 * is seen.
	 */
	volatile boolean needsReload = false;

	private int pageIndex = 0;
	private View contentView;
	private View placeholderView;
	private PhotoListAdapter adapter;
	private Handler handler = new Handler();
	private User user;
	private View headerView;
	private String hintText;
	private android.support.v4.app.LoaderManager.LoaderCallbacks membersLoaderCallback = new AlbumMembersLoaderCallbacks(this);
	/**
	 * Posts through this fragment's handler; its callback is set in startSync and cleared in
	 * onDestroy.
	 */
	private SaveReceiver saveReceiver = new SaveReceiver(this.handler);
	private ServiceCallback syncListener = new AlbumSyncListener(this);

	private AlbumListener eventListener = new AlbumUpdateListener(this);
	public TextView titleView;

	public static ShareAlbumFragment newInstance(Album paramAlbum)
	{
		ShareAlbumFragment localShareAlbumFragment = new ShareAlbumFragment();
		Bundle localBundle = new Bundle();
		localBundle.putParcelable(ARG_ALBUM, paramAlbum);
		localShareAlbumFragment.setArguments(localBundle);
		return localShareAlbumFragment;
	}

	private void loadHintText(Context paramContext)
	{
		this.hintText = paramContext.getResources().getString(
				R.string.other);
	}

	/**
	 * Below API 14 it checks getScrollY() > 0; otherwise it asks ViewCompat whether the list can
	 * still scroll up (direction -1).
	 */
	final boolean canScrollUp(RecyclerView paramRecyclerView)
	{
		if (Build.VERSION.SDK_INT < 14)
			return paramRecyclerView.getScrollY() > 0;

		return android.support.v4.view.ViewCompat.canScrollVertically(paramRecyclerView, -1);
	}

	/**
	 * Posting defers the adapter refresh to the handler's looper, which belongs to the thread that
	 * built the fragment, until the current callback returns.
	 */
	final void postRefresh()
	{
		if (this.refreshRunnable == null)
			this.refreshRunnable = new AdapterRefreshTask(this);
		this.handler.post(this.refreshRunnable);
	}

	/**
	 * Each call registers photoLoadListener on the manager for the current album;
	 * AlbumSyncListener detaches the manager after each sync result.
	 */
	private void initPhotoLoader()
	{
		this.photoLoader = AlbumDataManagerFactory.getInstance().getManager(
				this.album);
		this.photoLoader.attach(getActivity());
		this.photoLoader.addAlbumChangeListener(this.photoLoadListener);
	}

	final void startSync() {
		// The loading indicator is turned on; without a network the refresh ends at once.
		this.recyclerView.setLoadingVisible(true);
		if (!NetworkUtils.isNetworkAvailable(getActivity()))
		{
			this.recyclerView.finishRefresh();
			return;
		}
		// When it returns here the loading indicator stays on.
		if ((isDetached()) || (!isAdded()) || (this.syncing))
			return;
		this.syncing = true;
		try
		{
			// Clearing dataRefreshed lets the coming success trigger one reload.
			this.dataRefreshed = false;
			this.saveReceiver.setCallback(this.syncListener);
			SaveServiceStarter.startSaveAlbum(getActivity(), this.user, this.saveReceiver, this.album);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			this.syncing = false;
		}
	}

	final void updateHeader()
	{
		boolean bool = true;
		this.titleView.setText(this.album.getTitle());
		String str = this.album.getCoverUrl();
		if (!TextUtils.isEmpty(str))
		{
			// A cover already on disk is set at once on this thread; otherwise displayImage loads
			// it.
			if (ImageLoaderUtils.isCachedOnDisk(str))
			{
				Bitmap localBitmap = ImageLoaderUtils.loadBitmapSync(str);
				if (localBitmap != null)
					this.coverView.setImageBitmap(localBitmap);
			}
			else
			{
				ImageLoaderUtils.displayImage(str, this.coverView);
			}
		}
		ArrayList localArrayList = new ArrayList();
		if ((memberList != null) && (memberList.size() > 0))
		{
			for (Member localMember : (ArrayList<Member>) memberList)
			{
				if (TextUtils.isEmpty(localMember.getAvatarUrl()))
				{
					// An empty string holds the place of a member with no avatar, so positions
					// line up with memberList; that slot gets avatar_placeholder below.
					localArrayList.add("");
					continue;
				}
				localArrayList.add(localMember.getAvatarUrl());
			}
		}
		int i = localArrayList.size();
		// Avatar slots are the screen width divided by one avatar width, minus one outside offline
		// mode. For example, 1080 / 120 = 9 slots, or 8 online; with 12 members k = 8, and with 5
		// members k = 5.
		int j = DisplayUtils.getScreenWidth() / getResources().getDimensionPixelSize(
				R.dimen.member_head_width);
		if (!GlobalSettings.isOfflineMode())
			j--;
		int k = i > j ? j : i;
		// m is how many existing avatar views can be compared with the new list, the smaller of
		// the two counts.
		int m = this.avatarLayout.getChildCount() > localArrayList.size() ? localArrayList.size() : this.avatarLayout.getChildCount();
		// With no avatars shown and none to draw there is nothing to rebuild.
		if (localArrayList.size() != 0 || this.avatarLayout.getChildCount() != 0)
		{
			// rebuild unless the shown avatars all still match their tags
			int i1 = 0;
			boolean noneCompared = true;
			while (true)
			{
				// Reaching m without a mismatch keeps the current views, unless m is 0 and nothing
				// was compared, or the number of avatars to draw differs from the child count.
				if (i1 >= m)
				{
					bool = noneCompared || k != this.avatarLayout.getChildCount();
					break;
				}
				if (!((String)localArrayList.get(i1)).equals(this.avatarLayout.getChildAt(i1).getTag()))
					break;
				i1++;
				noneCompared = false;
			}
		}
		else
		{
			bool = false;
		}
		if (bool)
		{
			this.avatarLayout.removeAllViews();
			// Exactly k avatar views are inflated, so members beyond the slot count are not shown.
			for (int i2 = 0; i2 < k; i2++)
			{
				View localView = getActivity().getLayoutInflater().inflate(
						R.layout.share_ablum_item_member_layout, null);
				BezelImageView localBezelImageView = (BezelImageView)localView.findViewById(R.id.member_avatar);
				if (!TextUtils.isEmpty((CharSequence)localArrayList.get(i2)))
				{
					ImageLoaderUtils.displayImage((String)localArrayList.get(i2), localBezelImageView);
					localBezelImageView.setTag(localArrayList.get(i2));
				}
				else
				{
					localBezelImageView.setImageResource(R.drawable.avatar_placeholder);
				}
				this.avatarLayout.addView(localView);
			}
		}
	}

	/**
	 * Does nothing unless the fragment is added and attached. Otherwise it resets both loaded
	 * flags, re-registers the photo loader and restarts loader 2 with membersLoaderCallback, which
	 * builds a new CachedMembersLoader.
	 */
	final void restartMemberLoader()
	{
		if ((!isAdded()) || (isDetached()))
			return;
		this.photosLoaded = false;
		initPhotoLoader();
		this.membersLoaded = false;
		getLoaderManager().restartLoader(2, null, this.membersLoaderCallback);
	}

	/**
	 * Hides the placeholder, shows the grid and tells scrollListener that data is loaded.
	 */
	final void showContent()
	{
		this.placeholderView.setVisibility(8);
		this.contentView.setVisibility(0);
		if (this.scrollListener != null)
		{
			Bundle localBundle = new Bundle();
			localBundle.putBoolean("data_on_loaded", true);
			this.scrollListener.onScrollStateChanged(localBundle);
		}
	}

	/**
	 * Reverse of showContent: shows the placeholder, hides the grid and reports "data_on_loaded"
	 * as false.
	 */
	private void showLoading()
	{
		this.placeholderView.setVisibility(0);
		this.contentView.setVisibility(8);
		if (this.scrollListener != null)
		{
			Bundle localBundle = new Bundle();
			localBundle.putBoolean("data_on_loaded", false);
			this.scrollListener.onScrollStateChanged(localBundle);
		}
	}

	/**
	 * Returns the shared static list itself, which is null after any instance's onDestroy until
	 * members load again.
	 */
	public ArrayList getMembers() {
		return memberList;
	}

	public void setScrollListener(ScrollStateListener paramScrollStateListener) {
		this.scrollListener = paramScrollStateListener;
	}

	public void stopRefresh() {
		this.recyclerView.finishRefresh();
	}

	public void onActivityCreated(Bundle paramBundle)
	{
		super.onActivityCreated(paramBundle);
		loadHintText(getActivity());
	}

	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
	{
		// Only request code 32896 with RESULT_OK (-1) is handled. An "index-hint" of 4 with 3
		// columns scrolls to position 7, and a missing hint (-1) does nothing.
		if ((paramInt1 == 32896) && (paramInt2 == -1))
		{
			int i = paramIntent.getIntExtra("index-hint", -1);
			if ((i >= 0) && (this.recyclerView != null))
			{
				this.recyclerView.scrollToPosition(i + this.columnCount);
			}
		}
	}
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		// Setting Album's class loader on the arguments lets the Album parcelable be unmarshalled.
		getArguments().setClassLoader(Album.class.getClassLoader());
		this.album = ((Album)getArguments().getParcelable(ARG_ALBUM));
		// Without an album the host activity is finished, and the rest of setup is skipped.
		if (this.album == null)
		{
			getActivity().finish();
			return;
		}
		this.photoLoader = AlbumDataManagerFactory.getInstance().getManager(
				this.album);
		boolean bool = false;
		// State 1 is reset to 0 and the new-photo count to 0. The dispatcher is notified with code
		// 2 only if either value changed, so state 1 with 5 new photos gives one notification and
		// state 0 with 0 new photos gives none.
		if (this.album.getState() == 1)
		{
			this.album.setState(0);
			bool = true;
		}
		if (this.album.getNewPhotoCount() > 0)
		{
			this.album.setNewPhotoCount(0);
			bool = true;
		}
		if (bool)
			AlbumEventDispatcher.notifyAlbumUpdated(this.album, 2);
		this.user = AccountUtils.getCurrentUser(paramActivity);
	}

	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setHasOptionsMenu(true);
		// A retained instance keeps its fields, including album and items, across activity
		// recreation.
		setRetainInstance(true);
		this.columnCount = GlobalSettings.isOfflineMode() ? 2 : 3;
		AlbumEventDispatcher.addListener(this.eventListener);
		newPhotoMd5s.clear();
	}

	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		View localView = paramLayoutInflater.inflate(R.layout.fragment_share_album, paramViewGroup, false);
		this.recyclerView = ((AnimRFRecyclerView)localView.findViewById(R.id.share_album_grid));
		this.contentView = localView.findViewById(R.id.content_container);
		this.placeholderView = localView.findViewById(R.id.loading_view);
		// The header is inflated with no parent, and onViewCreated later adds it to the grid as a
		// header view.
		this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.share_album_header, null, false);
		this.loadingImageView = ((ImageView)this.headerView.findViewById(R.id.share_loading));
		this.coverView = ((RandomColorView)this.headerView.findViewById(R.id.share_cover));
		this.titleView = ((TextView)this.headerView.findViewById(R.id.share_album_title));
		this.avatarLayout = ((LinearLayout)this.headerView.findViewById(R.id.share_album_avatars));
		return localView;
	}

	/**
	 * Stops sync results from reaching syncListener, destroys loaders 1 and 2 and unregisters both
	 * listeners. Because memberList is static, clearing it empties it for every instance.
	 */
	public void onDestroy()
	{
		super.onDestroy();
		this.saveReceiver.setCallback(null);
		getLoaderManager().destroyLoader(1);
		getLoaderManager().destroyLoader(2);

		if (this.items != null) {

			this.items.clear();
		}
		this.items = null;
		if (memberList != null) {
			memberList.clear();
		}
		memberList = null;
		AlbumEventDispatcher.removeListener(this.eventListener);
		if (this.photoLoader != null)
			this.photoLoader.removeAlbumChangeListener(this.photoLoadListener);
	}

	public void onResume() {
		super.onResume();
		if (this.scrollListener != null)
		{
			Bundle localBundle = new Bundle();
			localBundle.putInt("data_scroll_yaxis", this.scrollPosition);
			this.scrollListener.onScrollStateChanged(localBundle);
		}
		// An album in state 2 closes the screen; otherwise a pending needsReload triggers one
		// restart of loading.
		if (this.album.getState() == 2)
		{
			getActivity().finish();
		}
		else if (this.needsReload)
		{
			this.needsReload = false;
			restartMemberLoader();
		}
	}

	public void onViewCreated(View paramView, Bundle paramBundle)
	{
		super.onViewCreated(paramView, paramBundle);
		this.adapter = new PhotoListAdapter(this);
		this.layoutManager = new ScrollNotifyingGridLayoutManager(getActivity(), this.columnCount);
		// updateHeader runs before the header is added to the grid; at that point the avatars come
		// from whatever memberList already holds.
		updateHeader();
		this.recyclerView.addHeaderView(this.headerView);
		this.recyclerView.setScaleRatio(1.5F);
		this.recyclerView.setLoaddingView(this.loadingImageView);
		this.recyclerView.setHeaderImage(this.headerView.findViewById(R.id.share_header_image));
		this.recyclerView.setHeaderStyle(-16776961, -16711936);
		this.recyclerView.setHeaderImageDurationMillis(300L);
		this.recyclerView.setHeaderImageMinAlpha(1.0F);
		this.recyclerView.setLayoutManager(this.layoutManager);
		this.recyclerView.setAdapter(this.adapter);
		this.recyclerView.setOnScrollListener(new GalleryScrollListener(this));
		this.recyclerView.setLoadDataListener(new ShareAlbumRefreshListener(this));

		// The placeholder shows until AlbumPhotosLoadListener calls showContent after the restart
		// below.
		showLoading();
		restartMemberLoader();
	}
}
