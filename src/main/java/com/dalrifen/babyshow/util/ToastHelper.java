/*
 * Shows toasts from any thread by posting work to the main looper, and keeps the last toast so
 * each new one cancels it first. One lazily created instance holds the application context taken
 * from GalleryAppImpl at first use.
 */
package com.dalrifen.babyshow.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalrifen.babyshow.app.GalleryAppImpl;

public class ToastHelper {
	Context appContext;
	Toast currentToast;
	private Handler mainHandler;
	private static ToastHelper instance;
	
	private ToastHelper() {
		mainHandler = new Handler(Looper.getMainLooper());
		appContext = GalleryAppImpl.getAppContext();
	}
	
	public static ToastHelper getInstance() {
		// Creation runs under the class lock, so concurrent first calls build only one instance.
		synchronized (ToastHelper.class) {
			if (instance == null) {
				instance = new ToastHelper();
			}
		}
		
		return instance;
	}
	
	public void show(String text) {
		show(text, Toast.LENGTH_SHORT);
	}
	
	public void show(String text, int duration) {
		mainHandler.post(new ToastRunnable(this, text, duration));
	}
	
	public void post(Runnable runnable) {
		mainHandler.post(runnable);
	}
	
	public void cancelToast() {
		if (currentToast != null) {
			currentToast.cancel();
			currentToast = null;
		}
	}
	
	public void show(int textResId) {
		show(textResId, Toast.LENGTH_SHORT);
	}
	
	public void show(int textResId, int duration) {
		// The resource string is resolved on the calling thread before the toast is posted.
		show(appContext.getString(textResId), duration);
	}
	
	public void showLong(int textResId) {
		show(textResId, Toast.LENGTH_LONG);
	}
}
