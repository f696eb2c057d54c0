package com.dalrifen.babyshow.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrifen.babyshow.R;

/**
 * Keeps the caption's counter at the number of characters typed against the field's limit.
 */
class CaptionTextWatcher implements TextWatcher {

	final SharedActivity activity;

	CaptionTextWatcher(SharedActivity a) {
		activity = a;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.counterText.setText(activity.getString(R.string.caption_counter, s.length()));
	}

}
