/*
 * Lists what a preview model offers: an item count, the current item, the loading state, refresh,
 * selecting an item by path and offset, and an empty view.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.ui.PhotoModel;

public interface PreviewContract extends PhotoModel {
    int getCount();

    MediaItem getCurrentItem();

    boolean isLoading();

    void refresh();

    void selectItem(MediaPath mediaPath, int offset);

    void showEmpty();
}
