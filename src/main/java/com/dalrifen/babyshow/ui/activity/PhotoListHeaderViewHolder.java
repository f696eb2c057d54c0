/*
 * Holder for header rows, which show the inflated tip layout; it only keeps the adapter reference.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PhotoListHeaderViewHolder extends RecyclerView.ViewHolder {

	// 相册的adapter
	final PhotoListAdapter adapter;

	public PhotoListHeaderViewHolder(PhotoListAdapter adapter, View v) {
		super(v);

		this.adapter = adapter;
	}
}
