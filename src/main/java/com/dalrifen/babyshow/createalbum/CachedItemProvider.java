package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.ItemPositioner;
import com.dalrifen.babyshow.ui.Transform;

/**
 * Positions items from transforms stored in the shared GlLock.
 */
class CachedItemProvider implements ItemPositioner {
    final SelectPage page;
    
    CachedItemProvider(SelectPage selectPage, GlLock itemSet) {
        page = selectPage;
        this.itemSet = itemSet;
        this.placeholder = new Transform();
    }

    @Override
    public Transform getPosition(long id, Transform previous) {
        Transform transform = this.itemSet.get(Long.valueOf(id));
        // Missing items reuse one shared placeholder, copied from the previous transform with
        // z 128. Callers must copy it before the next call.
        if (transform == null) {
            transform = this.placeholder;
            transform.set(previous);
            transform.z = 128.0F;
        }
        return transform;
    }

    private final GlLock itemSet;
    private Transform placeholder;
}
