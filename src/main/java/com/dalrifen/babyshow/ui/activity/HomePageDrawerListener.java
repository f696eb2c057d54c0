/*
 * Keeps HomePageActivity.drawerOpened in step with the side drawer: opening sets the flag and
 * reports an analytics event, closing clears it, and slide progress is ignored.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;

class HomePageDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final HomePageActivity activity;

    HomePageDrawerListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View paramView, float paramFloat) {

    }

    @Override
    public void onDrawerOpened(View paramView) {
        activity.drawerOpened = true;
        UmengReporter.reportEventName("index_intoSideBar");
    }

    @Override
    public void onDrawerClosed(View paramView) {
        // No analytics event is reported on close.
        activity.drawerOpened = false;
    }
}
