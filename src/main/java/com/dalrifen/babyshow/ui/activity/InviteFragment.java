/*
 * Fragment for inviting family to an album. It reads the album and a "from" code from its
 * arguments and shows a friend list through loader 1, which is restarted on every resume. On a
 * fresh creation it starts a save-service call whose result comes back through a receiver. The
 * show and hide helpers switch among the loading, error and content panels, and the invite button
 * is visible only when from is 1. A WeChat row sends a share page for the album.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ShareUrlBuilder;
import com.dalrifen.babyshow.util.ToastHelper;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

public class InviteFragment extends Fragment {

	/**
	 * The bundle key is the class name plus a fixed suffix; newInstance writes the album under it
	 * and onAttach reads it back.
	 */
	public static final String EXTRA_ALBUM_KEY = InviteFragment.class
			.getName() + ".extra." + "EXTRA_ALBUM";

	private RecyclerView recyclerView;

	private View contentView;
	private View loadingView;
	private RelativeLayout listLayout;
	private RelativeLayout emptyLayout;
	private LinearLayout inviteWechatLayout;
	private LinearLayout inviteMoreLayout;

	private View errorView;
	private View progressView;
	private View noNetworkView;

	private View inviteButton;

	/**
	 * Set in onAttach from the current account.
	 */
	User user;
	/**
	 * Read from the arguments in onAttach; if it or the user is null, the activity is finished.
	 */
	Album album;

	FriendListAdapter adapter;

	/**
	 * Caller code from the arguments; only 1 makes setForceAnyways show the invite button.
	 */
	int from;

	boolean loading;

	/**
	 * Callbacks for loader 1, which onResume restarts and onDestroy destroys.
	 */
	LoaderManager.LoaderCallbacks loaderCallbacks = new FriendListLoaderCallbacks(
			this);

	/**
	 * Receiver for the call made by startLoading; its callback is attached just before the call
	 * and set to null in onDestroy.
	 */
	private SaveReceiver saveReceiver = new SaveReceiver(new Handler());
	private ServiceCallback saveCallback = new WelcomeServiceListener(this);

	/**
	 * Second receiver and callback pair, visible to the package; onDestroy also clears this
	 * callback.
	 */
	SaveReceiver secondSaveReceiver = new SaveReceiver(new Handler());
	ServiceCallback secondSaveCallback = new AddFriendServiceListener(this);

	/**
	 * Packs the album as a parcelable and the from code into the arguments, which onAttach reads.
	 */
	public static InviteFragment newInstance(Album album,int from) {
		InviteFragment fragment = new InviteFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_ALBUM_KEY, album);
        arguments.putInt("from", from);
        fragment.setArguments(arguments);
		return fragment;
	}

	// 微信邀请好友
	final void inviteFamiliesByWeChat() {
		// The analytics event is sent only in debug mode.
		if (GlobalSettings.isDebugMode()) {
			UmengReporter.reportEventName("newUser_inviteFamiliesByWeChat");
		}

		User user = AccountUtils.getCurrentUser(getActivity());

		// The link comes from the album's remote id. The title is formatted with the album title
		// and the description with the current user's nickname.
		String shareUrl = ShareUrlBuilder.buildShareUrl(album.getRemoteId());

		String shareTitleFormat = getResources().getString(R.string.album_share_title_format);
		String shareDescFormat = getResources().getString(R.string.album_share_description_format2);
		String shareTitle = String.format(shareTitleFormat, album.getTitle());
		String shareDesc = String.format(shareDescFormat, user.getNickName());

		// When sendWebPage returns false, a not-supported toast is shown instead.
		if (!WeChatApiManager.getInstance(getActivity()).sendWebPage(
				shareTitle, shareDesc, shareUrl)) {
			ToastHelper.getInstance().show(R.string.not_support_wx);
		}
	}

	/**
	 * Sets the invite button from the from code. A true flag hides the list and shows the empty
	 * layout, and false does the reverse.
	 */
	final void setForceAnyways(boolean isNotConnected) {
		if (from == 1)
			inviteButton.setVisibility(View.VISIBLE);
		else
			inviteButton.setVisibility(View.GONE);

		if (isNotConnected) {
			listLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	final void startLoading() {
		loading = true;
		// The callback is set before the service starts, so the receiver has a handler when the
		// result arrives.
		saveReceiver.setCallback(saveCallback);
		SaveServiceStarter.startCancel(getActivity(), user, saveReceiver);
	}

	/**
	 * Each view helper sets all five panels, so at most one is visible. The progress and
	 * no-network panels stay hidden in every helper.
	 */
	final void showContent() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		noNetworkView.setVisibility(View.GONE);
	}

	final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
	}

	final void showError() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
	}

	/**
	 * Hides every panel, including content.
	 */
	final void hideAll() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs only on a fresh creation. After a state restore, the service call is not made
		// again.
		if (savedInstanceState == null)
			startLoading();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		user = AccountUtils.getCurrentUser(activity);

		// The class loader must be set before getParcelable so the Album parcel can be
		// unmarshalled.
		getArguments().setClassLoader(Album.class.getClassLoader());
		album = getArguments().getParcelable(EXTRA_ALBUM_KEY);

		// finish() does not return from this method, so from and adapter are still set below even
		// when the activity is closing.
		if (album == null || user == null)
			getActivity().finish();
		
		from = getArguments().getInt("from");

		// Created here, before onCreateView and onViewCreated, which attaches it to the recycler.
		adapter = new FriendListAdapter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With the options menu turned off, onCreateOptionsMenu and onOptionsItemSelected are not
		// called for this fragment.
		setHasOptionsMenu(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_add_member, menu);

		MenuItem postItem = menu.findItem(R.id.action_post);
		if (postItem != null) {
			// The post item is visible only when at least one friend is selected. For example, 0
			// selected hides it.
			int num = adapter.getSelectedFriends().size();
			if (num > 0) {
				postItem.setVisible(true);
			} else {
				postItem.setVisible(false);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_add_member, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		contentView = view.findViewById(R.id.container);
		loadingView = view.findViewById(R.id.fl_loading);

		listLayout = (RelativeLayout) view.findViewById(R.id.rl_list);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
		inviteWechatLayout = (LinearLayout) view
				.findViewById(R.id.ll_invite_wechat);
		inviteMoreLayout = (LinearLayout) view
				.findViewById(R.id.ll_invite_more);

		errorView = view.findViewById(R.id.error_container);
		progressView = view.findViewById(R.id.progressBar);
		noNetworkView = view.findViewById(R.id.no_network_container);
		inviteButton = view.findViewById(R.id.invite_button);
		// The invite button and the retry button inside the error panel get their listeners as
		// soon as the views are found.
		inviteButton.setOnClickListener(new AlbumRedirectClickListener(this));

		((TextView) noNetworkView.findViewById(R.id.error_message))
				.setText(R.string.no_friends);

		errorView.findViewById(R.id.action_retry).setOnClickListener(
				new InviteRetryClickListener(this));

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		secondSaveReceiver.setCallback(null);
		saveReceiver.setCallback(null);

		// Destroys the same loader id 1 that onResume restarts.
		getLoaderManager().destroyLoader(1);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.action_post:
			// The post action closes the activity; any other item goes to the default handling.
			getActivity().finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();

		// restartLoader drops any existing loader 1, so the friend list is reloaded on every
		// resume and not just the first one.
		getLoaderManager().restartLoader(1, null, loaderCallbacks);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The recycler gets a vertical linear layout and the adapter made in onAttach.
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);

		// The WeChat row and the more row get their listeners once the view exists.
		inviteWechatLayout.setOnClickListener(new ActionClickListener(this));
		inviteMoreLayout.setOnClickListener(new FinishClickListener(this));

	}
	
	// 样式改变
	public void styleInviteButton(TextView button) {

		// Turns the button into plain gray 14sp text with no background and no padding, and stops
		// it taking clicks or focus.
		button.setText(getResources().getString(R.string.add_member_down));
		button.setBackgroundDrawable(null);
		button.setTextColor(getResources().getColor(R.color.addmember_gray));
		button.setClickable(false);
		button.setFocusable(false);
		button.setPadding(0, 0, 0, 0);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		
	}
}
