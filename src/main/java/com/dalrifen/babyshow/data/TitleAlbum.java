package com.dalrifen.babyshow.data;

/**
 * The title row at the top of the time view's first page.
 */
public class TitleAlbum extends CaptionItem {

    public TitleAlbum(MediaPath path) {
        super(null, path);
    }
}
