package com.dalrifen.babyshow.ui;

import android.content.Context;

/**
 * Ties a page's selection to the context its selection actions run in.
 */
public class SelectionActionHandler {
    private final Context context;
    private final SelectionManager selectionManager;

    public SelectionActionHandler(Context context, SelectionManager selectionManager) {
        this.context = context;
        this.selectionManager = selectionManager;
    }
}
