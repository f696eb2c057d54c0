/*
 * Application class that creates the app's shared services on demand and runs one-time library
 * setup in onCreate. Each service getter is synchronized and builds its object on the first call,
 * so all callers share one DataManager, SettingsStore, DownloadCache and TaskExecutor. onCreate
 * stores the application context in a static field first, because initImageLoader and the final
 * config update read it. The remaining steps load stored settings, initialize helpers, start the
 * task scheduler and configure the image loader's memory and disk caches.
 */
package com.dalrifen.babyshow.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.push.FeedbackPush;
import com.dalrifen.babyshow.data.DownloadCache;
import com.dalrifen.babyshow.data.SettingsStore;
import com.dalrifen.babyshow.data.DataManager;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.util.DisplayUtils2;
import com.dalrifen.babyshow.util.TaskExecutor;
import com.dalrifen.babyshow.util.TaskScheduler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryAppImpl extends Application implements AppProvider {
	private DataManager dataManager;
	private SettingsStore settingsStore;
	private DownloadCache downloadCache;
	private TaskExecutor appRuntime;

	private static List registry = new ArrayList();
	/**
	 * This is set in onCreate and stays null until the Application has been created.
	 */
	public static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	synchronized public DataManager getDataManager() {
		if (dataManager == null) {
			dataManager = new DataManager(this);
			// init runs once, inside the lock, before the manager is returned to any caller.
			dataManager.init();
		}
		return dataManager;
	}

	@Override
	synchronized public SettingsStore getSettingsStore() {
		if (settingsStore == null) {
			settingsStore = new SettingsStore(getContext());
		}
		return settingsStore;
	}

	@Override
	synchronized public DownloadCache getDownloadCache() {
		if (downloadCache == null) {
			// The internal cache dir is the default. It is replaced by the external cache dir only
			// when external storage reports MEDIA_MOUNTED.
			File cacheDir = getCacheDir();
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheDir = getExternalCacheDir();
			}

			File dir = new File(cacheDir, "download");
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}

			// mkdirs can fail, so this second check throws instead of building a cache on a
			// missing directory.
			if (!dir.isDirectory()) {
				throw new RuntimeException("fail to create: "
						+ dir.getAbsolutePath());
			}

			downloadCache = new DownloadCache(this, dir, 1024L * 1024 * 1024);
		}
		return downloadCache;
	}

	@Override
	synchronized public TaskExecutor getAppRuntime() {
		if (appRuntime == null) {
			appRuntime = new TaskExecutor();
		}
		return appRuntime;
	}

	@Override
	public Context getContext() {
		return this;
	}

	public void initImageLoader() {
		File cacheDir = StorageUtils.getIndividualCacheDirectory(appContext);
		DiskCache diskCache = null;
		try {
			// The cache is limited to 50 * 1024 * 1024 = 52,428,800 bytes and 200 files. If
			// construction throws IOException, the trace is printed and diskCache stays null when
			// passed to the builder.
			diskCache = new LruDiskCache(cacheDir, null,
					new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 200);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Images are decoded for memory caching at no more than 480x800. Tasks run
		// last-in-first-out on 3 threads at priority NORM_PRIORITY - 2, which is 5 - 2 = 3.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				appContext)
				.memoryCacheExtraOptions(480, 800)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))// 2M
				.memoryCacheSize(4 * 1024 * 1024)// 4M
				.memoryCacheSizePercentage(13)
				.diskCache(diskCache)
				.diskCacheSize(50 * 1024 * 1024)// 50M
				.diskCacheFileCount(200)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(appContext))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This assignment must come before initImageLoader, which builds its cache directory and
		// configuration from appContext.
		appContext = getApplicationContext();
		// The stored view mode and offline flag are loaded here, before any later step reads
		// GlobalSettings.
		GlobalSettings.applyDeviceConfig(this);
		DisplayUtils2.init(this);
		RequestHelper.init(this);
		UmengReporter.init(this, getAppRuntime());
		TaskScheduler.getInstance().start();
		FeedbackPush.getInstance(this).init(false);
		initImageLoader();
		DaemonManager.startDaemonAsync(this);
		MobclickAgent.updateOnlineConfig(appContext);
	}
}
