/*
 * Runs a query over an in-memory list of CacheEntity objects. Builder calls record conditions,
 * orders and a range in a Query, and getResult applies them in the order filter, sort, range.
 * Items come from the constructor or, when there are none, from the ListFetcher given the
 * template; the template's key becomes the query's ownerId. When useCache is on and the query is
 * not empty, results are read from and stored in the per-class ResultCache keyed by the query.
 */
package com.dalrifen.babyshow.data.info;

import android.text.TextUtils;

import com.dalrifen.babyshow.db.cache.CacheEntity;
import com.dalrifen.babyshow.db.query.CacheManager;
import com.dalrifen.babyshow.db.query.Condition;
import com.dalrifen.babyshow.db.query.ListFetcher;
import com.dalrifen.babyshow.db.query.Query;
import com.dalrifen.babyshow.db.query.ResultCache;
import com.dalrifen.babyshow.db.exception.DataException;
import com.dalrifen.babyshow.db.exception.MultipleWhereException;
import com.dalrifen.babyshow.db.exception.PropertyNameException;
import com.dalrifen.babyshow.db.exception.SyntaxException;
import com.dalrifen.babyshow.storage.db.RequestBuilder;
import com.dalrifen.babyshow.util.AppLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DataQuery implements RequestBuilder {
	
	public DataQuery(Class type, CacheEntity template, ListFetcher loader) {
		configure(type, false, new Query(type), template);
		this.loader = loader;
	}
	
	public DataQuery(List items, Class type, CacheEntity template) {
		configure(type, false, new Query(type), template);
		setItems(items);
	}
	
	public DataQuery(List items, Class type, boolean locked, Query query, CacheEntity template, ListFetcher loader) {
		configure(type, locked, query.copy(), template);
		setItems(items);
		this.loader = loader;
	}
  
	private void configure(Class type, boolean locked, Query q, CacheEntity template) {
		this.type = type;
		this.query = q;
		this.locked = locked;
		if (template != null) {
			q.ownerId = template.getKey();
			this.template = template;
		}
	}

	/**
	 * left is the condition value and right the entity property read through the getter. With the
	 * Query.class marker, a null property or an empty String counts as empty: "!=" passes
	 * non-empty values and any other operator passes empty ones.
	 */
	private boolean matches(CacheEntity i, Condition cond) throws IllegalAccessException, InvocationTargetException {
	  Object left = cond.value;
	  Object right = cond.getter.invoke(i);
	  String operator = cond.operator;
	  // Query.class as value means an empty check.
	  if (left == Query.class) {
		boolean isNull = right == null ? true : (cond.getter.getReturnType() == String.class ? TextUtils.isEmpty((String) right) : false);
		if ("!=".equals(operator)) {
		  return isNull == false;
		} else {
		  return isNull == true;
		}
	  } else {
		// For nulls, both null gives 0, a null value against a set property gives 1, and a set
		// property against a null value gives -1. Otherwise left is converted to the property's
		// class before right.compareTo(left), so a Long property 5 against value Integer 3
		// compares 5 with 3L, ret > 0, and ">=" passes.
		int ret = -1;
		if (left == null) {
		  if (right == null) {
			ret = 0;
		  } else {
			ret = 1;//greater than
		  }
		} else if (right == null) {
		  ret = -1;
		} else {
		  if (right.getClass() != left.getClass()) {
			if (right instanceof Short) {
			  left = Short.valueOf(left.toString());
			} else if (right instanceof Byte) {
			  left = Byte.valueOf(left.toString());
			} else if (right instanceof Boolean && left instanceof Integer){ 
			  Integer temp = (Integer) left;
			  left = temp == 0 ? Boolean.FALSE : Boolean.TRUE;
			} else if (right instanceof Long) {
			  left = Long.valueOf(left.toString());
			} else if (right instanceof Double) {
			  left = Double.valueOf(left.toString());
			} else if (right instanceof Float) {
			  left = Float.valueOf(left.toString());
			} else if (right instanceof Integer) {
			  // do nothing, passed the type test.  
			} else if (right instanceof String) {
			  left = left.toString();
			} else {
			  throw new DataException(); // type error.
			}
		  }
		  @SuppressWarnings("unchecked")
		  Comparable<Object> comparable = (Comparable<Object>) right;
		  ret = comparable.compareTo(left);   
		}
		// ret 0 passes operators holding "=" except "!=". ret > 0 passes those holding ">" and
		// "!=", and ret < 0 passes those holding "<" and "!=". So "=" with value 0 against
		// property 0 is true.
		if (ret == 0) {
		  return operator.indexOf("=") != -1 && !operator.equals("!=");
		} else if (ret > 0) {
		  return operator.indexOf(">") != -1 || operator.equals("!=");
		} else {
		  return operator.indexOf("<") != -1 || operator.equals("!=");
		} 
	  }
	}
	/**
	 * Copies into a fresh ArrayList so filtering and range trimming never change the caller's
	 * list.
	 */
	private void setItems(List items) {
	  if (items != null) {
		this.items = new ArrayList();
		this.items.addAll(items);
	  }
	}
	
	private DataQuery applyFilters() {
	  List currentConditions = query.conditions;
	  List currentItems = items;
	  // quick return.
	  if (currentConditions == null || currentItems == null || currentItems.isEmpty() || currentConditions.isEmpty()) {
		return this;
	  } else {
		// logicOperator 2 means AND and 1 means OR. With neither, more than one condition throws
		// MultipleWhereException before any item is tested.
		boolean and = query.logicOperator == 2;
		boolean or = query.logicOperator == 1;
		if ((currentConditions != null && currentConditions.size() > 1) && (!and && !or)) throw new MultipleWhereException();
		try {
		  List itemList = new ArrayList();
		  for (Object object : currentItems) {
			CacheEntity i = (CacheEntity) object;
			boolean pass = true;
			Iterator conds = currentConditions.iterator();
			// Under OR, the first matching condition accepts the item and a miss moves on, so an
			// item matching none ends with pass false. Under AND, the first miss rejects the item.
			// With a single condition, its result decides.
			while (conds.hasNext()) {
			  if (matches(i, (Condition) conds.next())) {
				if (and) {  // go on
				  
				} else {
				  pass = true;
				  break;
				}
			  } else if (and) {
				pass = false;
				break;
			  } else if (or) {
				pass = false;
				// go on to match next condition.
			  } else {
				pass = false;
				break; // only one condition.
			  }
			}
			if (true == pass) {
			  itemList.add(i);
			}
		  }
		  items = itemList;
		} catch (Exception e) {
		  throw new PropertyNameException(e);
		}
		return this;
	  }
	}
	
	private DataQuery applySort() {
	  List orders = query.orders;
	  List currentItems = items;
	  // quick return.
	  if (orders == null || currentItems == null || currentItems.size() < 2 || orders.isEmpty()) {
		return this;
	  } else {
		Collections.sort(currentItems, new SortComparator(this, orders));
		return this;
	  }
	}

	private DataQuery applyRange() {
	  List currentItems = items;
	  // quick return.
	  if (currentItems == null || currentItems.isEmpty()) {
		return this;
	  } else {
		int offset = query.offset;
		int limit = query.limit;
		if (offset == -1 || limit == -1) {
		  return this;
		} else {
		  int count = currentItems.size();
		  if (offset == 0 && limit >= count) {
			return this;
		  } else if (offset == 0 && limit > count / 2) {
			if (currentItems instanceof ArrayList) {
			  ArrayList rawList = (ArrayList) currentItems;
			  for (int rm = count - 1; rm >= limit; rm--) {
				rawList.remove(rm);  // remove from right.
			  }
			  return this;
			} else if (currentItems instanceof LinkedList) {
			  LinkedList rawList = (LinkedList) currentItems;
			  for (int rm = count - limit; rm > 0; rm--) {
				rawList.removeLast();  // remove from right.
			  }
			  return this;
			}
		  }
		  // Copies indices from offset up to min(offset + limit, count). So offset 4, limit 3 and
		  // count 5 keep only index 4, and an offset at or past count gives an empty list.
		  List rangeList = new ArrayList();
		  for (int i = offset, cap = Math.min(offset + limit, count); i < cap; i++) {
			rangeList.add((CacheEntity) currentItems.get(i));
		  }
		  items = rangeList;
		  return this;
		}
	  }
	}
	  
	@Override
	public RequestBuilder withRange(int offset, int limit) {
	  query.offset = offset;
	  query.limit = limit;
	  return this;
	}

	@Override
	public RequestBuilder withFilter(String target) {
	  // The property must be non-null and, for Strings, non-empty.
	  query.addCondition(target, "!=", Query.class);
	  return this;
	}

	@Override
	public RequestBuilder withCondition(String target, String operator, Object value) {
	  query.addCondition(target, operator, value);
	  return this;
	}
	
	@Override
	public RequestBuilder withItems(List items) {
	  return new DataQuery(items, this.type, this.template);
	}
	
	@Override
	public RequestBuilder withRemoteOnly(boolean more) {
	  this.useCache = more;
	  return this;
	}
	
	@Override
	public List getResult() {
		List result = null;
		if ((items != null && !items.isEmpty()) || loader != null) {
			StringBuffer text = new StringBuffer();
			text.append("openCache: ").append(true).append(" cache: ").append(useCache).append(" ");
			ResultCache cache = null;
			// A non-empty cache hit returns the cached list itself, skipping the loader and all
			// filters.
			if (useCache && !query.isEmpty()) {
				cache = CacheManager.forClass(type);
				List cacheList = cache.get(query);
				if (cacheList != null && !cacheList.isEmpty()) {
					String json = cacheList.toString();
					text.append("get in cache: ").append(cacheList.size()).append(" ").append(cache.toString()).append(" ").append(query.toString()).append(" --> ").append(json.substring(0, Math.min(350, json.length())));
					AppLog.logDebug("DataQuery", text.toString());
					return cacheList;
				} 
			}
			// The loader runs only when no items were supplied, and it gets the template. A null
			// or empty fetch leaves an empty list.
			if (items == null || items.isEmpty()) {
				if (loader != null) {
					items = new ArrayList();
					List list = loader.fetch(template);
					if (list != null && !list.isEmpty()) {
						items.addAll(list);
					}
				}
			}
			// Filtering comes before the range, so offset and limit count only matching, sorted
			// items.
			this.applyFilters().applySort().applyRange();
			if (useCache && !query.isEmpty()) {
				if (items != null && !items.isEmpty()) {
					String json = items.toString();
					text.append("put in cache: ").append(items.size()).append(" ").append(cache.toString()).append(" ").append(query.toString()).append(" --> ").append(json.substring(0, Math.min(350, json.length())));
					AppLog.logDebug("DataQuery", text.toString());
					cache.put(query, items);
				}
			} else {
				text.append("no cache: ").append(items.size()).append(" ").append(query.toString());
				AppLog.logDebug("DataQuery", text.toString());
			}
			// Returns a copy, while items keeps the filtered and ranged state, so a second call
			// filters that state again.
			result = new ArrayList(items);
		} else {// empty
			result = Collections.EMPTY_LIST;
		}
		return result;
	}
	
	@Override
	public RequestBuilder reverse() {
	  // Switches filtering to AND mode. On a locked builder not already in AND mode, this throws
	  // SyntaxException.
	  if (query.logicOperator != 2) {
		if (locked) {
		  throw new SyntaxException();
		}
		query.logicOperator = 2;
	  }
	  return this;
	}

	@Override
	public RequestBuilder orderBy(String field) {
	  // Adds a condition, not an order: the property must be null or an empty String.
	  query.addCondition(field, "=", Query.class); // the field must be null or empty.
	  return this;
	}

	@Override
	public RequestBuilder execute() {
	  // Returns a separate builder with a copied item list and a copied query, so conditions added
	  // to it stay off this one.
	  return new DataQuery(items, this.type, this.locked, this.query, this.template, this.loader);
	}

	@Override
	public RequestBuilder groupBy(String target) {
	  query.addOrder(target, true);
	  return this;
	}
	  
	@Override
	public RequestBuilder sortBy(String target) {
	  query.addOrder(target, false);
	  return this;
	}

	@SuppressWarnings("rawtypes")
	List items;

	boolean useCache = false;

	boolean locked;
	
	Class type;
	
	Query query;
	
	CacheEntity template;
	
	ListFetcher loader;
	
}
