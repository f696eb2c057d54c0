/*
 * Unchecked exception whose fixed message asks for or versus and when several where clauses are
 * given.
 */
package com.dalrifen.babyshow.db.exception;

public class MultipleWhereException extends RuntimeException {

	public MultipleWhereException() {
		super("由于where语句多于1条，因此需要指定使用or还是and来处理");
	}
}
