/*
 * Wraps a source set and registers with it for content changes. getVersion reports a new version
 * whenever the source's has passed this one. The first such change only marks the set initialized;
 * each later one runs pruneEmptySubSets.
 */
package com.dalrifen.babyshow.data;

import com.dalrifen.babyshow.app.AppProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Keeps PathListMediaSet sub-sets in step with source: paths no longer in source are dropped, and
 * buckets left empty are removed.
 */
public class FilteredAlbumSet extends MediaSet implements Reloadable {

    private MediaSet source;
    private ArrayList<MediaSet> subSets = new ArrayList();
    public LinkedHashMap subSetMap = new LinkedHashMap();
    private boolean initialized;
    private int maxSize;
    private AppProvider app;

    public FilteredAlbumSet(MediaPath mediapath, AppProvider appProvider, MediaSet mediaset, int max) {
        super(mediapath, -1);
        app = appProvider;
        source = mediaset;
        maxSize = max;
        if (source != null) {
            source.addContentListener(this);
        }
    }

    private void pruneEmptySubSets() {
        HashSet set = new HashSet();
        source.forEachItem(new ItemKeyCollector(this, set));
        // Walks backwards so remove(i) never shifts a subset still to be visited; each entry must
        // be a PathListMediaSet. Kept paths stay in their original order.
        for (int i = subSets.size() - 1; i >= 0; i--) {
            ArrayList oldSet = ((PathListMediaSet) subSets.get(i)).getPaths();
            ArrayList newSet = new ArrayList();
            int j = 0;
            for (int k = oldSet.size(); j < k; j++) {
                MediaPath path = (MediaPath) oldSet.get(j);
                if (set.contains(path)) {
                    newSet.add(path);
                }
            }

            ((PathListMediaSet) subSets.get(i)).setPaths(newSet);
            if (newSet.isEmpty()) {
                subSets.remove(i);
            }
        }

    }

    @Override
    public MediaSet getSubSet(int i) {
        return (MediaSet) subSets.get(i);
    }

    @Override
    public String getTitle() {
        return source.getTitle();
    }

    @Override
    public long getVersion() {
        // Only the version numbers are compared, so a source that never advances leaves this set
        // at its initial version.
        if (source.getVersion() > dataVersion) {
            if (initialized) {
                pruneEmptySubSets();
            } else {
                initialized = true;
            }
            dataVersion = nextVersionNumber();
        }
        return dataVersion;
    }

    @Override
    public int getSubSetCount() {
        return subSets.size();
    }

    @Override
    public void reload() {
        invalidate();
    }
}
