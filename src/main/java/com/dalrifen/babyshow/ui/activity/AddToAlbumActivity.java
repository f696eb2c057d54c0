package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ErrorHandler;

/**
 * Opens a shared album link (ACTION_VIEW, data ".../share.jsp?albumId=..."), as WXEntryActivity
 * hands it on. A signed-in user joins the album through SaveService (AddToAlbum) and is led into
 * it as an invited user is; someone not signed in goes to the welcome screen with the invitation,
 * which joins it right after sign-in.
 */
public class AddToAlbumActivity extends BaseActivity implements ServiceCallback {

	private String albumId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		albumId = getIntent().getData().getQueryParameter("albumId");
		User user = AccountUtils.getCurrentUser(this);
		if (user == null) {
			Bundle invitation = new Bundle();
			invitation.putBoolean("invate", true);
			invitation.putString("remotAblumId", albumId);
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("bundle", invitation);
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.loading_layout);
		SaveReceiver receiver = new SaveReceiver(new Handler());
		receiver.setCallback(this);
		SaveServiceStarter.startSaveDescription(this, user, receiver, albumId);
	}

	/** Code 0: joined, and the album is stored; 300000 signs the user out. */
	@Override
	public void onResult(int resultCode, Bundle data) {
		if (resultCode == 0) {
			Intent intent = new Intent(this, AlbumListActivity.class);
			intent.putExtra(AlbumListActivity.extraAction, 3);
			intent.putExtra(AlbumListActivity.extraAlbum, AlbumDao.queryByRemoteId(albumId));
			startActivity(intent);
		} else {
			ErrorHandler.handleErrorCode(this, resultCode);
		}
		finish();
	}
}
