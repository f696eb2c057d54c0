package com.dalrifen.babyshow.data;

/**
 * Told that a media set it listens to has changed (MediaSet.addContentListener).
 */
public interface Reloadable {
    void reload();
}
