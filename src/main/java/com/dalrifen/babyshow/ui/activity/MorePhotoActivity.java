/*
 * Shows a three-column photo grid for one album, holding either every photo or the photos of one
 * group chosen by index. The album, index and mode come from the intent, and the photos come from
 * the album's shared AlbumDataManager. The toolbar shows either a fixed title or the group's
 * creator and day. The album-change listener is added on resume and removed on destroy.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.data.cache.AlbumDataManager;
import com.dalrifen.babyshow.data.cache.AlbumDataManagerFactory;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.ui.callback.OnProgressListener;
import com.dalrifen.babyshow.ui.activity.adapter.PhotoGridAdapter;
import com.dalrifen.babyshow.util.DateFormatter;

import java.util.List;

public class MorePhotoActivity extends XActionBarActivity implements
		OnProgressListener {
	RecyclerView recyclerView;
	PhotoGridAdapter adapter;
	List photos;

	PhotoGroup group;
	/**
	 * Stays -1 until it is read from the intent's "group_index".
	 */
	int groupIndex = -1;
	Context context;
	Album album;

	boolean showAll;

	AlbumChangeListener albumChangeListener = new MorePhotoAlbumListener(this);
	AlbumDataManager dataManager;

	/**
	 * The presence of an "all" key alone selects all photos, whatever its value. Otherwise
	 * groupIndex must be a valid index into the manager's groups, because the default -1 would
	 * make get throw. With no groups, group and photos stay null.
	 */
	private void loadArguments() {
		groupIndex = getIntent().getIntExtra("group_index", -1);
		album = getIntent().getParcelableExtra("album_obj");
		if (dataManager == null) {
			dataManager = AlbumDataManagerFactory.getInstance().getManager(album);
		}
		if (getIntent().getExtras().containsKey("all")) {
			showAll = true;
			photos = dataManager.getAllPhotos();
		} else {
			showAll = false;
			List groups = dataManager.getPhotoGroups();
			if (groups != null && groups.size() > 0) {
				group = (PhotoGroup) groups.get(groupIndex);
				photos = group.getPhotos();
			}
		}
	}

	private void initRecycler() {
		recyclerView = (RecyclerView) findViewById(R.id.more_photo_recycler_view);
		GridLayoutManager manager = new GridLayoutManager(context, 3);
		// Span sizes come from MorePhotoSpanLookup, which receives this activity.
		manager.setSpanSizeLookup(new MorePhotoSpanLookup(this));
		adapter = new PhotoGridAdapter();
		adapter.setData(context, photos, album, groupIndex);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Uses toolbar option type 28 for the all-photos view and 44 for a group. The group's
	 * timestamp is in seconds and is multiplied by 1000 for formatDayLabel; for example, 90
	 * becomes 90000 ms. The title is left unset when the group has no creator.
	 */
	final void updateTitle() {
		if (showAll) {
			toolbar.setBarOptionType(28);
			toolbar.setBackgroundColor(getResources().getColor(R.color.parents_header_bg));
			toolbar.setBackImage(null, getResources().getDrawable(R.drawable.back_butt));
			toolbar.setTitle(context.getString(R.string.album_all_photo_title));
		} else {
			toolbar.setBarOptionType(44);
			toolbar.setBackgroundColor(getResources().getColor(R.color.parents_header_bg));
			toolbar.setBackImage(null, getResources().getDrawable(R.drawable.back_butt));
			if (group != null) {
				Member creator = group.getCreator();
				if (creator != null) {
					toolbar.setTitle(creator.getNickName());
				}
				String groupDate = DateFormatter.formatDayLabel(group.getTimestamp() * 1000L);
				toolbar.setSummary(groupDate);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setLayoutResource(R.layout.more_photo_activity, false);
		// loadArguments must run first, because updateTitle reads showAll and group and
		// initRecycler needs photos.
		loadArguments();
		updateTitle();
		initRecycler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The manager is fetched again on every resume, and both listeners are added each time.
		dataManager = AlbumDataManagerFactory.getInstance().getManager(album);
		dataManager.addAlbumChangeListener(albumChangeListener);
		dataManager.addProgressListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The album listener added in onResume goes with the screen, so the shared manager does not keep it.
		if (dataManager != null) {
			dataManager.removeAlbumChangeListener(albumChangeListener);
		}
	}

	/**
	 * The grid follows the album's photos through albumChangeListener, so progress itself changes
	 * nothing here.
	 */
	@Override
	public void onProgress(int current, int total) {
	}
}
