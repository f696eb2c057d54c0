/*
 * Marker item for a section header; the adapter gives it the header view type -1001.
 */
package com.dalrifen.babyshow.ui.activity;

class SectionHeaderItem {

	final ShareAlbumFragment gallery;

	SectionHeaderItem(ShareAlbumFragment album) {
		this.gallery = album;
	}

}
