/*
 * Base for a screen state attached to an ActivityHost. attach stores the host and the saved
 * bundle, and register and setContentPane dereference that host, so attach must run before either.
 * resumeWithResult delivers a stored pendingResult through onResult once and then calls onActive.
 * requestFinish only sets a flag, which code in the package reads through isFinishRequested.
 */
package com.dalrifen.babyshow.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.dalrifen.babyshow.ui.ContentPane;

public abstract class ActivityState {
	public ActivityHost host;
	protected Bundle savedState;
	protected ActivityResult pendingResult;
	protected ActivityResult result;

	private boolean finishRequested = false;

	protected ActivityState() {
	}

	protected void register() {
		host.getActivityHelper().register(this);
	}

	protected void onCreateState(Bundle savedState) {
	}

	protected void onStateChanged(Bundle savedState, Bundle outState) {
	}

	protected void onConfigChanged(Configuration config) {
	}

	protected boolean onMenuItem(MenuItem item) {
		return false;
	}

	void attach(ActivityHost host, Bundle savedState) {
		this.host = host;
		this.savedState = savedState;
	}

	protected void onResult(int requestCode, int resultCode, Intent data) {
	}

	public void setResult(int resultCode, Intent data) {
		// This does nothing while result is null, and the class itself never assigns result.
		if (result != null) {
			result.resultCode = resultCode;
			result.data = data;
		}
	}

	protected void setContentPane(ContentPane contentPane) {
		host.getRootView().setContentPane(contentPane);
	}

	protected void onHide() {
	}

	void resumeWithResult() {
		// pendingResult is cleared before onResult runs, so a later resume does not deliver the
		// same result again.
		ActivityResult result = pendingResult;
		if (result != null) {
			pendingResult = null;
			onResult(result.requestCode, result.resultCode, result.data);
		}
		onActive();
	}

	protected void onActive() {
	}

	protected void requestFinish() {
		finishRequested = true;
	}

	boolean isFinishRequested() {
		return finishRequested;
	}
}
