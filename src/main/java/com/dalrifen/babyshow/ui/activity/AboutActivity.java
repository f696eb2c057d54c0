/*
 * Reads this app's own version name from the package manager in onCreate, after setting the
 * toolbar's title, and formats it into the about layout's version text.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

/**
 * The app's name and installed version.
 */
public class AboutActivity extends XActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		toolbar.setBarOptionType(30);
		toolbar.setTitle(R.string.title_activity_about);
		// Stays empty when the lookup throws, so the version text is still formatted.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_soft_version, version));
	}
}
