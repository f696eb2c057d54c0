package com.dalrifen.babyshow.ui.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.ui.widget.XToolbar;

/**
 * Screen base with an XToolbar on top of the content. Nothing is installed in onCreate, so a
 * subclass may still request window features after super.onCreate; the toolbar exists once
 * setContentView or setLayoutResource has run.
 */
public class XActionBarActivity extends BaseActionBarActivity {

	protected XToolbar toolbar;

	/**
	 * overlay true lays the toolbar over the top of the content (the content starts at the top of
	 * the screen); false puts the content below the toolbar.
	 */
	public void setLayoutResource(int layoutId, boolean overlay) {
		ViewGroup root;
		if (overlay) {
			root = new FrameLayout(this);
		} else {
			LinearLayout column = new LinearLayout(this);
			column.setOrientation(LinearLayout.VERTICAL);
			root = column;
		}
		toolbar = new XToolbar(this);
		// Back leaves the screen the way the back key does, until the screen sets its own
		// listener.
		toolbar.setBackOnClickListener(new ToolbarBackListener(this));
		if (overlay) {
			getLayoutInflater().inflate(layoutId, root, true);
			root.addView(toolbar, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			root.addView(toolbar, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			getLayoutInflater().inflate(layoutId, root, true);
		}
		super.setContentView(root);
	}

	@Override
	public void setContentView(int layoutResID) {
		setLayoutResource(layoutResID, false);
	}

}
