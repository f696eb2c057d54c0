/*
 * Unchecked exception that Query.findGetter throws for a blank or unresolvable property name.
 */
package com.dalrifen.babyshow.db.exception;

public class PropertyNameException extends RuntimeException {

	public PropertyNameException() {
		super();
	}

	public PropertyNameException(Throwable cause) {
		super(cause);
	}
}
