/*
 * Opens the more menu for the photo on screen. It reports an analytics event, builds the entries
 * from the fragment, and stores the new dialog in moreMenuDialog so the item listeners can dismiss
 * it.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.widget.ListDialog;

import java.util.ArrayList;

class MoreClickListener implements View.OnClickListener {
	final PhotoDetailFragment owner;
	MoreClickListener(PhotoDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		UmengReporter.reportEventName("photoDetails_clickMore");
		ArrayList items = owner.buildMenuItems();
		
		owner.moreMenuDialog = new ListDialog(owner.getActivity(),
				items);
		owner.moreMenuDialog.show();
	}

}
