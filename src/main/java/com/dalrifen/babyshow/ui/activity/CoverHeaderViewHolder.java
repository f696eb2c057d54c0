/*
 * View holder for the cover grid's header cell; it only keeps the inflated view and the owning
 * fragment.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

public class CoverHeaderViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    final CoverPickerFragment fragment;

	public CoverHeaderViewHolder(CoverPickerFragment photoFragment, View v) {
        super(v);
        this.fragment = photoFragment;
    }
}
