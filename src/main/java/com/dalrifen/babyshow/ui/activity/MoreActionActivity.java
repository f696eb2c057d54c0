/*
 * Shows four action tiles in a two-column grid: create album, account info, settings and about.
 * Titles, icons, background colors and listeners are parallel lists read at the same index. For
 * that reason, initListeners must run before initRecycler, and each list needs at least as many
 * entries as titles. A static field points at the live instance.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.activity.adapter.ActionItem;
import com.dalrifen.babyshow.ui.activity.adapter.ActionListAdapter;

import java.util.ArrayList;

public class MoreActionActivity extends XActionBarActivity {
	RecyclerView recyclerView;
	ActionListAdapter adapter;
	/**
	 * Kept in the same order as the listeners added in initListeners; a new tile needs an entry in
	 * all four lists.
	 */
	String[] titles = { "创建新相册", "个人信息", "系统设置", "关于享家" };
	int[] iconRes = { R.drawable.actionitem_icon_create_album, R.drawable.actionitem_icon_info,
			R.drawable.actionitem_icon_setting, R.drawable.actionitem_icon_about };
	int[] backgroundRes = { R.color.parents_material_blue, R.color.actionitem_long_cat_line_end_color,
			R.color.album_share_color, R.color.actionitem_purple_color };
	View.OnClickListener createAlbumListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			startActivity(new Intent(MoreActionActivity.this, CreatAlbumActivity.class));

		}
	};
	/**
	 * AccountInfoClickListener receives this activity.
	 */
	View.OnClickListener personalInfoListener = new AccountInfoClickListener(this);
	View.OnClickListener settingListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(MoreActionActivity.this, SystemSettingActivity.class);
			startActivity(intent);
		}
	};
	View.OnClickListener aboutListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			startActivity(new Intent(MoreActionActivity.this, AboutActivity.class));
		}
	};
	ArrayList actionItems;
	ArrayList listeners;

	private void initListeners() {
		actionItems = new ArrayList();
		listeners = new ArrayList();
		listeners.add(createAlbumListener);
		listeners.add(personalInfoListener);
		listeners.add(settingListener);
		listeners.add(aboutListener);
	}

	private void initRecycler() {
		recyclerView = (RecyclerView) findViewById(R.id.more_action_grid);
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		// Tile i combines titles[i], iconRes[i], backgroundRes[i] and listener i; for example,
		// index 2 is the settings tile.
		for (int i = 0; i < titles.length; i++) {
			ActionItem item = new ActionItem(titles[i], iconRes[i], backgroundRes[i],
					(View.OnClickListener) listeners.get(i));
			actionItems.add(item);
		}
		adapter = new ActionListAdapter(this);
		adapter.setItems(actionItems);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
	 * destroying an older screen does not clear a newer one.
	 */
	public static Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.more_action_fragment);
		toolbar.setTitle(R.string.title_activity_more_action);
		initListeners();
		initRecycler();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
