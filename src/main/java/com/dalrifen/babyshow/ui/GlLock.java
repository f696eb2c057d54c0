package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.app.ActivityHost;

import java.util.HashMap;

/**
 * Item transforms one page leaves for the next, keyed by item id, so items move from where they
 * were. Each page sets the offset of its content; transforms are stored in root coordinates and
 * handed out in the current page's.
 */
public class GlLock {
    private final HashMap<Long, Transform> transforms = new HashMap<Long, Transform>();
    private final Transform result = new Transform();
    private int offsetX;
    private int offsetY;

    public static GlLock getInstance(ActivityHost host) {
        return host.getGlLock();
    }

    /**
     * The returned object is reused by the next call.
     */
    public Transform get(Long id) {
        Transform stored = transforms.get(id);
        if (stored == null)
            return null;
        result.set(stored);
        result.x -= offsetX;
        result.y -= offsetY;
        return result;
    }

    /**
     * Stores a copy, so the caller may reuse its transform.
     */
    public void put(Long id, Transform transform) {
        Transform copy = new Transform();
        copy.set(transform);
        copy.x += offsetX;
        copy.y += offsetY;
        transforms.put(id, copy);
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public void clear() {
        transforms.clear();
    }
}
