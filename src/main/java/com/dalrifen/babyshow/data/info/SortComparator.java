package com.dalrifen.babyshow.data.info;

import com.dalrifen.babyshow.db.cache.CacheEntity;
import com.dalrifen.babyshow.db.query.OrderBy;
import com.dalrifen.babyshow.db.exception.QueryException;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;

/**
 * Compares by each order in turn. The first order that differs decides.
 */
class SortComparator implements Comparator {

    final DataQuery owner;
    
	SortComparator(DataQuery owner, List orders) {
        this.owner = owner;
		this.orders = orders;
	}

	public int compareItems(CacheEntity a, CacheEntity b) {
	  try {
		int ret = 0;
		int count = orders.size();
		boolean ascending = true;
		for (int i = -1; ++i < count;) {
		  OrderBy order = (OrderBy) orders.get(i);
		  Method getter = order.getter;
		  ascending = order.ascending;
		  Object left = getter.invoke(a);
		  Object right = getter.invoke(b);
		  // A null property sorts before a non-null one. A non-null left against a null right sorts
		  // after it.
		  if (left == null) {
			if (right == null) {
			  ret = 0;
			} else {
			  ret = -1;  // left lowers
			} 
		  } else {
			// the left may be equal to the right 
			@SuppressWarnings("unchecked")
			Comparable<Object> comparable = (Comparable<Object>) left;
			ret = right == null ? 1 : comparable.compareTo(right);    
		  }
		  if (ret != 0) {
			break; // the first differing order decides.
		  }
		}
		// The direction of the order that decided, or of the last order when all are equal,
		// applies. ascending false negates the result.
		return ascending ? ret : -ret;
	  } catch (Exception e) {
		// Reflection or cast failures abort the sort as QueryException.
		throw new QueryException(e); // fatal error.
	  }  
	}
	
	@Override
	public int compare(Object left, Object right) {
	  return compareItems((CacheEntity) left, (CacheEntity) right);
	}

	private final List orders;

}
