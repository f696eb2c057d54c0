/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them. getItemViewType encodes header and footer slots as negative view types, and
 * onCreateViewHolder decodes those types back into list indices. Content positions are shifted by
 * the header count before calls go to the wrapped adapter. The header and footer lists are kept as
 * passed in, and a null list becomes the shared emptyList.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter {
    final ArrayList emptyList = new ArrayList();
    private ArrayList footers;
    private ArrayList headers;
    private int nextHeaderIndex = 0;
    final AnimRFRecyclerView recyclerView;
    private RecyclerView.Adapter wrappedAdapter;

    public HeaderFooterAdapter(AnimRFRecyclerView recyclerView, ArrayList headers, ArrayList footers, RecyclerView.Adapter wrapped) {
        this.recyclerView = recyclerView;
        this.wrappedAdapter = wrapped;
        if (headers == null) {
            this.headers = this.emptyList;
        } else {
            this.headers = headers;
        }
        if (footers == null) {
            this.footers = this.emptyList;
        } else {
            this.footers = footers;
        }
    }

    public int getHeaderCount() {
        return this.headers.size();
    }

    public int getFooterCount() {
        return this.footers.size();
    }

    @Override
    public int getItemCount() {
        int wrapedAdapterCount;
        if (this.wrappedAdapter != null) {
            wrapedAdapterCount = this.wrappedAdapter.getItemCount();
        } else {
            wrapedAdapterCount = 0;
        }
        return (wrapedAdapterCount + getHeaderCount()) + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeaderCount();
        if (position < numHeaders) {
            // Headers get odd negative types: position 0 gives -1 and position 2 gives -5.
            return -1 - 2 * position;
        }
        int adjPosition = position - numHeaders;
        if (this.wrappedAdapter == null || adjPosition >= this.wrappedAdapter.getItemCount()) {
            // Footers get even negative types from their index after the wrapped items. With 2
            // headers, 5 items and 1 footer, position 7 has adjusted position 5, which is footer
            // index 0 and type -2.
            return -2 - 2 * (this.wrappedAdapter == null ? adjPosition : adjPosition - this.wrappedAdapter.getItemCount());
        }
        return this.wrappedAdapter.getItemViewType(adjPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Java's remainder keeps the sign, so -3 % 2 is -1 and counts as odd, and -3 maps back to
        // header index 1. A negative wrapped type that falls in these ranges would be treated as a
        // header or a footer.
        if (viewType < 0 && viewType % 2 != 0 && (-1 - viewType) / 2 < this.headers.size()) {
            // Each header position has its own view type, so each header holder takes its own header view.
            return new HeaderFooterViewHolder(this, (View) this.headers.get((-1 - viewType) / 2));
        } else if (viewType < 0 && viewType % 2 == 0 && (-2 - viewType) / 2 < this.footers.size()) {
            View footer = (View) this.footers.get((-2 - viewType) / 2);
            // Each time a footer holder is created, the footer gets new full-span staggered
            // parameters, so it stretches across every column.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
            params.setFullSpan(true);
            footer.setLayoutParams(params);
            return new HeaderFooterViewHolder(this, footer);
        } else {
            return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int numHeaders = getHeaderCount();
        // Header and footer holders are never bound, so their views are shown exactly as given.
        if (position >= numHeaders) {
            int adjPosition = position - numHeaders;
            if (this.wrappedAdapter != null && adjPosition < this.wrappedAdapter.getItemCount()) {
                this.wrappedAdapter.onBindViewHolder(holder, adjPosition);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        int numHeaders = getHeaderCount();
        if (this.wrappedAdapter != null && position >= numHeaders) {
            int adjPosition = position - numHeaders;
            if (adjPosition < this.wrappedAdapter.getItemCount()) {
                return this.wrappedAdapter.getItemId(adjPosition);
            }
        }
        // Headers, footers and a missing wrapped adapter all report -1.
        return -1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (this.wrappedAdapter != null) {
            // Forwarded for every holder, including header and footer holders.
            this.wrappedAdapter.onViewAttachedToWindow(holder);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.onViewDetachedFromWindow(holder);
        }
        super.onViewDetachedFromWindow(holder);
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < this.headers.size();
    }

    public boolean isFooter(int position) {
        // With 8 items of which 1 is a footer, only position 7 counts as a footer.
        return position < getItemCount() && position >= getItemCount() - this.footers.size();
    }
}
