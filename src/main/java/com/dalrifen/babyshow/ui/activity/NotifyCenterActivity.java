/*
 * Shows the current user's notifications in a vertical RecyclerView list. onCreate clears the
 * stored notification count for the user's remote id, then builds the toolbar and the list with
 * its adapter. onResume starts or reattaches loader 1. The loader's callbacks object is built with
 * this activity, and adapter and emptyLayout are package-visible fields.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.activity.adapter.NotificationAdapter;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;

public class NotifyCenterActivity extends XActionBarActivity{

	RecyclerView recyclerView;
	RelativeLayout emptyLayout;
	Context context;
	/**
	 * Created once with this instance and reused by every onResume, so initLoader always receives
	 * the same callbacks.
	 */
	private LoaderManager.LoaderCallbacks loaderCallbacks = new NotifyCenterLoaderCallbacks(this);
	NotificationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_center);

		User user = AccountUtils.getCurrentUser(this);
		// The count is cleared as soon as the center opens, keyed by the current user's remote id.
		AppPrefs.resetNotifyCount(this, user.getRemoteId());
		context = this;
		initActionBar();
		initViews();
		
	}

	private void initViews()
	{
		recyclerView = (RecyclerView) findViewById(R.id.list);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
		
		recyclerView.setLayoutManager(new  LinearLayoutManager(this));
		adapter = new NotificationAdapter(this);
		recyclerView.setAdapter(adapter);
	}
	
	private void initActionBar()
	{
		// The bar option type depends on the global enabled flag: 30 when it is on, 28 when it is
		// off.
		if(GlobalSettings.isEnabled())
		{
			toolbar.setBarOptionType(30);
		}
		else
		{
			toolbar.setBarOptionType(28);
		}
		toolbar.setTitle(R.string.notify);
		toolbar.setDoubleClickListener(new NotifyCenterClickListener(this));

	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// With id 1, LoaderManager reuses an existing loader of that id on later resumes rather
		// than starting a new one.
		getLoaderManager().initLoader(1, null, loaderCallbacks);
	}
}
