/*
 * Single-method callback through which a loaded PhotoGroup is handed back to its caller.
 */
package com.dalrifen.babyshow.data.cache;

import com.dalrifen.babyshow.data.PhotoGroup;

public interface ItemsCallback {

    void onItemsLoaded(PhotoGroup photogroup);
}
