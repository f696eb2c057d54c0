/*
 * Builds one LayoutConfig from theme resources, holding the row count and cell gap, and keeps it
 * for the life of the process. Only the context passed to the first getInstance call is used.
 * Later calls return the same object, so resource changes after creation are not picked up.
 */
package com.dalrifen.babyshow.app;

import android.content.Context;
import android.content.res.Resources;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.LayoutConfig;

public class ThemeConfig {
    
    /**
     * This field is public and mutable, so any change a caller makes is seen by every other user
     * of the singleton.
     */
    public LayoutConfig config;
    private static ThemeConfig instance;
    private ThemeConfig(Context context) {
        Resources resources = context.getResources();
        config = new LayoutConfig();
        config.rowCount = resources.getInteger(R.integer.theme_rows_port);
        config.slotGap = resources.getDimensionPixelSize(R.dimen.theme_cell_gap);
    }
    
    public static synchronized ThemeConfig getInstance(Context context) {
        if(instance == null)
        {
            instance = new ThemeConfig(context);
        }
        return instance;
    }

}
