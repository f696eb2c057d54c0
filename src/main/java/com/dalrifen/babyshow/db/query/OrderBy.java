/*
 * One sort key of a Query: a getter resolved from a property name plus a direction flag, compared
 * by value so equal sort lists make equal queries.
 */
package com.dalrifen.babyshow.db.query;

import java.lang.reflect.Method;

public class OrderBy {
	public Method getter;
	public boolean ascending;

	public OrderBy(Class class1, String s, boolean flag) {
		ascending = flag;
		getter = Query.findGetter(class1, s);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		OrderBy orderby = (OrderBy) obj;
		if (ascending != orderby.ascending) {
			return false;
		}
		if (getter == null) {
			if (orderby.getter != null) {
				return false;
			}
		} else if (!getter.equals(orderby.getter)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int i2 = 0;
		// 1231 and 1237 are the values Boolean.hashCode uses, so an ascending key starts at
		// (1231+31)*31 = 39122 before the getter hash is added.
		int j = ascending ? 1231 : 1237;
		j = (j + 31) * 31;
		if (getter != null)
			i2 = getter.hashCode();
		return j + i2;
	}
}
