/*
 * A circular doubly linked list built around a fixed sentinel ListNode. The accessors return null
 * instead of the sentinel, so callers see plain ends.
 */
package com.dalrifen.babyshow.util;

public class NodeList {
    private ListNode sentinel = new ListNode();

    public ListNode getFirst() {
        // An empty list's sentinel points to itself, so both getFirst and getLast return null.
        return sentinel.next == sentinel ? null : sentinel.next;
    }

    public void addLast(ListNode node) {
        // Inserting after the sentinel's prev appends before the sentinel, which makes node the
        // new last element.
        sentinel.prev.insertAfter(node);
    }

    public ListNode getLast() {
        return sentinel.prev == sentinel ? null : sentinel.prev;
    }

    /**
     * Returns null past the last node, so a walk from getFirst ends cleanly.
     */
    public ListNode getNext(ListNode node) {
        return node.next == sentinel ? null : node.next;
    }

    public ListNode getPrevious(ListNode node) {
        return node.prev == sentinel ? null : node.prev;
    }
}
