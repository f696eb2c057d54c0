/*
 * Finds an item's position in the shared GlLock by its key. When nothing is stored, it returns the
 * given transform copied into a scratch object at z 128.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.ItemPositioner;
import com.dalrifen.babyshow.ui.Transform;

class SingleThumbProvider implements ItemPositioner {
    final CreatePage owner;

    SingleThumbProvider(final CreatePage owner, GlLock lock) {
        this.owner = owner;
        source = lock;
        scratch = new Transform();
    }

    private Transform scratch;
    private final GlLock source;

    @Override
    public Transform getPosition(long l, Transform transform) {
        Transform newTransform = null;
        newTransform = source.get(Long.valueOf(l));
        if (null == newTransform) {
            // The scratch object is reused, so each fallback result is overwritten by the next
            // miss.
            scratch.set(transform);
            scratch.z = 128F;
            newTransform = scratch;
        }
        return newTransform;
    }
}
