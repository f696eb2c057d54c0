package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The toolbar's done action: hands the edited text back as "result_text" with RESULT_OK, hides the
 * keyboard and closes the editor.
 */
class EditDoneClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditDoneClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("result_text", activity.editText.getText().toString());
		activity.setResult(Activity.RESULT_OK, intent);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
		activity.finish();
	}
}
