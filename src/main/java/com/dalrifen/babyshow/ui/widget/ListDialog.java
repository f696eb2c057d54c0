/*
 * Bottom sheet dialog that shows one row per CustomDailogModel item, each with a background chosen
 * by the item's type, a label, a text colour from its style, and the item's own click listener.
 * Rows are built in onCreate, then the window is sized to the full screen width, pinned to the
 * bottom and given a slide animation.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.CustomDailogModel;

import java.util.ArrayList;

public class ListDialog extends BaseDialog {
	Context context;
	/**
	 * Only ITEM_STYLE_SECOND is compared here; it turns the label orange, and any other style uses
	 * the white colour.
	 */
	public static int ITEM_STYLE_FIRST = 0, ITEM_STYLE_SECOND = 1,
			ITEM_STYLE_THIRD = 2, ITEM_STYLE_FOURTH = 3, ITEM_STYLE_FIFTH = 4;
	int textStyle;
	/**
	 * Order matters: indexes 0 to 4 are left, middle, right, left-and-right and cancel, and an
	 * item's background type must fall in that range or the lookup throws.
	 */
	private ArrayList backgroundResIds;
	ArrayList items;

	public ListDialog(Context context, ArrayList items) {
		super(context);
		this.context = context;
		this.items = items;

		this.backgroundResIds = new ArrayList();
		this.backgroundResIds.add(R.drawable.item_selector_left);
		this.backgroundResIds.add(R.drawable.item_selector_middle);
		this.backgroundResIds.add(R.drawable.item_selector_right);
		this.backgroundResIds.add(R.drawable.item_selector_left_and_right);
		this.backgroundResIds.add(R.drawable.item_selector_cancel);
		// Must come before the content is set in onCreate.
		window.requestFeature(Window.FEATURE_NO_TITLE);
	}

	public void buildItems() {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout group = (LinearLayout) inflater.inflate(
				R.layout.sheet_container_item, null);

		for (int i = 0; i < items.size(); i++) {
			LinearLayout view = (LinearLayout) inflater.inflate(
					R.layout.sheet_item, null);
			LinearLayout background = (LinearLayout) view
					.findViewById(R.id.sheet_item_background);
			textStyle = ((CustomDailogModel) items.get(i)).getTextstyle();
			background.setBackgroundResource((Integer) backgroundResIds
					.get(((CustomDailogModel) items.get(i)).getButtomBgType()));
			background.setOnClickListener(((CustomDailogModel) items.get(i))
					.getButtomOnclick());

			TextView label = (TextView) view
					.findViewById(R.id.sheet_item_label);
			label.setTextColor(textStyle == ITEM_STYLE_SECOND ? super.context
					.getResources().getColor(R.color.orange) : super.context
					.getResources().getColor(R.color.transparent_white));
			label.setText(((CustomDailogModel) items.get(i)).getButtomName());

			group.addView(view);

		}

		this.setContentView(group);
		this.window
				.setWindowAnimations(R.style.BottomActivity_DialogAnimation);

		WindowManager.LayoutParams layoutParams = this.window.getAttributes();
		// Screen width in pixels; with no items the sheet is an empty container.
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
		layoutParams.gravity = Gravity.BOTTOM;

		this.window.setAttributes(layoutParams);
		this.window.setBackgroundDrawableResource(android.R.color.transparent);

	}

	/**
	 * Dialog.onCreate runs once per dialog, so items changed after the first show are not
	 * reflected.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildItems();
	}

}
