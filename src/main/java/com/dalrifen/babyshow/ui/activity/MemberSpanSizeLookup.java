package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * membersAdapter must be set before the grid lays out.
 */
class MemberSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AlbumMembersFragment fragment;

    MemberSpanSizeLookup(AlbumMembersFragment fragment) { this.fragment = fragment; }

    // view type 1 takes a single column, every other row spans all four
    @Override
    public int getSpanSize(int position) {
        int result = 4;
        switch (fragment.membersAdapter.getItemViewType(position)) {
            case 1:
                result = 1;
        }
        return result;
    }
}
