package com.dalrifen.babyshow.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftKeyboardHelper {
	
	/**
	 * Static, so getDisplayHeight works only after attach has been called.
	 */
	static Activity activity;

	/**
	 * The first child of the activity's content frame
	 */
	private View contentView;
	/**
	 * The content view's layout params
	 */
	private FrameLayout.LayoutParams layoutParams;

	/**
	 * Called when the global layout changes
	 */
	final void onLayoutChanged() {
		getVisibleHeight();
	}
	public SoftKeyboardHelper(){
		
	}
	/**
	 * The content frame must already have a child, or getChildAt(0) returns null.
	 */
	private SoftKeyboardHelper(Activity activity) {

		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		// The listener keeps this instance reachable through the view tree observer.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(this));
		layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	public static void attach(Activity activity) {
		SoftKeyboardHelper.activity = activity;
		new SoftKeyboardHelper(activity);
	}

	private int getVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return r.bottom - r.top;
	}

	private int getDisplayHeight() {
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}
	/**
	 * Keyboard is treated as shown when the visible height is under 70% of the display, e.g. below
	 * 1344 on a 1920-pixel display.
	 */
	public Boolean isKeyboardShown(Activity activity){
		
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		int visibleHeight = getVisibleHeight();
		int displayHeight = getDisplayHeight();
        if (visibleHeight < displayHeight * 0.7) {
            //ok now we know the keyboard is up...
            return Boolean.valueOf(true);
        } else {
            //ok now we know the keyboard is down...
            return Boolean.valueOf(false);
        }
    }
}
