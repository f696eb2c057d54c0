/*
 * Single-field text editor. It prefills the field from the text extra, titles the toolbar from the
 * title extra, and caps input at the max extra, 60 by default. Saving is left to
 * EditDoneClickListener on the toolbar's done action.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalrifen.babyshow.R;

public class EditActivity extends XActionBarActivity {

	Context context;
	String text;
	String title;
	int maxLength;
	EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		context = this;

		initActionBar();

		text = getIntent().getStringExtra("text");
		title = getIntent().getStringExtra("title");
		maxLength = getIntent().getIntExtra("max", 60);

		initEditText();
	}

	private void initEditText() {
		editText = (EditText) findViewById(R.id.edit_txt);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });

		// Text equal to the label_key_word string is not prefilled, so the field stays empty and
		// shows its hint.
		if (text != null && !text.isEmpty()
				&& !text.equals(context.getString(R.string.label_key_word))) {
			editText.setText(text);
		}
		if (title != null && !title.isEmpty()) {
			toolbar.setTitle(title);
		}

		editText.setFocusable(true);
		editText.requestFocus();
		editText.setHintTextColor(getResources().getColor(
				R.color.default_hint_light));
	}

	private void initActionBar() {
		toolbar.setBarOptionType(94);
		toolbar.setActionText(R.string.label_done);
		toolbar.setActionOnClickListener(new EditDoneClickListener(this));
	}

	/**
	 * Hides the soft keyboard through the edit field's window token before the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏键盘
		EditActivity.this.finish();
		super.onBackPressed();
	}
}
