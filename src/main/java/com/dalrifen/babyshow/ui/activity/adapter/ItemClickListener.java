/*
 * Inserts a tapped emoji into the description edit field by casting the clicked grid item to Emoji
 * and passing it to ViewUtils.applyKeyboardInput.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.dalrifen.babyshow.data.bean.Emoji;
import com.dalrifen.babyshow.util.ViewUtils;

class ItemClickListener implements AdapterView.OnItemClickListener
{

	final PhotoPagerAdapter parent;
	private final EditViewHolder holder;

	ItemClickListener(PhotoPagerAdapter parent, EditViewHolder holder)
	{
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// The grid's adapter must supply Emoji items; any other item type makes this cast throw
		// ClassCastException.
		Emoji emoji = (Emoji) adapterview.getItemAtPosition(i);
		ViewUtils.applyKeyboardInput(holder.descriptionEdit, emoji);
	}

}
