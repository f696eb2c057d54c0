/*
 * The minimal access a component needs: a context, resources, the shared DataManager and the
 * TaskExecutor. ActivityHost extends it.
 */
package com.dalrifen.babyshow.app;

import android.content.Context;
import android.content.res.Resources;

import com.dalrifen.babyshow.data.DataManager;
import com.dalrifen.babyshow.util.TaskExecutor;

public interface ContextProvider {

	public Context getContext();

	public DataManager getDataManager();

	public TaskExecutor getAppRuntime();

	public Resources getResources();

}
