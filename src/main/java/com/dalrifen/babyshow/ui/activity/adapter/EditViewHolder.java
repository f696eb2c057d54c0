/*
 * Plain holder of view references and the description string for one PhotoPagerAdapter page. Its
 * public fields are filled by whoever inflates the page. The package's listeners read fields such
 * as descriptionText, descriptionEdit and confirmButton through it.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrifen.babyshow.ui.widget.CustomDispatchLinearLayout;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

public class EditViewHolder
{

	final PhotoPagerAdapter parent;
	
	public EditViewHolder(PhotoPagerAdapter parent) {
		this.parent = parent;
		// description starts as an empty string rather than null, so it can be read before any
		// text is set.
		description = "";
	}
	public TextView dateText;
	public TextView countText;
	public LinearLayout bottomLayout;
	public BezelImageView avatarImage;
	public RelativeLayout imageLayout;
	public ImageView coverImage;
	public ImageView photoImage;
	public LinearLayout albumLayout;
	public GridView photoGrid;
	public TextView titleText;
	public ScrollView scrollView;
	public LinearLayout contentLayout;
	public TextView descriptionText;
	public Button confirmButton;
	public EditText descriptionEdit;
	public ImageButton backButton;
	public String description;
	public CustomDispatchLinearLayout rootLayout;
	public ProgressBar progressBar;
	public ImageView addImage;
	
	public ImageView moveImage;
	public ImageView deleteImage;
	public LinearLayout photoLayout;
}
