/*
 * Describes a read against one model class: an owner id, filters joined by a logic operator, sort
 * keys and an offset/limit window. addCondition and addOrder resolve getters by reflection through
 * a shared method cache. Value-based equals and hashCode let a query serve as a HashMap key in
 * ResultCache, and copy gives an independent query to modify. toString renders everything as
 * SQL-like text.
 */
package com.dalrifen.babyshow.db.query;

import com.dalrifen.babyshow.db.exception.PropertyNameException;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Query {
	/**
	 * Shared by all queries; created on first lookup and filled by findGetter.
	 */
	static Map methodCache;
	final static String getterPrefixes[] = new String[] { "get", "is" };
	Class modelClass;
	/**
	 * -1 means unset; toString prints a limit clause only when both offset and limit are set.
	 */
	public int offset;
	public int limit;
	public List conditions;
	public List orders;
	public String ownerId;
	/**
	 * -1 means unset; toString joins conditions with AND for 2, OR for 1, and nothing between them
	 * for any other value.
	 */
	public int logicOperator;

	public Query(Class clazz) {
		this.modelClass = clazz;
		logicOperator = -1;
		offset = -1;
		limit = -1;
	}

	/**
	 * Capitalizes the first letter and tries getX, then isX, as public no-argument methods. For
	 * example, class Photo with "name" tries getName, then isName, and caches the hit under
	 * "Photoname". If neither exists, the last lookup failure becomes the cause of
	 * PropertyNameException.
	 */
	static Method findGetter(Class class1, String s) {
		if (s == null || s.trim().equals("")) {
			throw new PropertyNameException();
		}
		StringBuilder builder = new StringBuilder(String.valueOf(s.substring(0,
				1).toUpperCase(Locale.getDefault())));
		builder.append(s.length() > 1 ? s.substring(1) : "");
		String s1 = builder.toString();
		Exception exception = null;
		String s2 = class1.getSimpleName();
		String as[] = getterPrefixes;
		int i = as.length;
		int j = 0;
		do {
			if (j >= i) {
				break;
			}
			String s3 = as[j];
			builder = new StringBuilder(String.valueOf(s3));
			s3 = builder.append(s1).toString();
			if (methodCache == null) {
				methodCache = new HashMap();
			}
			// cached per simple class name and property name
			builder = new StringBuilder(String.valueOf(s2));
			String s4 = builder.append(s).toString();
			// The key ignores the prefix, so a cached getter is returned on the first pass
			// whichever prefix found it.
			if (methodCache.containsKey(s4)) {
				return (Method) methodCache.get(s4);
			}
			try {
				Method method = class1.getMethod(s3, new Class[0]);
				methodCache.put(s4, method);
				return method;
			} catch (Exception exception1) {
				exception = exception1;
			}
			j++;
		} while (true);
		throw new PropertyNameException(exception);
	}

	/**
	 * The copy gets its own condition and order lists holding the same Condition and OrderBy
	 * objects, so adding to either query leaves the other unchanged.
	 */
	public Query copy() {
		Query query = new Query(modelClass);
		if (conditions != null) {
			query.conditions = new ArrayList();
			query.conditions.addAll(conditions);
		}
		if (orders != null) {
			query.orders = new ArrayList();
			query.orders.addAll(orders);
		}
		query.logicOperator = logicOperator;
		query.ownerId = ownerId;
		query.offset = offset;
		query.limit = limit;
		return query;
	}

	/**
	 * Appends in call order; list equality is ordered, so the same filters added in another order
	 * make an unequal cache key.
	 */
	public void addCondition(String s, String s1, Object obj) {
		if (conditions == null) {
			conditions = new ArrayList();
		}
		conditions.add(new Condition(modelClass, s, s1, obj));
	}

	public void addOrder(String s, boolean flag) {
		if (orders == null) {
			orders = new ArrayList();
		}
		orders.add(new OrderBy(modelClass, s, flag));
	}

	/**
	 * ownerId and logicOperator are ignored, so an owner-only query still counts as empty.
	 */
	public boolean isEmpty() {
		return offset == -1 && limit == -1 && conditions == null
				&& orders == null;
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
		Query query = (Query) obj;
		if (ownerId == null) {
			if (query.ownerId != null) {
				return false;
			}
		} else if (!ownerId.equals(query.ownerId)) {
			return false;
		}
		if (modelClass == null) {
			if (query.modelClass != null) {
				return false;
			}
		} else if (modelClass != query.modelClass) {
			return false;
		}
		if (limit != query.limit) {
			return false;
		}
		if (logicOperator != query.logicOperator) {
			return false;
		}
		if (orders == null) {
			if (query.orders != null) {
				return false;
			}
		} else if (!orders.equals(query.orders)) {
			return false;
		}
		if (offset != query.offset) {
			return false;
		}
		if (conditions == null) {
			if (query.conditions != null) {
				return false;
			}
		} else if (!conditions.equals(query.conditions)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Folds every field compared in equals with the 31 multiplier, so equal queries hash
		// alike.
		int i = 0;
		int j;
		int k;
		int l;
		if (modelClass == null) {
			j = 0;
		} else {
			j = modelClass.hashCode();
		}
		j = (j + 31) * 31 + limit;
		if (ownerId == null) {
			k = 0;
		} else {
			k = ownerId.hashCode();
		}
		k = (j * 31 + k) * 31 + logicOperator;
		if (orders == null) {
			l = 0;
		} else {
			l = orders.hashCode();
		}
		j = (k * 31 + l) * 31 + offset;
		if (conditions != null) {
			i = conditions.hashCode();
		}
		return j * 31 + i;
	}

	@Override
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("select * from ");
		String s = null;
		int i = 0;
		String s1 = modelClass.getSimpleName();
		// Photo and Member rows are filtered by albumLocalId, every other model by userId; a Photo
		// query for owner 7 starts "select * from Photo where albumLocalId=7".
		if (modelClass == com.dalrifen.babyshow.model.Photo.class
				|| modelClass == Member.class) {
			s = "albumLocalId";
		} else {
			s = "userId";
		}
		stringbuffer.append(s1);
		stringbuffer.append(" where ");
		stringbuffer.append(s);
		stringbuffer.append("=").append(ownerId);
		if (conditions != null && !conditions.isEmpty()) {
			stringbuffer.append(" and (");
			int l = conditions.size();
			for (i = 0; i < l; i++) {
				Condition condition = (Condition) conditions.get(i);
				// The column name is the getter name with "get" and "is" removed, then lowercased,
				// so getUserId gives userid.
				stringbuffer
						.append(condition.getter.getName().replace("get", "")
								.replace("is", "")
								.toLowerCase(Locale.getDefault()));
				// A null value, or Query.class as the value, prints " IS NULL" for operator "="
				// and " NOT NULL" for any other operator.
				if (condition.value == null
						|| condition.value == Query.class) {
					stringbuffer.append(
							"=".equals(condition.operator) ? " IS" : " NOT")
							.append(" NULL");
				} else {
					// Operator and value are appended with no quoting or spacing, so ">" and 3 on
					// getAge give "age>3".
					stringbuffer.append(condition.operator).append(
							condition.value);
				}
				if (i != l - 1) {
					if (logicOperator == 2) {
						stringbuffer.append(" AND ");
					} else if (logicOperator == 1) {
						stringbuffer.append(" OR ");
					}
				}
			}

			stringbuffer.append(")");
		}
		if (orders != null && !orders.isEmpty()) {
			OrderBy orderBy;
			StringBuffer stringbuffer1;
			// The update clause runs after each body, so every sort key appends " orderBy ", its
			// column, and " desc" when descending.
			for (Iterator iterator = orders.iterator(); iterator.hasNext(); stringbuffer1
					.append(orderBy.getter.getName().replace("get", "")
							.replace("is", "").toLowerCase(Locale.getDefault()))
					.append(orderBy.ascending ? "" : " desc")) {
				orderBy = (OrderBy) iterator.next();
				stringbuffer1 = stringbuffer.append(" orderBy ");
			}

		}
		// Offset 0 with limit 20 appends " limit 0,20".
		if (offset != -1 && limit != -1) {
			stringbuffer.append(" limit ").append(offset).append(",")
					.append(limit);
		}
		return stringbuffer.toString();
	}

}
