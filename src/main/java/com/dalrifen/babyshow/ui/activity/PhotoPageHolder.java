/*
 * Holder for one pager page's views: its container, the optional loading spinner and the PhotoView
 * created for the page.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import uk.co.senab.photoview.PhotoView;

public class PhotoPageHolder {
    public RelativeLayout container;
    public View loadingView;
    public PhotoView photoView;

    protected PhotoPageHolder() {
    }
}
