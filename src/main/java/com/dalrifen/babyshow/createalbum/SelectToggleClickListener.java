/*
 * Toolbar action for PhotoPage. It flips the shared MediaItem.selected flag, redraws the icon and
 * keeps selectedItems in step. A photo switched off is stored under the provider's count, and one
 * switched back on is removed by that key. The count label is refreshed afterwards.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;

class SelectToggleClickListener implements View.OnClickListener {
    final PhotoPage owner;

    SelectToggleClickListener(final PhotoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MediaItem currentItem = owner.provider.getCurrentItem();
        // The flag and icon change even when there is no current item, though the map does not.
        MediaItem.selected = !MediaItem.selected;
        owner.toolbar.setActionImage(null , MediaItem.selected ? owner.host.getResources().getDrawable(R.drawable.addbottom_select) : owner.host.getResources().getDrawable(R.drawable.addbottom_not_select) );
        if (currentItem != null) {
            MediaPath data = currentItem.getPath();
            int count = owner.provider.getCount();
            if (!MediaItem.selected && !owner.selectedItems.containsValue(data)) {
                // The key is provider.getCount() at click time, so count 7 stores key "7". Removal
                // uses the same key, so it finds this entry only while the count is unchanged.
                owner.selectedItems.put(String.valueOf(count), data);
            } else if (owner.selectedItems.containsValue(data)) {
                owner.selectedItems.remove(String.valueOf(count));
            }
            owner.updateCount();
        }
    }
}
