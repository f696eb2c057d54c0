/*
 * Holds the views of the single upload-status row at the top of the album list. updateUploadStatus
 * shows or hides uploadLayout, sets the title and swaps the icon between uploading and failed
 * images. It uses progressIcon's visibility to tell whether the spin is already running.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

public class UploadStatusViewHolder extends ViewHolder{
	public TextView title;
	public LinearLayout uploadLayout;
	public ImageView icon;
	public ImageView progressIcon;
	final AlbumGridAdapter adapter;
	public UploadStatusViewHolder(AlbumGridAdapter pAdapter, View view) {
		super(view);
		adapter = pAdapter;
		title = (TextView) view.findViewById(R.id.upload_status_title);
		uploadLayout = (LinearLayout) view.findViewById(R.id.status_bar);
		icon = (ImageView) view.findViewById(R.id.upload_icon);
		progressIcon = (ImageView) view.findViewById(R.id.upload_progress);
	}

}
