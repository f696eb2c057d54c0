/*
 * LinearLayout that can swallow a touch gesture before its children see it. When a ValueProvider
 * is set and its getFlag() is true at ACTION_DOWN, the down event is consumed and never
 * dispatched. Every other event goes through the normal dispatch, and so does a down when the flag
 * is false or no provider is set.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomDispatchLinearLayout extends LinearLayout {

        /**
         * Public, and also settable through setTouchEnventListener; it is read only on
         * ACTION_DOWN.
         */
        public ValueProvider touchListener;

        public CustomDispatchLinearLayout(Context context) {
            super(context);
        }

        public CustomDispatchLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomDispatchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public CustomDispatchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean result = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Swallow the touch when the listener says so
                    if (touchListener != null && touchListener.getFlag()) {
                        // Returning true claims the gesture for this view, so its later events
                        // still arrive here, but the down itself never reaches
                        // super.dispatchTouchEvent.
                        result = true;
                        break;
                    }
                // Reached by every action other than a down, and by fall-through from the case
                // above when a down is not swallowed.
                default:
                    result = super.dispatchTouchEvent(ev);
            }
            return result;
        }

        public void setTouchEnventListener(ValueProvider listener) {
            this.touchListener = listener;
        }
}
