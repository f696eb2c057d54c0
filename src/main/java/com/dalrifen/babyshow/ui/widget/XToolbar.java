/*
 * A title bar that inflates the toolbar layout, holding back image and text, title, summary,
 * action image and text, and a divider. setBarFlags reads bit fields from one int to choose the
 * colour scheme and which view of each group is visible; both constructors apply type 28 after the
 * views exist. Setters change the text, drawables and click listeners of those views, and a
 * double-click wrapper can be set on the whole bar.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.util.ToolbarStyler;

public class XToolbar extends RelativeLayout {

	private Context context;
	private View container;
	private View divider;
	private ImageView actionImage;
	private TextView actionText;
	private ImageView backImage;
	private TextView backText;
	private TextView summaryView;
	private TextView titleView;

	public XToolbar(Context context) {
		super(context);

		this.context = context;
		initView(context);
		// 28 has scheme bits 0, back bits 12 which resolve to 4, title bits 16 and action bits 0:
		// dark colours, back image, title only, no action.
		setBarOptionType(28);
	}

	public XToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initView(context);
		setBarOptionType(28);
	}

	private void initView(Context context) {
		setBackgroundColor(context.getResources().getColor(
				R.color.title_background));

		// Inflated without a parent, so addView supplies full-width, wrap-height layout params.
		container = inflate(context, R.layout.toolbar, null);
		titleView = (TextView) container.findViewById(R.id.title);
		summaryView = (TextView) container.findViewById(R.id.summary);

		backImage = (ImageView) container.findViewById(R.id.back_image);
		backText = (TextView) container.findViewById(R.id.back_text);

		actionImage = (ImageView) container.findViewById(R.id.action_image);
		actionText = (TextView) container.findViewById(R.id.action_text);

		divider = container.findViewById(R.id.divider);

		addView(container, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Runs after the children are added, so it can reach the inflated views.
		ToolbarStyler.applyToolbarStyle(context, this);
	}

	/**
	 * A null argument leaves that drawable as it is.
	 */
	public void setBackImage(Drawable back, Drawable image) {
		if (null != back) {
			this.backImage.setBackgroundDrawable(back);
		}

		if (null != image) {
			this.backImage.setImageDrawable(image);
		}
	}

	public void setActionImage(Drawable back, Drawable image) {
		if (null != back) {
			this.actionImage.setBackgroundDrawable(back);
		}

		if (null != image) {
			this.actionImage.setImageDrawable(image);
		}
	}

	public View getActionImage() {
		return this.actionImage;
	}

	public View getActionText() {
		return this.actionText;
	}

	public View getBackImage() {
		return this.backImage;
	}

	public View getBackText() {
		return this.backText;
	}

	public View getTitle() {
		return this.titleView;
	}

	/**
	 * The same listener goes on image and text so whichever one is visible responds.
	 */
	public void setActionOnClickListener(OnClickListener listener) {
		this.actionImage.setOnClickListener(listener);
		this.actionText.setOnClickListener(listener);
	}

	public void setActionText(int resId) {
		this.actionText.setText(context.getResources().getString(resId));
	}

	public void setActionText(String text) {
		this.actionText.setText(text);
	}

	public void setBackOnClickListener(OnClickListener listener) {
		this.backImage.setOnClickListener(listener);
		this.backText.setOnClickListener(listener);
	}

	public void setBackText(int resId) {
		this.backText.setText(context.getResources().getString(resId));
	}

	public void setBackText(String text) {
		this.backText.setText(text);
	}

	// Flag bits: 0-1 color scheme, 2-3 back button, 4-5 title and summary,
	// 6-7 action button.
	public void setBarFlags(int value) {
		int actionColor;
		int titleColor;
		int backColor;
		int backgroundColor;
		int summaryColor;
		// Scheme 2 is the light look with divider and orange back arrow; 0, 1 and 3 fall to the
		// dark default with one white colour for all text.
		int alphaFlag = value & 0x3;
		switch (alphaFlag) {
		case 2:
			backgroundColor = getResources().getColor(R.color.title_background_light);
			divider.setVisibility(View.VISIBLE);
			setBackImage(null, getResources().getDrawable(R.drawable.back_image_orange));
			titleColor = getResources().getColor(R.color.title_color);
			summaryColor = getResources().getColor(R.color.title_summary_color);
			actionColor = getResources().getColor(R.color.title_action_color);
			// Back text uses the title colour in the light scheme.
			backColor = titleColor;
			break;

		default:
			backgroundColor = getResources().getColor(R.color.title_background);
			divider.setVisibility(View.GONE);
			setBackImage(null, getResources().getDrawable(R.drawable.back_image));
			actionColor = getResources().getColor(R.color.transparent_white);
			titleColor = actionColor;
			backColor = actionColor;
			summaryColor = actionColor;
			break;
		}

		setBackgroundColor(backgroundColor);
		backText.setTextColor(backColor);
		actionText.setTextColor(actionColor);
		titleView.setTextColor(titleColor);
		summaryView.setTextColor(summaryColor);
		
		// 4 shows the back image, 8 the back text, 0 neither, and 12 is resolved below.
		int backAlphaFlag = value & 0x0C;
		// Both back bits set: pick text or image automatically
		if (backAlphaFlag == 12) {
			// Only offline mode with scheme 1 picks text; any other case picks the image.
			if (GlobalSettings.isOfflineMode() && alphaFlag == 1) {
				backAlphaFlag = 8;
			} else {
				backAlphaFlag = 4;
			}
		}
		
		switch (backAlphaFlag) {
		case 4:
			backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			break;

		case 8:
			backImage.setVisibility(View.GONE);
			backText.setVisibility(View.VISIBLE);
			break;
		default:
			backImage.setVisibility(View.GONE);
			backText.setVisibility(View.GONE);
			break;
		}

		// 16 shows the title alone, 32 title and summary; 0 or 48 leave the title INVISIBLE,
		// keeping its space, and hide the summary.
		int bodyAlphaFlag = value & 0x30;
		switch (bodyAlphaFlag) {
		case 16:
			titleView.setVisibility(View.VISIBLE);
			summaryView.setVisibility(View.GONE);
			break;

		case 32:
			titleView.setVisibility(View.VISIBLE);
			summaryView.setVisibility(View.VISIBLE);
			break;

		default:
			titleView.setVisibility(View.INVISIBLE);
			summaryView.setVisibility(View.GONE);
			break;
		}

		// 64 shows action text, 128 the action image, 0 or 192 neither; for example 166 = 2 + 4 +
		// 32 + 128 gives the light scheme, back image, title with summary and action image.
		int forwardAlphaFlag = value & 0x0C0;
		switch (forwardAlphaFlag) {
		case 64:
			actionImage.setVisibility(View.GONE);
			actionText.setVisibility(View.VISIBLE);
			break;

		case 128:
			actionImage.setVisibility(View.VISIBLE);
			actionText.setVisibility(View.GONE);
			break;

		default:
			actionImage.setVisibility(View.GONE);
			actionText.setVisibility(View.GONE);
			break;
		}
	}

	public void setBarOptionType(int type) {
		setBarFlags(type);
	}

	public void setDoubleClickListener(OnClickListener listener) {
		// Each call wraps the listener anew and replaces the previous one on the container.
		container.setOnClickListener(new DoubleClickListener(this, listener));
	}

	public void setSummary(int resId) {
		this.summaryView.setText(context.getResources().getString(resId));
	}

	public void setSummary(String text) {
		this.summaryView.setText(text);
	}

	public void setTitle(int resId) {
		this.titleView.setText(context.getResources().getString(resId));
	}

	public void setTitle(String text) {
		this.titleView.setText(text);
	}

	public void setTitleColor(int color) {
		this.titleView.setTextColor(color);
	}

}
