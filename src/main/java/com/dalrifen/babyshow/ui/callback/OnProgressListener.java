package com.dalrifen.babyshow.ui.callback;

/**
 * Told of the upload queue's progress through util.CallbackHolder.
 */
public interface OnProgressListener {
	void onProgress(int current, int total);
}
