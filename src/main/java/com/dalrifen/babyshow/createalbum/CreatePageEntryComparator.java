/*
 * Orders map entries whose keys are decimal strings by their numeric value, so key "2" comes
 * before "10", which a text comparison would reverse.
 */
package com.dalrifen.babyshow.createalbum;

import java.util.Comparator;
import java.util.Map;

class CreatePageEntryComparator implements Comparator {
    final CreatePage owner;

    CreatePageEntryComparator(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareEntries((Map.Entry) o, (Map.Entry) o2);
    }

    public int compareEntries(Map.Entry entry, Map.Entry entry2) {
        // Both keys must parse as int, or NumberFormatException is thrown. Example: keys "3" and
        // "12" give 3 - 12 = -9, so "3" sorts first.
        return Integer.valueOf((String) entry.getKey()).intValue() - Integer.valueOf((String) entry2.getKey()).intValue();
    }
}
