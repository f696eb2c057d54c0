/*
 * Keeps the confirm button's look in step with the description field: after each edit the button
 * gets white text on a green background when the text is non-empty, and the default submit colour
 * on grey when it is empty.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrifen.babyshow.R;

class DescriptionWatcher implements TextWatcher
{

	final PhotoPagerAdapter parent;
	private final EditViewHolder holder;

	DescriptionWatcher(PhotoPagerAdapter parent, EditViewHolder holder)
	{
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// Only emptiness is tested, so a single space already counts as text and turns the button
		// green.
		if (editable.toString().length() > 0)
		{
			holder.confirmButton.setTextColor(parent.context.getResources()
					.getColor(R.color.white));
			holder.confirmButton.setBackgroundDrawable(parent.context
					.getResources().getDrawable(
							R.drawable.btn_green_style_bg));
		}
		else
		{
			holder.confirmButton.setTextColor(parent.context.getResources()
					.getColor(R.color.btn_submit_default));
			holder.confirmButton.setBackgroundDrawable(parent.context
					.getResources().getDrawable(
							R.drawable.btn_grey_style_bg));
		}
	}

	/**
	 * Only the final state of the text matters, so the before and during callbacks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k)
	{
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

}
