/*
 * Holds one layer's label, a caller-given id, a list of RectF regions and an enclosing bounds
 * rectangle. Both constructors copy every rectangle they receive, so later edits to the caller's
 * objects don't reach the item. The getters hand out the item's own list and rect, so edits made
 * through them do reach it.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.graphics.RectF;

import java.util.ArrayList;

public class LayerItem {
    final LayerManager owner;
    final long id;
    final String label;
    private ArrayList regions;
    private RectF bounds;

    public LayerItem(LayerManager owner, LayerItem src) {
        this.owner=owner;
        this.label= src.label;
        this.id= src.id;

        regions=new ArrayList();
        for (int i=0; i< src.regions.size(); i++) {
            this.regions.add(new RectF((RectF) src.regions.get(i)));
        }
        // The owner comes from the argument, not from src, so a copy can belong to another
        // manager.
        bounds=new RectF(src.bounds);
    }
    public LayerItem(LayerManager owner, String label, long id, ArrayList regions, RectF bounds) {
        this.owner=owner;
        this.label=label;
        this.id=id;

        this.regions=new ArrayList();
        if (regions!=null) {
            for (int i=0; i<regions.size(); i++) {
                this.regions.add(new RectF((RectF)regions.get(i)));
            }
        }
        if (bounds==null) {
            this.bounds=new RectF();
        } else {
            this.bounds=new RectF(bounds);
        }
    }

    public LayerItem copy() {
        return new LayerItem(owner, this);
    }

    /**
     * Regions are copied in, but bounds is written field by field into the existing rect, so a
     * rect obtained earlier from getBounds sees the change. bounds must not be null here.
     */
    public void updateRegions(ArrayList regions, RectF bounds) {
        this.regions.clear();
        if (regions!=null) {
            for (int i=0; i<regions.size(); i++) {
                this.regions.add(new RectF((RectF)regions.get(i)));
            }
        }
        this.bounds.left=bounds.left;
        this.bounds.top=bounds.top;
        this.bounds.right=bounds.right;
        this.bounds.bottom=bounds.bottom;
    }

    public String getLabel() {
        return label;
    }

    public long getId() {
        return id;
    }


    @Override
    public Object clone(){
        return copy();
    }

    public ArrayList getRegions() {
        return regions;
    }

    public RectF getBounds() {
        return bounds;
    }
}
