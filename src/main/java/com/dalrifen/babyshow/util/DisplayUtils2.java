/*
 * Static display helpers whose density scaling depends on init() having first read the screen
 * density from the WindowManager. They also fill a 16-float matrix, test a media item's
 * width-to-height ratio and encode strings to bytes.
 */
package com.dalrifen.babyshow.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalrifen.babyshow.data.MediaItem;

import java.util.Arrays;

public class DisplayUtils2 {
    private static Context appContext;

    /**
     * Stays at -1 until init runs, so scaling before then returns negative values.
     */
    static float density = -1.0f;

    public static float scaleByDensity(float pixel) {
        return density * pixel;
    }

    public static int scaleByDensityRounded(int pixel) {
        return Math.round(scaleByDensity(pixel));
    }

    private static volatile Thread renderThread;

    /**
     * Stores the calling thread in a volatile field, so other threads see the latest value
     * written.
     */
    public static void recordRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static void setImmersive(Activity activity, boolean enabled) {
    }

    /**
     * The context is replaced on every call, but the density is measured only the first time.
     */
    public static void init(Context context) {
        appContext = context;

        if (density < 0) {
            WindowManager wm = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            density = dm.density;
        }
    }

    /**
     * m needs at least 16 entries. Entries 0, 5 and 15 get -near, 8 gets right, 9 gets top, 10 and
     * 11 get 1, and the rest of the first 16 are 0.
     */
    public static void buildOrthoMatrix(float[] m, float right, float top, float near) {
        Arrays.fill(m, 0, 16, 0);
        m[ 0] = m[ 5] = m[15] = -near;
        m[ 8] = right;
        m[ 9] = top;
        m[10] = m[11] = 1;
    }

    public static boolean anyNonZero(double v, double u) {
        return !(v == 0 && u == 0);
    }

    public static boolean isWideRatio(MediaItem photo) {
        if (photo == null) {
            return false;
        }

        int PHOTO_LIST_RATIO = 2;

        int w = photo.getWidth();
        int h = photo.getHeight();
        // Integer division: 400x200 gives 2 and passes, while 300x200 gives 1 and fails. The h > 0
        // test also prevents division by zero.
        return h > 0 && w / h >= PHOTO_LIST_RATIO;
    }

    /**
     * Two bytes per char, low byte first, with no byte-order mark. 'A' (0x0041) becomes 0x41,
     * 0x00.
     */
    public static byte[] toUtf16Bytes(String s) {
        byte[] buf = new byte[s.length() * 2];
        int i = 0;
        for (char ch : s.toCharArray()) {
            buf[i++] = (byte) (ch & 0xff);
            buf[i++] = (byte) (ch >> 8);
        }
        return buf;
    }

    /**
     * At density 2, one meter is 39.37 × 160 × 2 ≈ 12,598 px.
     */
    public static int metersToPx(float meters) {
        // 1 meter == 39.37 in/m == 39.37 * dpi px/m
        return Math.round(scaleByDensity(39.37f * meters * 160));
    }
}
