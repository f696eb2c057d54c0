/*
 * Process-wide static flags for view mode, sort mode, offline mode and debug mode, read and
 * written without synchronization. applyDeviceConfig loads the view mode and offline flag from
 * AppPrefs when the application starts. Setting debug mode also passes the same value to
 * MobclickAgent.
 */
package com.dalrifen.babyshow.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.dalrifen.babyshow.util.AppPrefs;

public class GlobalSettings {
	/**
	 * This is 0 until applyDeviceConfig or setViewMode assigns it.
	 */
	private static int viewMode;
	private static int sortMode;
	/**
	 * Only this private field's initializer sets it, so isEnabled always returns true.
	 */
	private static boolean enabled = true;
	private static boolean debugMode = false;

	private static boolean offlineMode = false;
	
	public static int getViewMode() {
		return viewMode;
	}

	public static void setViewMode(int viewMode) {
		GlobalSettings.viewMode = viewMode;
		
	}

	static void applyDeviceConfig(Context context) {
		setViewMode(AppPrefs.getViewMode(context));
		// The offline flag comes from AppPrefs.isAppType. ViewConfigProvider rebuilds its cached
		// layout whenever this flag differs from the value it was built for.
		setOfflineMode(AppPrefs.isAppType(context));
	}
	
	public static void setOfflineMode(boolean enable) {
		offlineMode = enable;
	}

	public static void setSortMode(int mode) {
	    sortMode = mode;
	}
	
	public static void setDebugMode(boolean debug) {
        debugMode = debug;
        
        if(debugMode) {
            MobclickAgent.setDebugMode(true);
        } else {
            MobclickAgent.setDebugMode(false);
        }
        
    }
	
	
	public static boolean isOfflineMode() {
		return offlineMode;
	}
	
	public static int getSortMode() {
	    return sortMode;
	}
	
	public static boolean isDebugMode() {
        return debugMode;
    }
	
	public static boolean isEnabled() {
		return enabled;
	}
    
}
