/*
 * Opens UpLoadActivity from the fragment's activity when the upload-status row is tapped; the
 * adapter attaches it once to the shared row.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

class UploadClickListener implements View.OnClickListener {
	final AlbumGridAdapter adapter;
	UploadClickListener(AlbumGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent(adapter.fragment.getActivity(), UpLoadActivity.class);
		adapter.fragment.getActivity().startActivity(it);
	}
}
