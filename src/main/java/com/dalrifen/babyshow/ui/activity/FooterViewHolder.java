/*
 * View holder for the list footer; it only keeps a reference to the adapter that built it.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {

	final PhotoListAdapter adapter;

	public FooterViewHolder(PhotoListAdapter adapter, View v) {
		super(v);

		this.adapter = adapter;
	}
}
