package com.dalrifen.babyshow.data.info;

import com.dalrifen.babyshow.storage.db.impl.PhotoService;

/**
 * The one way to the stores: albums, album members, friends and photos.
 */
public class AlbumRepository {

    public static AlbumInfo getAlbumService() {
        return AlbumInfo.getInstance();
    }

    public static MemberInfo getMemberService() {
        return MemberInfo.getInstance();
    }

    public static FriendInfo getFriendService() {
        return FriendInfo.getInstance();
    }

    public static PhotoService getPhotoService() {
        return PhotoService.getInstance();
    }
}
