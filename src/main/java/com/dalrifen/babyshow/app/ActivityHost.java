/*
 * Contract a hosting activity offers to screen states: the app object, the activity helper, the
 * root view and a GL lock, on top of ContextProvider.
 */
package com.dalrifen.babyshow.app;

import com.dalrifen.babyshow.ui.ActivityTrace;
import com.dalrifen.babyshow.ui.GlLock;

public interface ActivityHost extends ContextProvider {
	public AppProvider getGalleryApp();

	public ActivityHelper getActivityHelper();

	public ActivityTrace getRootView();

	public GlLock getGlLock();
}
