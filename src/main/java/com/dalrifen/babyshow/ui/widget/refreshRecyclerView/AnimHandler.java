/*
 * Resizes and fades the pull-to-refresh header of the list held in
 * AnimRFRecyclerView.activeInstance. Message 0 carries a signed pixel delta in arg1 and goes to
 * handleSlide; message 1 carries a pull distance in arg1 and sets the header's alpha from it.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AnimHandler extends Handler {

    private void handleSlide(Message msg) {
        // Caps growth: with a trigger height of 300 and a header height of 305, a delta of -10
        // gives 315, which is above 310, so the message is dropped.
        if (AnimRFRecyclerView.activeInstance.headerView.getLayoutParams().height - msg.arg1 <= AnimRFRecyclerView.activeInstance.refreshTriggerHeight + 10) {
            if (msg.obj != null) {
                AnimRFRecyclerView.activeInstance.headerView.getLayoutParams().height += msg.arg1;
                View view = (View) msg.obj;
                view.layout(view.getLeft(), 0, view.getRight(), view.getBottom());
            } else {
                AnimRFRecyclerView.activeInstance.minHeaderHeight = AnimRFRecyclerView.activeInstance.headerView.getLayoutParams().height - AnimRFRecyclerView.headerHeight;
                // Past half of the pull range the header follows the finger at half speed
                if (AnimRFRecyclerView.activeInstance.minHeaderHeight < (AnimRFRecyclerView.activeInstance.refreshTriggerHeight - AnimRFRecyclerView.headerHeight) / 2) {
                    AnimRFRecyclerView.activeInstance.headerView.getLayoutParams().height -= msg.arg1;
                } else {
                    // Negative deltas grow the header, and a delta of -15 adds only 7 pixels
                    // because Java integer division truncates toward zero.
                    AnimRFRecyclerView.activeInstance.headerView.getLayoutParams().height -= msg.arg1 / 2;
                }
            }
            AnimRFRecyclerView.activeInstance.headerView.requestLayout();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while no list is active are dropped.
        if (AnimRFRecyclerView.activeInstance == null)
            return;
        switch (msg.what) {
            case 0:
                handleSlide(msg);
                break;
            case 1:
                // With a range of 200, arg1 of 100 and headerMinAlpha of 0.4 the alpha is 1 - 0.5
                // * 0.6 = 0.7, while arg1 of 0 keeps it fully opaque.
                AnimRFRecyclerView.activeInstance.headerView.setAlpha(1.0f - ((((float) msg.arg1) / ((float) (AnimRFRecyclerView.activeInstance.refreshTriggerHeight - AnimRFRecyclerView.headerHeight))) * (1.0f - AnimRFRecyclerView.activeInstance.headerMinAlpha)));
                break;
            default:
                break;
        }
    }
}
