/*
 * Tracks chosen media paths, either as an explicit set or, while selecting is true, as exclusions
 * from every entry of the data source. With multiSelect, the entries are the source's subsets;
 * otherwise they are its media items. activate and deactivate bracket a selection session and
 * report mode changes to the listener. beginSelection starts the inverted mode with nothing
 * excluded, so every entry counts as checked.
 */
package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.app.ContextProvider;
import com.dalrifen.babyshow.data.DataManager;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.data.MediaSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SelectionManager
{

    public SelectionManager(ContextProvider contextprovider, boolean multiSelect)
    {
        autoExit = true;
        settings = contextprovider.getDataManager();
        selected = new HashSet();
        this.multiSelect = multiSelect;
        // -1 marks the source size as not yet counted; getSelectedCount fills it in when first
        // needed.
        totalCount = -1;
    }

    public void beginSelection()
    {
        selecting = true;
        selected.clear();
        activate();
        if(listener != null)
            listener.onSelectionModeChanged(3);
    }

    public void setDataSource(MediaSet mediaset)
    {
        items = mediaset;
        // A new source discards the cached count.
        totalCount = -1;
    }

    public void setSelectionListener(SelectionListener selectionlistener)
    {
        listener = selectionlistener;
    }

    public void setAutoExit(boolean flag)
    {
        autoExit = flag;
    }

    public boolean isItemChecked(MediaPath path)
    {
        // XOR inverts membership while selecting: a path in the set is then unchecked, and a path
        // absent from it is checked.
        return selecting ^ selected.contains(path);
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean isLastSelected(MediaPath path)
    {
        // Compares by identity, not by equals.
        return path != null && path == lastSelected;
    }

    public void activate()
    {
        if(!active)
        {
            active = true;
            if(listener != null)
                listener.onSelectionModeChanged(1);
        }
    }

    public void deactivate()
    {
        if(active)
        {
            active = false;
            selecting = false;
            selected.clear();
            if(listener != null)
                listener.onSelectionModeChanged(2);
        }
    }

    public int getSelectedCount()
    {
        int i = selected.size();
        if(selecting)
        {
            // Counted once per source, as subsets with multiSelect and media items otherwise; a
            // data source must be set first.
            if(totalCount < 0)
                totalCount = multiSelect ? items.getSubSetCount() : items.getMediaItemCount();
            // For example, 20 items with 3 excluded gives 17.
            i = totalCount - i;
        }
        return i;
    }

    /**
     * The selected paths. While selecting, every source item except the exclusions; with
     * multiSelect the entries are sets, replaced by their items when expandSet is true.
     */
    public ArrayList getSelected(boolean expandSet)
    {
        ArrayList result = new ArrayList();
        if(selecting)
        {
            if(multiSelect)
            {
                for(int i = 0, n = items.getSubSetCount(); i < n; i++)
                {
                    MediaSet set = items.getSubSet(i);
                    if(!selected.contains(set.getPath()))
                        addSelected(result, set, expandSet);
                }
            } else
            {
                // Loads every item of the source to list those that are not excluded.
                for(Object item : items.loadItems(0, items.getMediaItemCount()))
                {
                    MediaPath path = ((MediaItem) item).getPath();
                    if(!selected.contains(path))
                        result.add(path);
                }
            }
        } else
        {
            for(Object path : selected)
            {
                // In explicit mode, multiSelect paths name sets, which are looked up through the
                // DataManager.
                if(multiSelect)
                    addSelected(result, settings.getMediaSet((MediaPath) path), expandSet);
                else
                    result.add(path);
            }
        }
        return result;
    }

    private static void addSelected(ArrayList result, MediaSet set, boolean expandSet)
    {
        if(!expandSet)
        {
            result.add(set.getPath());
            return;
        }
        // Expansion replaces the set with the paths of all its items.
        for(Object item : set.loadItems(0, set.getMediaItemCount()))
            result.add(((MediaItem) item).getPath());
    }

    protected DataManager settings;
    protected MediaSet items;
    protected boolean active;
    protected boolean selecting;
    /**
     * Holds the chosen paths, or the excluded paths while selecting.
     */
    protected Set selected;
    protected boolean multiSelect;
    protected boolean autoExit;
    protected MediaPath lastSelected;
    protected int totalCount;
    protected SelectionListener listener;
}
