package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.data.MediaSet;

/**
 * Gives a grid the set whose sub-sets are its sections (GridMeasurer reads their item counts).
 */
public interface DataProvider {

    public MediaSet getRootSet();
}
