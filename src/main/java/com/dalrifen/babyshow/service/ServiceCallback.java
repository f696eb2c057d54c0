/*
 * Callback receiving an integer result code and a Bundle of result data.
 */
package com.dalrifen.babyshow.service;

import android.os.Bundle;

public interface ServiceCallback {
	public void onResult(int resultCode, Bundle data);
}
