package com.dalrifen.babyshow.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that hands the sync adapter to the sync framework.
 */
public class SyncService extends Service {
	// Storage for an instance of the sync adapter
	private static SyncAdapter syncAdapter = null;
	
	// Object to use as thread lock
	private static final Object syncAdapterLock = new Object();
	
	/*
	 * 	Service implementation
	 */
	@Override
	public IBinder onBind(Intent intent) {
	    // syncAdapter is static and is set in onCreate, which the framework runs before any bind.
	    return syncAdapter.getSyncAdapterBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();		
		/*
         * Create the sync adapter as a singleton.
         */		
		synchronized (syncAdapterLock) {
            // The static instance outlives this service object, so one adapter is shared per
            // process; the lock keeps the check and create atomic.
            if (syncAdapter == null) {
                // Uses the application context so the long-lived static adapter holds no reference
                // to this service.
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
	}
}
