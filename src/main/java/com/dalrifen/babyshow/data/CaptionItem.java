package com.dalrifen.babyshow.data;

import com.dalrifen.babyshow.app.AppProvider;

/**
 * The caption row of a day in the time view. Its time key is its title, the bucket's date, so
 * the grid finds the day's photos from it; the target path is the bucket it heads.
 */
public class CaptionItem extends MediaItem {

    public boolean isTitle;
    public String title;
    protected final AppProvider app;
    private MediaPath targetPath;

    public CaptionItem(AppProvider app, MediaPath path) {
        super(path);
        this.app = app;
        fullWidth = true;
    }

    public void setTargetPath(MediaPath path) {
        targetPath = path;
    }

    @Override
    public String getTimeKey() {
        return title;
    }
}
