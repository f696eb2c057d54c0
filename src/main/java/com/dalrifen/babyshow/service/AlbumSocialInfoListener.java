package com.dalrifen.babyshow.service;

import com.android.volley.Response;
import com.dalrifen.babyshow.dao.CommentDao;
import com.dalrifen.babyshow.dao.FavoriteDao;
import com.dalrifen.babyshow.data.cache.AlbumViewCache;
import com.dalrifen.babyshow.event.message.GetAlbumSocialInfoResponse;
import com.dalrifen.babyshow.model.Album;

/**
 * The album's comments and likes as the server holds them (GetAlbumSocialInfo): they replace the
 * ones stored from the server before, and the album's view is built again from the tables.
 */
class AlbumSocialInfoListener implements Response.Listener {
	private final Album album;

	AlbumSocialInfoListener(Album album) {
		this.album = album;
	}

	public void onSocialInfo(GetAlbumSocialInfoResponse response) {
		if (response.resultCode == 0) {
			CommentDao.getInstance().replaceUploads(album.getRemoteId(), response.comments);
			FavoriteDao.getInstance().replaceFavorites(album.getRemoteId(), response.histories);
			AlbumViewCache.getInstance().createAlbumView(album);
		}
	}

	@Override
	public void onResponse(Object response) {
		onSocialInfo((GetAlbumSocialInfoResponse) response);
	}
}
