package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.bq;
import android.support.v7.widget.cn;
import android.support.v7.widget.cx;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Wraps an adapter so header views come first and footer views last. Positions are shifted by the
 * header count before they reach the wrapped adapter.
 */
public class HeaderFooterAdapter extends bq {
    final ArrayList emptyList = new ArrayList();
    private ArrayList footers;
    private ArrayList headers;
    private int nextHeaderIndex = 0;
    final AnimRFRecyclerView recyclerView;
    private bq wrappedAdapter;

    public HeaderFooterAdapter(AnimRFRecyclerView recyclerView, ArrayList headers, ArrayList footers, bq wrapped) {
        this.recyclerView = recyclerView;
        this.wrappedAdapter = wrapped;
        // A null list falls back to emptyList, so the counts never see null. Headers and footers
        // may then share that one list.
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
    public int a() {
        int wrapedAdapterCount;
        if (this.wrappedAdapter != null) {
            wrapedAdapterCount = this.wrappedAdapter.a();
        } else {
            wrapedAdapterCount = 0;
        }
        return (wrapedAdapterCount + getHeaderCount()) + getFooterCount();
    }

    @Override
    public int a(int position) {
        int numHeaders = getHeaderCount();
        if (position < numHeaders) {
            return -1;
        }
        int adjPosition = position - numHeaders;
        if (this.wrappedAdapter == null || adjPosition >= this.wrappedAdapter.a()) {
            return -2;
        }
        return this.wrappedAdapter.a(adjPosition);
    }

    @Override
    public cn a(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            // Each new header holder takes the next header view in list order.
            return new HeaderFooterViewHolder(this, (View) this.headers.get(this.nextHeaderIndex++));
        } else if (viewType == -2) {
            cx params = new cx(-1, -2);
            params.a(true);
            ((View) this.footers.get(0)).setLayoutParams(params);
            return new HeaderFooterViewHolder(this, (View) this.footers.get(0));
        } else {
            return this.wrappedAdapter.a(parent, viewType);
        }
    }

    @Override
    public void a(cn holder, int position) {
        int numHeaders = getHeaderCount();
        if (position >= numHeaders) {
            int adjPosition = position - numHeaders;
            if (this.wrappedAdapter != null && adjPosition < this.wrappedAdapter.a()) {
                this.wrappedAdapter.a(holder, adjPosition);
            }
        }
    }

    @Override
    public long b(int position) {
        int numHeaders = getHeaderCount();
        if (this.wrappedAdapter != null && position >= numHeaders) {
            int adjPosition = position - numHeaders;
            if (adjPosition < this.wrappedAdapter.a()) {
                return this.wrappedAdapter.b(adjPosition);
            }
        }
        return -1;
    }

    @Override
    public void b(cn holder) {
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.b(holder);
        }
        super.b(holder);
    }

    @Override
    public void c(cn holder) {
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.c(holder);
        }
        super.c(holder);
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < this.headers.size();
    }

    public boolean isFooter(int position) {
        // Footers are the last footers.size() positions. For example, with a total of 13 and 1
        // footer, only 12 qualifies.
        return position < a() && position >= a() - this.footers.size();
    }
}
