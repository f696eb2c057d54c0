/*
 * Shows a full-screen preview of the bitmap held in DisplayState, with a caption field, a save
 * checkbox and a publish action in the toolbar. onCreate sets the window flags, the layout and the
 * keyboard helper, then builds the toolbar and the views. initViews attaches listeners to the
 * caption field and the checkbox, and updateSaveIcon mirrors the checked flag onto the checkbox
 * image.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.DisplayState;
import com.dalrifen.babyshow.app.FontLoader;
import com.dalrifen.babyshow.util.SoftKeyboardHelper;

public class SharedActivity extends XActionBarActivity {

	// UI views
	ImageView previewImage, saveIcon;
	EditText captionInput;
	TextView counterText;
	ScrollView scrollView;
	Context context;

	/**
	 * Both start false. checked is drawn by updateSaveIcon, and saveable changes only when the
	 * extras carry a "saveable" key.
	 */
	boolean checked, saveable;
	String fileName, filePath;

	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		captionInput = (EditText) findViewById(R.id.description);
		captionInput.setTypeface(FontLoader.getTypeface(context));
		counterText = (TextView) findViewById(R.id.counter);
		previewImage = (ImageView) findViewById(R.id.previewImage);
		saveIcon = (ImageView) findViewById(R.id.saveIcon);
		previewImage
				.setImageBitmap(DisplayState.getBitmap());
		captionInput.setOnClickListener(new ScrollToBottomClickListener(this));
		captionInput.addTextChangedListener(new CaptionTextWatcher(this));
		updateSaveIcon();
		saveIcon.setOnClickListener(new ShareToggleClickListener(this));
	}

	final void updateSaveIcon() {
		int iconId = checked ? R.drawable.checkbox_checked
				: R.drawable.checkbox_unchecked;
		saveIcon.setImageResource(iconId);
	}

	private void initActionBar() {
		toolbar.setBarOptionType(78);
		toolbar.setActionText(R.string.action_public);
		toolbar.setActionOnClickListener(new PublishClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setLayoutResource adds content; Android throws
		// if a feature is requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setLayoutResource(R.layout.activity_shared, false);
		SoftKeyboardHelper.attach(this);

		// context must be set before initViews, which passes it to FontLoader for the caption
		// typeface.
		context = this;
		// Built as "save" + current millis + ".jpg", so each launch gets a different name.
		fileName = "save" + System.currentTimeMillis() + ".jpg";
		Bundle extras = getIntent().getExtras();
		initActionBar();
		initViews();
		if (extras != null) {
			if (extras.containsKey("saveable")) {
				saveable = extras.getBoolean("saveable", true);
			}
		}
	}

}
