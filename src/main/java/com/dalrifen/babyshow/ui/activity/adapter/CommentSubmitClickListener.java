/*
 * Posts the typed comment for the photo at adapter.currentIndex through the store, then clears the
 * field, closes the comment panel and hides the keyboard.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.Toast;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.util.ToastHelper;

class CommentSubmitClickListener implements View.OnClickListener {
	private final EditViewHolder holder;
	final PhotoPagerAdapter adapter;
	CommentSubmitClickListener(PhotoPagerAdapter adapter, EditViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		UmengReporter.reportEventName("photoDetails_inputComment");
		String text = holder.descriptionEdit.getText().toString().trim();

		// Blank or whitespace-only input only shows a tip toast; nothing is sent and the field
		// keeps its text.
		if (text == null || text.isEmpty()) {
			ToastHelper.getInstance().show(R.string.tip_write_Input, Toast.LENGTH_LONG);
		} else {
			// The photo is taken from adapter.currentIndex, not from the page this holder was
			// bound to, so that index must be kept current by the screen.
			String remoteId = ((Photo) adapter.photos.get(adapter.currentIndex)).getRemoteId();
			adapter.photoStore.addComment(remoteId, text);
			holder.descriptionEdit.setText("");
			adapter.setCommentsVisible(holder, false);
			adapter.toggleKeyboard(holder, false);
		}
		
	}
}
