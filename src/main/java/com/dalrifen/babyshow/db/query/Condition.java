/*
 * Holds one filter of a Query: a model getter resolved from a property name, an operator string
 * and a comparison value. Value-based equals and hashCode let two queries with the same filters
 * match as the same ResultCache key.
 */
package com.dalrifen.babyshow.db.query;

import java.lang.reflect.Method;

public class Condition {
	public Method getter;
	public String operator;
	public Object value;

	public Condition(Class class1, String s, String s1, Object obj) {
		value = obj;
		operator = s1;
		// Resolving the getter here means an unknown property fails at construction with
		// PropertyNameException.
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
		Condition condition = (Condition) obj;
		if (getter == null) {
			if (condition.getter != null) {
				return false;
			}
		} else if (!getter.equals(condition.getter)) {
			return false;
		}
		if (operator == null) {
			if (condition.operator != null) {
				return false;
			}
		} else if (!operator.equals(condition.operator)) {
			return false;
		}
		if (value == null) {
			if (condition.value != null) {
				return false;
			}
		} else if (!value.equals(condition.value)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int i = 0;
		int j;
		int k;
		if (getter == null) {
			j = 0;
		} else {
			j = getter.hashCode();
		}
		// With every field null this gives (0+31)*31 = 961, then 961*31 = 29791 as the result.
		j = (j + 31) * 31;
		if (operator == null) {
			k = 0;
		} else {
			k = operator.hashCode();
		}
		k = (j + k) * 31;
		if (value != null) {
			i = value.hashCode();
		}
		return k + i;
	}
}
