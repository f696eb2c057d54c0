/*
 * Gives CreatePage item positions. A transform stored in the shared GlLock under the item's key is
 * returned as it is. Otherwise it returns a scratch transform: at the spawn point with an offset
 * derived from the key, or, without a spawn point, a copy of the given transform at z 128.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.ItemPositioner;
import com.dalrifen.babyshow.ui.Transform;

import java.util.Random;

class RandomThumbProvider implements ItemPositioner {
    final CreatePage owner;

    RandomThumbProvider(final CreatePage owner, GlLock lock, int ai[], Random random) {
        this.owner = owner;
        source = lock;
        spawnPoint = ai;
        this.random = random;
        scratch = new Transform();
    }

    private Transform scratch;
    private final GlLock source;
    private final int spawnPoint[];
    private final Random random;

    @Override
    public Transform getPosition(long l, Transform transform) {

        Transform newTransform =null;
        newTransform = source.get(Long.valueOf(l));
        if (null == newTransform) {
            if (null != spawnPoint) {
                // Seeding with the key makes the offset repeatable. The same key always gets
                // nextInt(60) minus 30, a value from -30 to 29.
                random.setSeed(l);
                int j = random.nextInt(60);
                float f = spawnPoint[0];
                float f1 = spawnPoint[1];
                scratch.set(f, f1, 0.0F, j - 30, 0.0F);
            } else {
                scratch.set(transform);
                scratch.z = 128F;
            }

            // One scratch object serves every miss, so a caller must copy it before the next call.
            newTransform = scratch;
        }

        return newTransform;
    }
}
