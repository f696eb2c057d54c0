/*
 * Builds WelcomeActivity's pager views on demand. Positions below the welcome_pages length inflate
 * a text page, and the final position inflates the sign-in layout, whose WeChat button calls the
 * activity's onClick. Each page view is its own key, added to and removed from the container
 * directly.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

/**
 * WelcomeActivity's pages: one per welcome_pages text, then the sign-in page.
 */
class WelcomePagerAdapter extends PagerAdapter {
	final WelcomeActivity activity;
	private final String[] texts;

	WelcomePagerAdapter(WelcomeActivity activity) {
		this.activity = activity;
		this.texts = activity.getResources().getStringArray(R.array.welcome_pages);
	}

	@Override
	public int getCount() {
		// With three texts the count is 4 and index 3 is the sign-in page; an empty array leaves
		// only the sign-in page.
		return texts.length + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view as its key, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page;
		if (position < texts.length) {
			page = activity.getLayoutInflater().inflate(R.layout.fragment_welcome, container, false);
			((TextView) page.findViewById(R.id.welcome_text)).setText(texts[position]);
		} else {
			page = activity.getLayoutInflater().inflate(R.layout.fragment_login, container, false);
			page.findViewById(R.id.wechat_login_button).setOnClickListener(activity);
		}
		// The view is added here because inflate ran with attachToRoot false.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
