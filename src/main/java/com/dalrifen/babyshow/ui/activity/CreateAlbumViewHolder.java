/*
 * Holds the footer tile's icon and label, which bindCreateAlbumViewHolder sets to the
 * more-functions or add-album variant depending on simpleUi.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

public class CreateAlbumViewHolder extends ViewHolder{
	public ImageView icon;
	public TextView label;
	final AlbumGridAdapter adapter;
	public CreateAlbumViewHolder(AlbumGridAdapter pAdapter, View view) {
		super(view);
		adapter = pAdapter;

		icon= (ImageView) view.findViewById(R.id.icon);
		label = (TextView) view.findViewById(R.id.label);
	}

}
