/*
 * Application-wide services: the shared DataManager, SettingsStore, DownloadCache and
 * TaskExecutor, plus the context, content resolver and main looper. GalleryAppImpl implements
 * this, and activities reach it by casting getApplication().
 */
package com.dalrifen.babyshow.app;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;

import com.dalrifen.babyshow.data.DownloadCache;
import com.dalrifen.babyshow.data.SettingsStore;
import com.dalrifen.babyshow.data.DataManager;
import com.dalrifen.babyshow.util.TaskExecutor;

public interface AppProvider {
	public DataManager getDataManager();

	public SettingsStore getSettingsStore();

	public DownloadCache getDownloadCache();

	public TaskExecutor getAppRuntime();

	public Context getContext();

	public ContentResolver getContentResolver();

	public Looper getMainLooper();
}
