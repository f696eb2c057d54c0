/*
 * Grid hit-test result: flat index, section, and the kind of cell hit.
 */
package com.dalrifen.babyshow.ui;

public class HitResult {
    int index;
    int section;
    boolean isSpecial = false;
    boolean isEdge = false;
    boolean isTopBar = false;
}
