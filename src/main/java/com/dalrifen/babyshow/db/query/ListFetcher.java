/*
 * Callback that produces a list of results for a given argument object.
 */
package com.dalrifen.babyshow.db.query;

import java.util.List;

public interface ListFetcher {
	public abstract List fetch(final Object object);
}
