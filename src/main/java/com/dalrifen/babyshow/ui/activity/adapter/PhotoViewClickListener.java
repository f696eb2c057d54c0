/*
 * Opens the photo viewer for the tapped timeline entry. It passes the entry's whole photo list,
 * the adapter's album, a start index of 0 and a keyboard flag of true.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.ui.activity.PhotoViewActivity;

class PhotoViewClickListener
	implements android.view.View.OnClickListener
{

	final TimelineAdapter host;
	private final DetailViewHolder holder;

	PhotoViewClickListener(TimelineAdapter timelineadapter, DetailViewHolder detailviewholder)
	{
		super();
		host = timelineadapter;
		holder = detailviewholder;
	}

	public void onClick(View view)
	{
		android.content.Intent intent = new Intent(host.context, PhotoViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("index-hint", 0);
		// Position minus one turns the holder's adapter position into an index in the adapter's
		// items, and the entry there must be a PhotoGroup.
		bundle.putParcelableArrayList("photo_list", ((PhotoGroup)host.items.get(holder.getPosition() - 1)).getPhotos());
		bundle.putParcelable("album_obj", host.album);
		bundle.putBoolean("keyboard", true);
		intent.putExtras(bundle);
		host.context.startActivity(intent);
	}
}
