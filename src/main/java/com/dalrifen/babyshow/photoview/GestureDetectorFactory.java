/*
 * Chooses a TouchHandler by the platform SDK level, attaches the listener and returns it: below
 * level 5 BasicTouchHandler, levels 5 to 7 CupcakeTouchHandler, and 8 or higher
 * EclairTouchHandler.
 */
package com.dalrifen.babyshow.photoview;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
    public static TouchHandler create(Context context, AttacherListener listener) {
        TouchHandler ret = null;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Pick the touch handler implementation supported by the running platform
        if (sdkVersion < 5) {
            ret = new BasicTouchHandler(context);
        } else if (sdkVersion < 8) {
            ret = new CupcakeTouchHandler(context);
        } else {
            ret = new EclairTouchHandler(context);
        }
        ret.setListener(listener);
        return ret;
    }
}
