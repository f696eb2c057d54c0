/*
 * Holds one shared instance that looks up the activity's top and bottom CustomActionBar views,
 * preloads slide and fade animations, and shows or hides the bars with them. getInstance builds
 * the instance only on its first call, so later callers get the object tied to the first activity
 * until release() clears it. initBars runs at construction and again before the bottom bar is
 * shown, and does its lookups only while a bar is still null. Every visibility change goes through
 * setViewVisibility, which ignores null views.
 */
package com.dalrifen.babyshow.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalrifen.babyshow.R;

import java.lang.ref.SoftReference;

public class ActionBarAnimator {
	public static final String tag = null;

	private static ActionBarAnimator instance;

	private CustomActionBar bottomBar;

	private Animation bottomHideAnim;

	private Animation bottomShowAnim;

	private Animation hideAnim;

	private Animation showAnim;

	private CustomActionBar topBar;

	private Animation topHideAnim;

	private Animation topShowAnim;
	private SoftReference activityRef;

	private ActionBarAnimator(Activity activity) {
		activityRef = new SoftReference(activity);
		initBars();
	}

	/**
	 * The activity argument is used only when no instance exists yet; later calls ignore it.
	 */
	public static ActionBarAnimator getInstance(Activity activity) {
		if (instance == null) {
			instance = new ActionBarAnimator(activity);
		}

		return instance;
	}

	public static void release() {
		instance = null;
	}

	private void initBars() {
		// Once both bars are found, later calls skip the lookups and keep the animations already
		// loaded.
		if (topBar == null || bottomBar == null) {
			Activity activity = (Activity) activityRef.get();
			topBar = (CustomActionBar) activity.findViewById(R.id.custom_top_bar);  //顶部操作按钮
			bottomBar = (CustomActionBar) activity.findViewById(R.id.custom_bottom_bar); //底栏操作
			topHideAnim = AnimationUtils.loadAnimation(activity,
					R.anim.slide_out_top);
			topShowAnim = AnimationUtils.loadAnimation(activity,
					R.anim.slide_in_top);
			bottomShowAnim = AnimationUtils.loadAnimation(activity,
					R.anim.slide_in_bottom);
			bottomHideAnim = AnimationUtils.loadAnimation(activity,
					R.anim.slide_out_bottom);
			hideAnim = AnimationUtils.loadAnimation(activity,
					R.anim.small_fade_out);
			showAnim = AnimationUtils.loadAnimation(activity,
					R.anim.small_fade_in);
		}
	}

	public View findBottomView(int resId) {
		if (bottomBar != null) {
			return bottomBar.inflateContent(resId);
		}

		return null;
	}

	public View findTopView(View view) {
		if (topBar != null) {
			return topBar.addContentView(view);
		}

		return null;
	}

	/**
	 * visible is a View visibility constant and the boolean picks an animated or plain change;
	 * only the show path retries initBars, so a bottom bar missing at construction can still be
	 * found here.
	 */
	public void setBottomVisible(int visible, boolean visibility) {
		if (visible == View.VISIBLE) {
			initBars();
			setViewVisibility(bottomBar, visible,
					visibility ? bottomShowAnim : null);
		} else {
			setViewVisibility(bottomBar, visible,
					visibility ? bottomHideAnim : null);
		}
	}

	public void setViewVisibility(View view, int visible,
			Animation animation) {
		if (view != null) {
			// When the view already has the target state and an animation is given, it is first
			// flipped to the other state so the next call is a real change; for example a VISIBLE
			// bar asked to show goes GONE, then VISIBLE, then animates.
			if (view.getVisibility() == visible && animation != null) {
				if (visible == View.VISIBLE) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}

			view.setVisibility(visible);
			if (animation != null) {
				view.startAnimation(animation);
			}
		}
	}

	/**
	 * INVISIBLE keeps the bars' layout space while they fade out.
	 */
	public void hideBars() {
		setViewVisibility(topBar, View.INVISIBLE, hideAnim);
		setViewVisibility(bottomBar, View.INVISIBLE, hideAnim);
	}

	public void setTopVisible(int visible, boolean visibility) {
		if (visible == View.VISIBLE) {
			setViewVisibility(topBar, visible, visibility ? topShowAnim
					: null);
		} else {
			setViewVisibility(topBar, visible, visibility ? topHideAnim : null);
		}
	}

	public void showBars() {
		setViewVisibility(topBar, View.VISIBLE, showAnim);
		setViewVisibility(bottomBar, View.VISIBLE, showAnim);
	}

	public void resetBars() {
		if (topBar != null) {
			topBar.clearContainer();
		}

		if (bottomBar != null) {
			bottomBar.clearContainer();
		}
	}
}
