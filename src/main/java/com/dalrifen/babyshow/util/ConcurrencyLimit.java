/*
 * Holds one integer limit, set at construction and publicly writable.
 */
package com.dalrifen.babyshow.util;

class ConcurrencyLimit {
    public int limit;

    public ConcurrencyLimit(int limit) {
        this.limit = limit;
    }
}
