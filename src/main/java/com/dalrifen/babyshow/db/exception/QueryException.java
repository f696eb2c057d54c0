/*
 * Unchecked exception that only wraps another throwable as its cause.
 */
package com.dalrifen.babyshow.db.exception;

public class QueryException extends RuntimeException {

	public QueryException(Throwable cause) {
		super(cause);
	}
}
