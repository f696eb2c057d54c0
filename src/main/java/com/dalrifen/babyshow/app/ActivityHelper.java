package com.dalrifen.babyshow.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import java.util.Stack;

/**
 * The stack of pages one gallery activity shows. Only the top page is active, and only while the
 * activity is resumed; finishing the last page finishes the activity.
 */
public class ActivityHelper {
	private static final String KEY_MAIN = "activity-state";
	private static final String KEY_DATA = "data";
	private static final String KEY_STATE = "bundle";
	private static final String KEY_CLASS = "class";

	private final AbstractGalleryActivity activity;
	private final Stack<Entry> stack = new Stack<Entry>();
	private boolean resumed = false;
	/**
	 * Result of the first page when it was started for a result; given to the activity at the end.
	 */
	private ActivityResult result;

	public ActivityHelper(AbstractGalleryActivity activity) {
		this.activity = activity;
	}

	private static ActivityState newState(Class klass) {
		try {
			return (ActivityState) klass.newInstance();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public void startState(Class klass, Bundle data) {
		ActivityState state = newState(klass);
		if (!stack.isEmpty() && resumed) {
			getTopState().onHide();
		}
		state.attach(activity, data);
		stack.push(new Entry(data, state));
		state.onStateChanged(data, null);
		if (resumed) {
			state.resumeWithResult();
		}
	}

	/**
	 * The page below receives the new page's result through onResult when it is active again.
	 */
	public void startStateForResult(Class klass, int requestCode, Bundle data) {
		ActivityState state = newState(klass);
		state.attach(activity, data);
		state.result = new ActivityResult();
		state.result.requestCode = requestCode;
		if (!stack.isEmpty()) {
			ActivityState top = getTopState();
			top.pendingResult = state.result;
			if (resumed) {
				top.onHide();
			}
		} else {
			result = state.result;
		}
		stack.push(new Entry(data, state));
		state.onStateChanged(data, null);
		if (resumed) {
			state.resumeWithResult();
		}
	}

	/**
	 * Finishes the page, which must be the top one, and activates the page below; a page that has
	 * already finished is ignored.
	 */
	public void register(ActivityState state) {
		if (stack.isEmpty() || state != stack.peek().state) {
			if (state.isFinishRequested()) {
				return;
			}
			throw new IllegalArgumentException("The page to finish is not the top one: " + state);
		}
		stack.pop();
		if (resumed) {
			state.onHide();
		}
		activity.getRootView().setContentPane(null);
		state.requestFinish();
		if (stack.isEmpty()) {
			if (result != null) {
				activity.setResult(result.resultCode, result.data);
			}
			activity.finish();
		} else if (resumed) {
			getTopState().resumeWithResult();
		}
	}

	public void onBackPressed() {
		if (!stack.isEmpty()) {
			getTopState().register();
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return !stack.isEmpty() && getTopState().onMenuItem(item);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!stack.isEmpty()) {
			getTopState().onResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration config) {
		for (Entry entry : stack) {
			entry.state.onConfigChanged(config);
		}
	}

	public void resume() {
		if (resumed) {
			return;
		}
		resumed = true;
		if (!stack.isEmpty()) {
			getTopState().resumeWithResult();
		}
	}

	public void pause() {
		if (!resumed) {
			return;
		}
		resumed = false;
		if (!stack.isEmpty()) {
			getTopState().onHide();
		}
	}

	/**
	 * Each page is saved as its class, its start data and what it writes in onCreateState.
	 */
	public void saveState(Bundle outState) {
		Parcelable[] list = new Parcelable[stack.size()];
		int i = 0;
		for (Entry entry : stack) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(KEY_CLASS, entry.state.getClass());
			bundle.putBundle(KEY_DATA, entry.data);
			Bundle state = new Bundle();
			entry.state.onCreateState(state);
			bundle.putBundle(KEY_STATE, state);
			list[i++] = bundle;
		}
		outState.putParcelableArray(KEY_MAIN, list);
	}

	/**
	 * Rebuilds the saved pages; the top one becomes active when the activity resumes.
	 */
	public void restoreState(Bundle inState) {
		Parcelable[] list = inState.getParcelableArray(KEY_MAIN);
		if (list == null) {
			return;
		}
		for (Parcelable parcelable : list) {
			Bundle bundle = (Bundle) parcelable;
			Bundle data = bundle.getBundle(KEY_DATA);
			ActivityState state = newState((Class) bundle.getSerializable(KEY_CLASS));
			state.attach(activity, data);
			state.onStateChanged(data, bundle.getBundle(KEY_STATE));
			stack.push(new Entry(data, state));
		}
	}

	public void onDestroy() {
		while (!stack.isEmpty()) {
			stack.pop().state.requestFinish();
		}
	}

	public int getStackSize() {
		return stack.size();
	}

	private ActivityState getTopState() {
		return stack.peek().state;
	}

	private static class Entry {
		final Bundle data;
		final ActivityState state;

		Entry(Bundle data, ActivityState state) {
			this.data = data;
			this.state = state;
		}
	}
}
