package com.dalrifen.babyshow.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service which allows the sync adapter framework to access the authenticator.
 */
public class AuthenticatorService extends Service {
	// Instance field that stores the authenticator object
	private AccountAuthenticator authenticator;
	
	@Override
	public IBinder onBind(Intent intent) {
		// The framework runs onCreate before binding, so authenticator is already set when this
		// returns its binder.
		return authenticator.getIBinder();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Creates a new AccountAuthenticator object
		authenticator = new AccountAuthenticator(this);
	}
}
