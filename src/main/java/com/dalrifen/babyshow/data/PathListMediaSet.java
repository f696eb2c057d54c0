package com.dalrifen.babyshow.data;

import java.util.ArrayList;

/**
 * A media set made of a list of item paths, such as the photos picked on the select page
 * ("/cluster/{path,path,}/..."). Items are looked up through the DataManager, which rebuilds one
 * from the gallery when nothing holds it any more.
 */
public class PathListMediaSet extends MediaSet {

    private final DataManager dataManager;
    private ArrayList paths;

    public PathListMediaSet(MediaPath path, DataManager dataManager, ArrayList paths) {
        super(path, nextVersionNumber());
        this.dataManager = dataManager;
        this.paths = paths;
    }

    public ArrayList getPaths() {
        return paths;
    }

    public void setPaths(ArrayList paths) {
        this.paths = paths;
        dataVersion = nextVersionNumber();
        invalidate();
    }

    @Override
    public int countItems() {
        return paths.size();
    }

    @Override
    public ArrayList loadItems(int start, int count) {
        ArrayList items = new ArrayList();
        for (int i = start; i < start + count && i < paths.size(); i++) {
            Object item = dataManager.getMediaObject((MediaPath) paths.get(i));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
