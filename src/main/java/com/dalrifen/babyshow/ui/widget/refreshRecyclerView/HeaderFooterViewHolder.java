/*
 * Holds a header or footer view for HeaderFooterAdapter and keeps a reference to the adapter that
 * created it.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
    final HeaderFooterAdapter adapter;

    public HeaderFooterViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
