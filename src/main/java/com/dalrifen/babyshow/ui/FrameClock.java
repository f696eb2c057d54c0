package com.dalrifen.babyshow.ui;

/**
 * Per-frame budget of texture uploads. GLRootView starts each frame here; textures left over once
 * the budget is spent make isAnimating() true, so another frame follows to upload them.
 */
public class FrameClock {
    private static final int UPLOAD_LIMIT = 100;
    private static int uploads = 0;

    public static void startFrame() {
        uploads = 0;
    }

    /**
     * True when one more texture may be uploaded in this frame.
     */
    static boolean reserveUpload() {
        return uploads++ < UPLOAD_LIMIT;
    }

    public static boolean isAnimating() {
        return uploads > UPLOAD_LIMIT;
    }
}
