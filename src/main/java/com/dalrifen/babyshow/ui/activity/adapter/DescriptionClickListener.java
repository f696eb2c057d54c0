/*
 * Click handler that logs the click through UmengReporter, then opens EditActivity to edit a photo
 * description, seeding it with the holder's current description text and a title.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.activity.EditActivity;

class DescriptionClickListener implements View.OnClickListener
{

	final PhotoPagerAdapter parent;
	private final EditViewHolder holder;

	DescriptionClickListener(PhotoPagerAdapter parent, EditViewHolder holder)
	{
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void onClick(View view)
	{
		UmengReporter.reportEventName("photoDetails_clickDescription");
		Intent intent = new Intent(parent.context, EditActivity.class);
		intent.putExtra("text", holder.descriptionText.getText());
		// The context must be an Activity, because the next step casts it to start EditActivity
		// for a result with request code 4.
		intent.putExtra("title", parent.context.getString(R.string.message));
		((Activity) parent.context).startActivityForResult(intent, 4);
	}

}
