/*
 * Holds the title, icon, background drawable and click listener that ActionListAdapter binds into
 * one grid cell; the fields are package-private so the adapter reads them directly.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

public class ActionItem {

    String title;
    int iconRes;
    int backgroundRes;
    View.OnClickListener listener;


    public ActionItem(String title, int iconRes, int backgroundRes, View.OnClickListener listener) {
        this.title = title;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.listener = listener;
    }
}
