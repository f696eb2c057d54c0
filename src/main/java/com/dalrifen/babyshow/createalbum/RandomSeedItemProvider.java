/*
 * Supplies the grid with a starting transform for each item id. A transform stored in the shared
 * GlLock comes first. Without one, given a center, the item sits at that point with a tilt from
 * -30 to 29. With no center it keeps its previous transform at z 128.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.ItemPositioner;
import com.dalrifen.babyshow.ui.Transform;

import java.util.Random;

class RandomSeedItemProvider implements ItemPositioner {
    final SelectPage page;
    
    RandomSeedItemProvider(SelectPage selectPage, GlLock glLock, final int[] center, Random random) {
        page = selectPage;
        this.itemSet = glLock;
        this.center = center;
        this.random = random;
        this.placeholder = new Transform();
    }

    @Override
    public Transform getPosition(long id, Transform transform) {
        Transform t = this.itemSet.get(Long.valueOf(id));
        if (t == null) {
            if (this.center != null) {
                // seeding with the id keeps each item's tilt stable
                this.random.setSeed(id);
                // Each miss returns the same placeholder object, so a caller must copy it before
                // asking for another id.
                t = this.placeholder;
                // nextInt(60) - 30 spans -30 to 29, and the same id always gets the same tilt
                // because the seed is reset just before the draw.
                t.set(this.center[0], this.center[1], 0.0F, this.random.nextInt(60) - 30, 0.0F);
            } else {
                t = this.placeholder;
                t.set(transform);
                // Without a center, items keep their previous transform at z 128.
                t.z = 128.0F;
            }
        }
        return t;
    }
    
    private final int[] center;
    private final GlLock itemSet;
    private final Random random;
    private Transform placeholder;
}
