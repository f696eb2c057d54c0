package com.dalrifen.babyshow.ui;

/**
 * Grid geometry: a fixed slot size, or -1 to fit rowCount columns with slotGap between them.
 */
public class LayoutConfig {
    public int slotWidth = -1;
    public int slotHeight = -1;
    public int rowCount;
    public int slotGap;
}
