/*
 * Holder for the grid's full-width text header; its view comes from album_text_item and needs no
 * binding.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TextViewHolder extends RecyclerView.ViewHolder {
	final AlbumPhotoFragment owner;
	public TextViewHolder(AlbumPhotoFragment fragment,View view) {
		super(view);
		owner = fragment;
	}

}
