/*
 * Callback that takes a single signed overscroll amount.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

public interface OverScrollListener {
    void onOverScroll(int overScroll);
}
