package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.GridLayoutManager;

/**
 * Header rows, footer rows and type -1001 rows take spanCallback.getSpanCount() spans, and every other row
 * takes 1.
 */
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AnimRFRecyclerView recyclerView;
    private final ScrollNotifyingGridLayoutManager spanCallback;

    HeaderSpanSizeLookup(AnimRFRecyclerView recyclerView, ScrollNotifyingGridLayoutManager spanCallback) {
        this.recyclerView = recyclerView;
        this.spanCallback = spanCallback;
    }

    @Override
    public int getSpanSize(int adapterPosition) {
        if (((HeaderFooterAdapter) this.recyclerView.adapter).isHeader(adapterPosition) || ((HeaderFooterAdapter) this.recyclerView.adapter).isFooter(adapterPosition)) {
            return this.spanCallback.getSpanCount();
        }
        // The type comes from the wrapped adapter for content rows, because headers map to odd and
        // footers to even negative types.
        if (((HeaderFooterAdapter) this.recyclerView.adapter).getItemViewType(adapterPosition) == -1001) {
            return this.spanCallback.getSpanCount();
        }
        return 1;
    }
}
