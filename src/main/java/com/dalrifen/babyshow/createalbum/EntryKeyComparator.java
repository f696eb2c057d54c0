/*
 * Orders map entries by their String keys parsed as integers, so "2" sorts before "10" rather than
 * after it. Each key must be a decimal integer string, or parsing throws.
 */
package com.dalrifen.babyshow.createalbum;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator
  implements Comparator
{
  EntryKeyComparator(SelectPage selectPage)
  {
      page = selectPage;
  }

  public int compareByKey(Map.Entry mEntry1, Map.Entry mEntry2) {
      return Integer.valueOf((String)mEntry1.getKey()).intValue() - Integer.valueOf((String)mEntry2.getKey()).intValue();
  }

      @Override
      public int compare(Object obj1, Object obj2)
      {
          return compareByKey((Map.Entry)obj1, (Map.Entry)obj2);
      }
  final SelectPage page;
}
