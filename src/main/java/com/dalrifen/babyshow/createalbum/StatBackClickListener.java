/*
 * Back button handler for CreatePage. It reports analytics event 380007 before calling
 * CreatePage.register.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;

class StatBackClickListener implements View.OnClickListener {
    final CreatePage owner;

    StatBackClickListener(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        UmengReporter.reportEvent(380007);
        owner.register();
    }
}
