package com.dalrifen.babyshow.ui.activity;

/**
 * Callback to determine the size of heading rows per horizontal row.
 */
/* package */ class HeaderSpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup {
	final CoverPickerFragment fragment;

	HeaderSpanSizeLookup(CoverPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getSpanSize(int position) {
		// Header rows span all 3 columns. Every other type takes one.
		int spanSize = 1;
		switch (fragment.adapter.getItemViewType(position)) {
		case CoverPickerAdapter.HEADER: {
			spanSize = 3;
			break;
		}
		}
		return spanSize;
	}
}
