/*
 * Callback for a tapped row, given the list, the row's position and the view.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemClickListener {
    void onItemClick(RecyclerView recyclerView, int position, View v);
}
