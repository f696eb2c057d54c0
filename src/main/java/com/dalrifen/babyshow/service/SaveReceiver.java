/*
 * Passes each result that arrives through the given Handler to the ServiceCallback set by
 * setCallback, and drops results while no callback is set.
 */
package com.dalrifen.babyshow.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class SaveReceiver extends ResultReceiver{
	private ServiceCallback callback;

	public void setCallback(ServiceCallback callback) {
		this.callback = callback;
	}

	public SaveReceiver(Handler handler) {
		super(handler);
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if(callback != null){
			callback.onResult(resultCode, resultData);
		}
	}

}
