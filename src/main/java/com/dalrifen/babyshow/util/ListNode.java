/*
 * A node in a circular doubly linked list. A new node points to itself, and NodeList uses one node
 * as a sentinel for its ring.
 */
package com.dalrifen.babyshow.util;

public class ListNode {
    public ListNode next = this;
    public ListNode prev = this;

    public static NodeList newList() {
        return new NodeList();
    }

    public void unlink() {
        // A node still linked only to itself belongs to no list, so unlinking it throws.
        if (next == this) {
            throw new IllegalStateException();
        }
        prev.next = next;
        next.prev = prev;
        // Links are nulled so the detached node holds no references into the list.
        next = prev = null;
    }

    /**
     * Splices node between this node and its old next. node should not already be in a list.
     */
    public void insertAfter(ListNode node) {
        node.next = next;
        next.prev = node;
        node.prev = this;
        next = node;
    }
}
