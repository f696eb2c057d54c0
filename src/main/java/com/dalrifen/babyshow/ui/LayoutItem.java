/*
 * Puts an animated grid item into a node list, together with its current bounds and its target
 * bounds.
 */
package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.util.ListNode;

class LayoutItem extends ListNode {

    public Transform bounds;
    public Transform targetBounds;
    public AnimationTarget item;

    public LayoutItem(AnimationTarget item, Transform bounds, Transform targetBounds) {
        this.item = item;
        this.bounds = bounds;
        this.targetBounds = targetBounds;
    }
}
