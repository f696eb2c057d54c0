package com.dalrifen.babyshow.data;

/**
 * One entry of a media set: a photo, a video, or a row the grid draws such as a day caption.
 */
public class MediaItem {

    public static final int MEDIA_TYPE_UNKNOWN = 1;
    public static final int MEDIA_TYPE_IMAGE = 2;
    public static final int MEDIA_TYPE_VIDEO = 4;

    /** One flag for the photo shown by the preview page: whether its select icon is checked. */
    public static boolean selected;

    /** Drawn across the whole width of the grid, as captions are. */
    public boolean fullWidth;

    private final MediaPath path;

    public MediaItem(MediaPath path) {
        this.path = path;
        path.setObject(this);
    }

    public MediaPath getPath() {
        return path;
    }

    /** The day bucket the item belongs to: the last segment of its parent path. */
    public String getTimeKey() {
        return path.getParent().getSuffix();
    }

    public int getMediaType() {
        return MEDIA_TYPE_UNKNOWN;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /** Size of the file in bytes; 0 when there is none. */
    public int getSize() {
        return 0;
    }
}
