/*
 * Shows an album's members in a grid and lets the user invite others by sending a web page through
 * WeChat. onCreate binds the views and sets up the toolbar. loadData then reads the current user
 * and the album passed in the intent, fills the adapter from the member service's cached list, and
 * decides whether the empty view shows. Tapping invite reports the tap, then calls inviteMember,
 * which builds the share link from the album's remote id.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.ui.activity.adapter.MemberListAdapter;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.ShareUrlBuilder;
import com.dalrifen.babyshow.util.ToastHelper;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberActivity extends XActionBarActivity implements
		OnClickListener {
	GridView memberGrid;
	LinearLayout emptyView;
	MemberListAdapter adapter;

	LinearLayout inviteButton;

	/**
	 * Must run before loadData, which writes to emptyView and memberGrid.
	 */
	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.family_no_members_linearLayout);
		memberGrid = (GridView) findViewById(R.id.family_member_gridview);
		inviteButton = (LinearLayout) findViewById(R.id.btn_invite);
		inviteButton.setOnClickListener(this);
	}

	private void initActionBar() {
		toolbar.setBarOptionType(30);
		toolbar.setTitle(R.string.family_album_members);
	}

	User user;
	Bundle extras;
	Album album;
	boolean isCreator;
	private List members;

	/**
	 * The album comes only from the "album" parcelable extra. The intent needs to carry it,
	 * because album is dereferenced below for its creator.
	 */
	private void loadData() {
		user = AccountUtils.getCurrentUser(this);
		extras = getIntent().getExtras();
		if (extras != null) {
			album = extras.getParcelable("album");
		}

		members = (ArrayList) AlbumRepository.getMemberService().listCachedMembers(album);

		// One member or none counts as empty: with 1 cached member the empty view shows, and with
		// 2 it hides. The grid is filled either way.
		if (members.size() > 1) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

		// The adapter receives isCreator, which is true when the current user's remote id equals
		// the album's creator value.
		isCreator = user.getRemoteId().equals(album.getCreator());
		adapter = new MemberListAdapter(this, members, user, album, isCreator);

		memberGrid.setAdapter(adapter);
	}

	private void inviteMember() {
		User user = AccountUtils.getCurrentUser(this);
		String title;
		String describtion;
		String linkUrl;

		linkUrl = ShareUrlBuilder.buildShareUrl(album.getRemoteId());
		String titleformat = getResources().getString(R.string.share_title_format);
		describtion = getResources().getString(R.string.share_description);

		title = String.format(titleformat, user.getNickName());

		boolean success = WeChatApiManager.getInstance(this).sendWebPage(title,
				describtion, linkUrl);
		// Only a successful send is reported and recorded as invited under this user's remote id.
		// A failed send shows a toast and records nothing.
		if (!success) {
			ToastHelper.getInstance().show(R.string.share_failed);
		} else {
			UmengReporter.reportEventName(
					"index_intoMyFmaily_invited_success");

			AppPrefs.setInvited(this, user.getRemoteId(), true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_invite:
			User currentUser = AccountUtils.getCurrentUser(this);

			// View mode 1 and both reports are set before the share starts, so they happen whether
			// or not the send succeeds.
			GlobalSettings.setViewMode(1);

			ReportManager.report(currentUser.getRemoteId(),
					ReportEvent.INTOINVITED, "");

			UmengReporter.reportEventName("intoInvited");

			inviteMember();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_member_view);
		initViews();
		initActionBar();
		loadData();
	}
}
