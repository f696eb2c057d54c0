/*
 * Hosts AlbumMembersFragment for removing members of the album passed in the intent, under a sub
 * toolbar with its own back action. On a fresh start the fragment is built from the Album; after
 * recreation the restored one is found by its container id. Back first gives the fragment a chance
 * to leave its action mode.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Album;

public class AlbumSettingActivity extends XActionBarActivity {

	public final static String extraAlbum = AlbumSettingActivity.class
			.getName() + ".extra." + "EXTRA_ALBUM";

	AlbumMembersFragment removeMemberFragment;

	private View container;

	private Toolbar subToolbar;

	private void initToolbar() {
		container = findViewById(R.id.remove_container2);
		subToolbar = (Toolbar) container.findViewById(R.id.sub_toolbar);
		if (subToolbar != null) {
			subToolbar.setTitle("移除成员");
			subToolbar.setNavigationIcon(R.drawable.titlebar_back);
			subToolbar
					.setNavigationOnClickListener(new AlbumSettingBackClickListener(
							this));
		}

	}

	@Override
	public void onBackPressed() {
		// Back closes the screen only when there is no fragment or exitActionMode returns false.
		if (removeMemberFragment == null
				|| !removeMemberFragment.exitActionMode()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remove_member);
		toolbar.setTitle(R.string.title_remove_member);
		initToolbar();
		if (savedInstanceState == null) {
			// Sets the class loader so the Album parcelable can be read from the extras.
			getIntent().getExtras().setClassLoader(Album.class.getClassLoader());
			removeMemberFragment = AlbumMembersFragment
					.newInstance((Album) this.getIntent().getExtras()
							.getParcelable(extraAlbum));
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.remove_member_container, removeMemberFragment)
					.commit();
		} else {
			removeMemberFragment = (AlbumMembersFragment) getSupportFragmentManager()
					.findFragmentById(R.id.remove_member_container);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
