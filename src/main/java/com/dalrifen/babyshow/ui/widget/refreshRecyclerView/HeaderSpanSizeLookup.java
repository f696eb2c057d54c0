package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.ak;

/**
 * Header rows, footer rows and type -1001 rows take spanCallback.b() spans, and every other row
 * takes 1.
 */
class HeaderSpanSizeLookup extends ak {
    final AnimRFRecyclerView recyclerView;
    private final ScrollNotifyingStaggeredLayoutManager spanCallback;

    HeaderSpanSizeLookup(AnimRFRecyclerView recyclerView, ScrollNotifyingStaggeredLayoutManager spanCallback) {
        this.recyclerView = recyclerView;
        this.spanCallback = spanCallback;
    }

    @Override
    public int a(int adapterPosition) {
        if (((HeaderFooterAdapter) this.recyclerView.adapter).isHeader(adapterPosition) || ((HeaderFooterAdapter) this.recyclerView.adapter).isFooter(adapterPosition)) {
            return this.spanCallback.b();
        }
        // The type comes from the wrapped adapter for content rows, because headers map to -1 and
        // footers to -2.
        if (((HeaderFooterAdapter) this.recyclerView.adapter).a(adapterPosition) == -1001) {
            return this.spanCallback.b();
        }
        return 1;
    }
}
