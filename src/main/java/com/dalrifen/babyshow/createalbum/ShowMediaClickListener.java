/*
 * Opens PhotoPage for the photos chosen in CreatePage. It reports an analytics event and sorts the
 * selection. It passes a cluster path built from the sorted list as the media set, with the first
 * path as the opened item.
 */
package com.dalrifen.babyshow.createalbum;

import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.util.ToastHelper;

import java.util.ArrayList;
import java.util.Map;

class ShowMediaClickListener implements View.OnClickListener {
    final CreatePage owner;

    ShowMediaClickListener(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        UmengReporter.reportEvent(380008);
        Map<String, MediaPath> map = owner.getSelectedItems();
        // A null or empty selection only shows the hint toast.
        if (map != null && map.size() != 0) {
            ArrayList<MediaPath> arraylist = owner.sortedValues(map);
            Bundle bundle = new Bundle();
            bundle.putInt("index-hint", 0);
            // open-action 0 makes PhotoPage build its count bar. local-action 0 wires that bar's
            // label to previewSelected.
            bundle.putInt("open-action", 0);
            bundle.putInt("local-action", 0);
            bundle.putString("media-set-path", owner.buildClusterPath(arraylist));
            bundle.putString("media-item-path", arraylist.get(0).toString());
            // The grid stores its item positions in the shared GlLock before PhotoPage starts.
            // Request code 2 tags the result that comes back.
            owner.albumAdapter.savePositions(GlLock.getInstance(owner.host));
            owner.host.getActivityHelper().startStateForResult(PhotoPage.class, 2, bundle);
        } else {
            ToastHelper.getInstance().show(R.string.create_select_media_hint);
        }
    }
}
