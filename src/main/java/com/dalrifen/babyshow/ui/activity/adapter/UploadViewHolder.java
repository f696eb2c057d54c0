/*
 * Holder for one upload cell: it finds the ImageViewForUpload, sets it to crop and fill, and sizes
 * it as a square.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.widget.ImageViewForUpload;
import com.dalrifen.babyshow.util.StorageUtils2;

class UploadViewHolder extends RecyclerView.ViewHolder {
	ImageViewForUpload imageView;
	
	final UploadAdapter parent;
	
	
	public UploadViewHolder(UploadAdapter parent, View view) {
		super(view);
		this.parent = parent;
		imageView = (ImageViewForUpload) view.findViewById(R.id.ImageViewUpload);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Square cell, a third of the screen width
 		int width = StorageUtils2.getScreenWidth(parent.context) / 3;
		// The params are RelativeLayout ones, so the image view's parent must be a RelativeLayout.
		// On a 1080-pixel-wide screen the view is 360 by 360, and integer division drops the
		// remainder, so 1081 also gives 360.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, width);
		imageView.setLayoutParams(params);
	}

}
