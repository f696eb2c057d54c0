package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

/**
 * Listener for Photo chosen/item selected.
 */
public interface PhotoChosenListener {
	
	/**
	 * The extras differ by caller. Grid clicks put a Photo under "data_uriimage". The pager sends
	 * action_event, current_index and count.
	 */
	void onPhotoChosen(Bundle extras);
}
