/*
 * Tracks layers in a map under keys it assigns itself, which are separate from each item's own id,
 * plus a list of keys giving the stacking order from bottom to top. addItem only stores an item.
 * It joins the order, and so count, idAt and hitTest, once bringToFront is called for its key.
 * removeItem takes a key out of the order but leaves the item in the map, where getItem still
 * finds it.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LayerManager {
    private HashMap items;
    private ArrayList order;
    private long nextId;

    public LayerManager() {
        items = new HashMap();
        order = new ArrayList();
        nextId = 0;
    }

    public int count() {
        return order.size();
    }

    /**
     * Two passes run from the top layer down: first exact regions, then bounds, so a region hit on
     * a lower layer wins over a bounds-only hit above it. Edges count as inside, and a miss
     * returns -1.
     */
    public long hitTest(float x, float y) {
        for (int i=order.size()-1; i>=0; i--) {
            LayerItem h;
            h = (LayerItem)items.get((Long)order.get(i));
            Iterator iter = (Iterator)((h.getRegions().iterator()));
            while (iter.hasNext()) {
                RectF r = (RectF)iter.next();
                if (x>=r.left && x<=r.right &&
                        y>=r.top && y<=r.bottom) {
                    return ((Long)order.get(i)).longValue();
                }
            }
        }
        for (int i=order.size()-1; i>=0; i--) {
            LayerItem h;
            h = (LayerItem)items.get((Long)order.get(i));
            RectF r = h.getBounds();
            if (x>=r.left && x<=r.right &&
                    y>=r.top && y<=r.bottom) {
                return ((Long)order.get(i)).longValue();
            }
        }
        return -1;
    }

    public long idAt(int index) {
        if (index<0 || index>=order.size()) {
            return -1;
        }

        Long key = (Long)order.get(index);
        return key.longValue();
    }

    public long addItem(String label, long id, ArrayList regions, RectF bounds) {
        long importId;
        LayerItem item=new LayerItem(this, label, id, regions, bounds);
        Iterator iter=items.keySet().iterator();
        importId=-1;
        while (iter.hasNext()) {
            long key = ((Long)iter.next()).longValue();
            LayerItem h=(LayerItem)items.get(Long.valueOf(key));
            // An item with the same id and label replaces the old one under its key; two null
            // labels count as equal. Example: adding (a,5) gives key 0, (b,5) gives 1, and (a,5)
            // again returns 0 while nextId stays 2.
            if ( item.id==h.id && (item.label==null ? h.label==null : item.label.equals(h.label))) {
                items.remove(Long.valueOf(key));
                importId=key;
                break;
            }
        }
        if (importId<0) {
            Long key=Long.valueOf(nextId);
            importId=key.longValue();
            nextId+=1;
        }
        items.put(Long.valueOf(importId), item);
        return importId;
    }

    public LayerItem getItem(long id) {
        return (LayerItem)items.get(Long.valueOf(id));
    }

    public void updateItem(long id, ArrayList regions, RectF bounds) {
        if (id<0) {
            return;
        }
        LayerItem h=(LayerItem)items.get(Long.valueOf(id));
        if (h!=null) {
            h.updateRegions(regions, bounds);
        }
    }

    public int indexOf(long id) {
        return order.indexOf(Long.valueOf(id));
    }
    public int bringToFront(long id) {
        if (id<0) {
            return -1;
        }
        // Removing first avoids duplicates, and appending makes the key topmost, so the result is
        // count()-1.
        order.remove(Long.valueOf(id));
        order.add(Long.valueOf(id));
        return order.indexOf(Long.valueOf(id));
    }

    public int removeItem(long id) {
        if (id<0) {
            return -1;
        }
        int index=order.indexOf(Long.valueOf(id));
        order.remove(Long.valueOf(id));
        return index;
    }
}
