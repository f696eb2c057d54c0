/*
 * A final class with no members.
 */
package com.dalrifen.babyshow.app;

public final class Constants {
}
