package com.dalrifen.babyshow.data.adapter;

import com.dalrifen.babyshow.data.ImageItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.util.BitmapUtils;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.Task;

/**
 * Decodes the picture the photo viewer shows of an item, upright, its shorter side brought down to
 * size; null for an item that is not a photo or a file that can't be read.
 */
class PictureLoader implements Task {
    final MediaItem item;
    private final int size;

    PictureLoader(MediaItem item, int size) {
        this.item = item;
        this.size = size;
    }

    @Override
    public Object execute(JobContext jc) {
        if (jc.isCancelled() || !(item instanceof ImageItem)) {
            return null;
        }
        return BitmapUtils.decodeSampledBitmap(((ImageItem) item).getFilePath(), size, true);
    }
}
