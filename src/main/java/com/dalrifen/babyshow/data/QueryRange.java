/*
 * Result of computeRange: bucket index, SQL offset and limit, and position within the block.
 */
package com.dalrifen.babyshow.data;

class QueryRange {

    int index;
    int offset;
    int limit;
    int innerOffset;

    QueryRange() {
    }
}
