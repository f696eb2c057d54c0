/*
 * Both styling methods have empty bodies, so calling them has no effect on the toolbar or status
 * bar.
 */
package com.dalrifen.babyshow.util;

import android.app.Activity;
import android.content.Context;

import com.dalrifen.babyshow.ui.widget.XToolbar;

public class ToolbarStyler {

    public static void applyToolbarStyle(Context context, XToolbar toolbar) {
    }

    public static void applyStatusBarStyle(Activity activity) {
    }

}
