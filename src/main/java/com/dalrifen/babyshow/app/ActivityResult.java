/*
 * Carries the request code, result code and data of a finished request. resultCode starts as
 * RESULT_CANCELED, so a result that is never set reads as cancelled.
 */
package com.dalrifen.babyshow.app;

import android.app.Activity;
import android.content.Intent;

public class ActivityResult {
	public int requestCode;
	public Intent data;
	public int resultCode = Activity.RESULT_CANCELED;

	protected ActivityResult() {
	}
}
