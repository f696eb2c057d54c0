package com.dalrifen.babyshow.data;

import com.dalrifen.babyshow.util.WeakValueCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Name of a media set or item, such as "/local/time/2016-05-01/image-12". Each name has one
 * MediaPath object while anything holds it, so paths compare by identity, and a path remembers
 * (weakly) the set or item built for it. A segment in braces, such as "{/a/1,/a/2,}", is one
 * segment even though it holds slashes.
 */
public class MediaPath {

    private static final Object lock = new Object();
    private static final MediaPath root = new MediaPath(null, "");

    private final MediaPath parent;
    private final String segment;
    private WeakValueCache children;
    private WeakReference object;

    private MediaPath(MediaPath parent, String segment) {
        this.parent = parent;
        this.segment = segment;
    }

    public static MediaPath fromString(String s) {
        MediaPath path = root;
        for (String segment : split(s)) {
            path = path.getChild(segment);
        }
        return path;
    }

    /** Drops every path and so every binding; the paths held elsewhere stand apart from then on. */
    static void clearAll() {
        synchronized (lock) {
            root.children = null;
        }
    }

    public MediaPath getChild(String segment) {
        synchronized (lock) {
            if (children == null) {
                children = new WeakValueCache();
            } else {
                MediaPath child = (MediaPath) children.get(segment);
                if (child != null) {
                    return child;
                }
            }
            MediaPath child = new MediaPath(this, segment);
            children.put(segment, child);
            return child;
        }
    }

    public MediaPath getParent() {
        return parent;
    }

    /** The last segment, e.g. "image-12". */
    public String getSuffix() {
        return segment;
    }

    public Object getObject() {
        synchronized (lock) {
            return object == null ? null : object.get();
        }
    }

    void setObject(Object o) {
        synchronized (lock) {
            object = new WeakReference(o);
        }
    }

    /** Forgets the set or item bound to this path, so the next lookup builds it afresh. */
    public void release() {
        synchronized (lock) {
            object = null;
        }
    }

    /** The segments from the top, e.g. {"local", "time", "2016-05-01"}. */
    public String[] split() {
        int n = 0;
        for (MediaPath p = this; p != root; p = p.parent) {
            n++;
        }
        String[] segments = new String[n];
        for (MediaPath p = this; p != root; p = p.parent) {
            segments[--n] = p.segment;
        }
        return segments;
    }

    /** Splits at the slashes that are outside braces; empty segments are dropped. */
    static String[] split(String s) {
        ArrayList<String> segments = new ArrayList<String>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= s.length(); i++) {
            char c = i < s.length() ? s.charAt(i) : '/';
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == '/' && depth == 0) {
                if (i > start) {
                    segments.add(s.substring(start, i));
                }
                start = i + 1;
            }
        }
        return segments.toArray(new String[segments.size()]);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String segment : split()) {
            sb.append('/').append(segment);
        }
        return sb.toString();
    }
}
