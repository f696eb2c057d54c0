package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Album;

/**
 * Hosts InviteFragment to add members to the album passed under EXTRA_ALBUM. "from" goes on to
 * the fragment: 1 after a new album, 2 from the album's settings.
 */
public class AddMemberActivity extends XActionBarActivity {

	public static final String EXTRA_ALBUM = AddMemberActivity.class.getName()
			+ ".extra." + "EXTRA_ALBUM";

	InviteFragment inviteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_member);
		toolbar.setTitle(R.string.invite_friend);
		// Added on first creation only; after a restore the manager already holds it.
		if (savedInstanceState == null) {
			getIntent().getExtras().setClassLoader(Album.class.getClassLoader());
			Album album = getIntent().getExtras().getParcelable(EXTRA_ALBUM);
			inviteFragment = InviteFragment.newInstance(album,
					getIntent().getIntExtra("from", 0));
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_content, inviteFragment).commit();
		} else {
			inviteFragment = (InviteFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_content);
		}
	}
}
