/*
 * Unchecked exception that carries no message or cause, only its type.
 */
package com.dalrifen.babyshow.db.exception;

public class DataException extends RuntimeException {
}
