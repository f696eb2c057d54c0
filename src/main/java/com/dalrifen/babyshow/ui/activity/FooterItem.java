/*
 * Marker item in the gallery list that the adapter renders as the footer row.
 */
package com.dalrifen.babyshow.ui.activity;

class FooterItem {

	final ShareAlbumFragment gallery;

	FooterItem(ShareAlbumFragment album) {
		this.gallery = album;
	}

}
