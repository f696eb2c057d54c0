package com.dalrifen.babyshow.ui;

/**
 * Where an item is drawn: x, y and z, rotation in degrees about z, and alpha from 0 to 1.
 */
public class Transform {
    public float x;
    public float y;
    public float z;
    public float rotation;
    public float alpha;

    public void set(Transform other) {
        set(other.x, other.y, other.z, other.rotation, other.alpha);
    }

    public void set(float x, float y, float z, float rotation, float alpha) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rotation = rotation;
        this.alpha = alpha;
    }

    /**
     * Moves from source towards target by progress (0 to 1) into out; the rotation turns the short
     * way round, so 350 to 10 degrees passes through 0.
     */
    public static void interpolate(Transform source, Transform target, Transform out, float progress) {
        if (progress >= 1f) {
            out.set(target);
            return;
        }
        float turn = target.rotation - source.rotation;
        if (turn < 0) turn += 360f;
        if (turn > 180) turn -= 360f;
        float rotation = source.rotation + turn * progress;
        if (rotation < 0) rotation += 360f;
        out.set(source.x + (target.x - source.x) * progress,
                source.y + (target.y - source.y) * progress,
                source.z + (target.z - source.z) * progress,
                rotation,
                source.alpha + (target.alpha - source.alpha) * progress);
    }
}
