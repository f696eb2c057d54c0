/*
 * Extends SelectionManager with a caption-to-path map kept beside the selected set. toggleItem
 * adds or removes both entries together, and beginSelection and deactivate clear the map together
 * with the set. findKey searches the map in reverse by comparing path strings.
 */
package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.app.ContextProvider;
import com.dalrifen.babyshow.data.MediaPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class KeyedSelectionManager extends SelectionManager {

    public KeyedSelectionManager(ContextProvider contextprovider,
            boolean multiSelect) {
        super(contextprovider, multiSelect);
        keyToItem = new HashMap();
    }

    @Override
    public void beginSelection() {
        selecting = true;
        selected.clear();
        keyToItem.clear();
        activate();
        if (listener != null)
            listener.onSelectionModeChanged(3);
    }

    public void toggleItem(String caption, MediaPath path) {
        if (selected.contains(path)) {
            selected.remove(path);
            // Removal is keyed by caption, so it must be the same caption that was passed when the
            // path was added.
            keyToItem.remove(caption);
        } else {
            activate();
            selected.add(path);
            keyToItem.put(caption, path);
        }
        if (listener != null)
            listener.onItemSelectionChanged(path, isItemChecked(path));
        // While selecting, the count is inverted, so this exit also fires once every item has been
        // excluded.
        if (getSelectedCount() == 0 && autoExit)
            deactivate();
    }

    public String findKey(MediaPath path) {

        for (Map.Entry entry : (Set<Map.Entry>) getKeyMap().entrySet()) {
            // Compares string forms rather than using equals and scans every entry; returns null
            // when nothing matches.
            if (((MediaPath) entry.getValue()).toString().equals(path.toString())) {
                return (String) entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void deactivate() {
        if (active) {
            active = false;
            selecting = false;
            selected.clear();
            keyToItem.clear();
            if (listener != null)
                listener.onSelectionModeChanged(2);
        }
    }

    public HashMap getKeyMap() {
        return keyToItem;
    }

    @SuppressWarnings("unchecked")
    private HashMap keyToItem;
}
