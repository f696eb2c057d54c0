package com.dalrifen.babyshow.data.loader;

import com.dalrifen.babyshow.data.MediaPath;

/**
 * Told by the photo page's model what it shows: onSelect when the current item changes (its index
 * and path, null when there is none); onProgress when a load of the set starts, with the number of
 * items held so far and whether the load follows a removal (the picker pages remove none);
 * onConfirm when a load has ended; onCancel when pausing gave a running load up.
 */
public interface DataListener {

    void onSelect(int index, MediaPath path);

    void onProgress(long count, boolean isDelete);

    void onConfirm();

    void onCancel();
}
