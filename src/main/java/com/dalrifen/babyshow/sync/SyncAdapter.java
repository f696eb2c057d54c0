/*
 * Runs the sync that the framework requests. Each onPerformSync call reads the upload, manual and
 * initialize flags from the request extras and logs them with the account name, without using the
 * provider. Building an adapter installs a default uncaught-exception handler for every thread in
 * the process.
 */
package com.dalrifen.babyshow.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.dalrifen.babyshow.util.AppLog;

/**
 * Implement the actual sync.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
	// Debugging
	static final String TAG = SyncAdapter.class.getName();
	
	private Context context;
	
	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
		this.context = context;
		// This replaces the process-wide default handler. SyncExceptionHandler captured the
		// previous default when it was constructed, just before this call, so crashes are still
		// passed on to it.
		Thread.setDefaultUncaughtExceptionHandler(new SyncExceptionHandler(this));
	}
	
	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		boolean uploadOnly = extras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, false);
		boolean manualSync = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
        boolean initialize = extras.getBoolean(ContentResolver.SYNC_EXTRAS_INITIALIZE, false);
        
        AppLog.logInfo(TAG, "Beginning sync for account " + account.name + ", " +
                "uploadOnly=" + uploadOnly + " manualSync=" + manualSync + " initialize=" + initialize);
	}
}
