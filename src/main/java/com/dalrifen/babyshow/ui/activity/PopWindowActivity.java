/*
 * Pops up a photo and title for an album notification, then either opens the album's home page or
 * closes. All data is read from the current intent in onResume. onNewIntent replaces that intent,
 * so a new notification delivered to a running instance is shown on its next resume. The album
 * comes from a nested "bundle" extra under ShareAlbumActivity's key.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.util.HomePageIntents;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;

public class PopWindowActivity extends Activity implements View.OnClickListener {
	public static final String TAG = PopWindowActivity.class.getSimpleName();
	TextView closeButton;
	ImageView photoImage;
	Album album;
	TextView titleText;
	TextView actionText;
	
	private void initViews()
	{
		closeButton = (TextView) findViewById(R.id.close_magic_notification);
		actionText = (TextView) findViewById(R.id.action_to_album);
		photoImage = (ImageView) findViewById(R.id.img);
		photoImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.notification_title);
		
		closeButton.setOnClickListener(this);
		actionText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.action_to_album:
			// Tapping the action text and tapping the photo do the same thing: they open the home
			// page for the album read in onResume, then close this popup.
			case R.id.img:
				Intent intent = HomePageIntents.createHomePageIntent(this, album);
				startActivity(intent);
				finish();
				break;
			case R.id.close_magic_notification:
				finish();
				break;
			default :
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppLog.logInfo("PopWindowActivity","oncreate");
		AppLog.logInfo("testnotify", "activity:oncreate");
		setContentView(R.layout.notification_magic_activity);
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls in onResume see the new extras instead of those
		// that first created the activity.
		setIntent(intent);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppLog.logInfo("PopWindowActivity","onresume");
		String lastestPhotoUrl = getIntent().getStringExtra("lastestPhotoUrl");
		AppLog.logInfo("testnotify","pop:onresume:url:"+lastestPhotoUrl);
		String title = getIntent().getStringExtra("title");
		// The url and title are optional and skipped when null, while the nested bundle is read
		// directly and must be present.
		Bundle localBundle = getIntent().getBundleExtra("bundle");
		album = localBundle.getParcelable(ShareAlbumActivity.EXTRA_ALBUM_KEY);

		if (lastestPhotoUrl != null) {
			ImageLoaderUtils.displayImage(lastestPhotoUrl, this.photoImage);
		}
		if(title != null) {
			titleText.setText(title);
			AppLog.logInfo("PopWindowActivity:", title);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		AppLog.logInfo("PopWindowActivity", "onstart");
	}
}
