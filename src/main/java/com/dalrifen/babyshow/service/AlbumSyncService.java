/*
 * Keeps the local album database in step with the server. Most public operations send one request
 * through ApiRequests, turn a null response into ERRORCODE_SYNC_ALBUM and a nonzero result code
 * into toErrorCode's value, and write to AlbumRepository only when the result code is 0.
 * syncAlbums fetches the album list changed since the user's last refresh time, merge-walks it
 * against the stored albums sorted by compareTo, and hands the insert, update and delete sets to
 * applyAlbumChanges. queryAlbum and syncAlbumDetail run the same merge over one album's members
 * and photos, and syncFriends runs it over the friend list. Two static maps are shared across
 * calls: albumMd5Cache collects photo hashes per album remote id, and newPhotoAlbumIds marks
 * albums whose new-photo count, mirrored in AppPrefs, is nonzero.
 */
package com.dalrifen.babyshow.service;

import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.dao.LocalPhotoDao;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.event.message.AlbumAllInfoResponse;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.AlbumInfo;
import com.dalrifen.babyshow.event.message.AlbumQueryResult;
import com.dalrifen.babyshow.event.message.AddFriendToAlbumResponse;
import com.dalrifen.babyshow.event.message.AddToAlbumResponse;
import com.dalrifen.babyshow.event.message.CreateAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteFriendFromAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteFromAlbumResponse;
import com.dalrifen.babyshow.event.message.DeletePhotoResponse;
import com.dalrifen.babyshow.event.message.FriendInfo;
import com.dalrifen.babyshow.event.message.FriendListResponse;
import com.dalrifen.babyshow.event.message.MemberInfo;
import com.dalrifen.babyshow.event.message.ModifyAlbumInfoResponse;
import com.dalrifen.babyshow.event.message.PhotoInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.LocalPhoto;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.FileHasher;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumSyncService {

    private static final String TAG = AlbumSyncService.class.getSimpleName();

    /**
     * 错误码常量
     */
    private static final int ERRORCODE_SYNC_ALBUM = 200000;
    /**
     * Returned by toErrorCode for a server result code of 1. ERRORCODE_SYNC_ALBUM (200000) is
     * returned when a request yields no response at all, and 0 means success throughout this
     * class.
     */
    private static final int ERRORCODE_ALBUM_NOT_EXIST = 300000;

    /**
     * Maps an album remote id to an ArrayList of photo md5 strings. Sync code reads the existing
     * list, appends the hashes of photos it inserts, and puts the list back only when it is
     * nonempty, so an album with no recorded hashes has no entry. The map is static, so every
     * caller in the process shares it.
     */
    public static HashMap albumMd5Cache = new HashMap();

    /**
     * Used as a set. Keys are album remote ids whose new-photo count is nonzero, and this class
     * stores only the empty string as the value. syncAlbums clears and rebuilds it from AppPrefs
     * and the merged counts, and clearNewPhotoFlag removes one key.
     */
    public static HashMap newPhotoAlbumIds = new HashMap();

    /**
     * Maps a nonzero server result code to the value callers return. Code 1 becomes
     * ERRORCODE_ALBUM_NOT_EXIST (300000), and every other code collapses to 1, so callers cannot
     * tell the other server codes apart.
     */
    private static int toErrorCode(int errorCode) {
        switch (errorCode) {
            case 1:
                return ERRORCODE_ALBUM_NOT_EXIST;
        }
        return 1;
    }

    /**
     * Sends a fresh Album that carries only the given remote id through ApiRequests.shareAlbumSync
     * and writes nothing locally. Returns 0 on success, ERRORCODE_SYNC_ALBUM when no response
     * arrives, or the mapped result code.
     */
    public static int addToAlbum(ContentResolver resolver, User user, String albumRemoteId) {

        Album album = new Album();
        album.setRemoteId(albumRemoteId);

        AddToAlbumResponse response = ApiRequests.shareAlbumSync(user, album);

        int errorCode = 0;
        if (response == null) {
            AppLog.logInfo(TAG, "add to album fail.");
            errorCode = ERRORCODE_SYNC_ALBUM;
        } else if (response.resultCode != 0) {
            errorCode = toErrorCode(response.resultCode);
        } else {
            errorCode = 0;
        }

        return errorCode;
    }

    /**
     * Creates the album on the server, then stores the album, its photos and the members the
     * server returns in one saveAlbumDetails call. Photos come from paths looked up in MediaStore:
     * a path given twice collapses in the HashSet, and a path with no MediaStore row is dropped.
     * The bundle receives the new local id and the duplicate count only on success and only when
     * the stored album has a positive local id.
     */
    public static int createAlbum(ContentResolver resolver, User user, Album album,
            ArrayList photoLocalPaths, Bundle bundle) {

        int errorCode = 0;
        ArrayList photos = new ArrayList();

        // Deduplicating through a HashSet does not keep the caller's order, so photos are built in
        // the set's iteration order.
        Set photoLocalPathSet = new HashSet(photoLocalPaths);
        Iterator iterator = photoLocalPathSet.iterator();

        while (iterator.hasNext()) {

            String photoLocalPath = (String) iterator.next();

            Photo photo = buildPhotoFromMediaStore(resolver, photoLocalPath);

            if (photo != null) {
                photos.add(photo);
            }
        }

        // Counts both duplicates and paths missing from MediaStore. For 5 paths where one appears
        // twice and one has no MediaStore row, the set holds 4, photos holds 3, and the count is 5
        // - 3 = 2.
        int duplicatedPhotoCount = photoLocalPaths.size() - photos.size();

        CreateAlbumResponse response = ApiRequests.getAlbumSync(user, album);

        if (response == null) {
            AppLog.logInfo(TAG, "Create album fail.");
            errorCode = ERRORCODE_SYNC_ALBUM;
        } else if (response.resultCode != 0) {
            errorCode = toErrorCode(response.resultCode);
        } else {
            // Album fields are copied from AlbumInfo in this layout: remote id from title, title
            // from cover, description from creator, created date from count, creator from
            // description and cover URL from extra. queryAlbum and syncAlbums use the same layout,
            // so a change to it must be made in all three places.
            AlbumDetail albumDetail = response.albumDetail;
            AlbumInfo remoteAlbum = albumDetail.info;

            if (remoteAlbum != null) {

                album.setRemoteId(remoteAlbum.title);
                album.setTitle(remoteAlbum.cover);
                album.setDescription(remoteAlbum.creator);
                album.setCreatedDate(remoteAlbum.count);
                album.setCreator(remoteAlbum.description);
                // A newly created album starts with a remote photo count of 0 instead of a value
                // from the response.
                album.setRemotePhotoCount(0);
                album.setCoverUrl(remoteAlbum.extra);

                album.setNewAddTime(remoteAlbum.tag);

                if (remoteAlbum.dimensions != null) {
                    // A permission value of 0 grants the right; any other value denies it. The
                    // sides are add photo, delete photo, add member and delete member.
                    album.setHasPrivilegeAddPhoto(remoteAlbum.dimensions.left == 0);
                    album.setHasPrivilegeDeletePhoto(remoteAlbum.dimensions.top == 0);
                    album.setHasPrivilegeAddFriend(remoteAlbum.dimensions.right == 0);
                    album.setHasPrivilegeDeleteFriend(remoteAlbum.dimensions.bottom == 0);
                }
            }

            // Each member takes the album remote id that was just set from the response, which
            // links it to the server album.
            ArrayList members = new ArrayList();

            MemberInfo memberInfos[] = albumDetail.members;
            for (MemberInfo remoteFriend:memberInfos) {
                FriendInfo remoteUser = remoteFriend.user;

                Member friend = new Member();
                friend.setAlbumRemoteId(album.getRemoteId());
                friend.setRemoteId(remoteUser.userId);
                friend.setNickName(remoteUser.nickName);
                friend.setSex(remoteUser.sex);
                friend.setCountry(remoteUser.country);
                friend.setProvince(remoteUser.province);
                friend.setCity(remoteUser.city);
                friend.setAvatarUrl(remoteUser.avatarUrl);
                members.add(friend);
            }

            // Album, photos and members are saved together, and only after the server call
            // succeeded, so a failed request leaves no local rows.
            AlbumRepository.getAlbumService().saveAlbumDetails(user, album, photos, members);

            // album.getId() is read back after the save, so a local id of 0 or less means the
            // album was not stored. The method then returns 0 and leaves the bundle untouched.
            if (album.getId() <= 0L) {
                return errorCode;
            }
            // Callers read RESULT_DATA_ALBUM_LOCAL_ID and RESULT_DATA_DUPLICATED_PHOTO_COUNT from
            // this bundle. A null bundle just skips the reporting.
            if (bundle != null) {
                Long insertAlbumId = album.getId();
                album.setId(insertAlbumId.longValue());
                bundle.putLong("RESULT_DATA_ALBUM_LOCAL_ID", album.getId());
                bundle.putInt("RESULT_DATA_DUPLICATED_PHOTO_COUNT", duplicatedPhotoCount);
            }
        }
        return errorCode;
    }

    /**
     * Removes members from the album on the server by their remote ids, and deletes the local
     * member rows only after the server reports result 0. Each member is stamped with the current
     * user's remote id before the request, so the passed objects change even when the request
     * fails.
     */
    public static int deleteMembers(ContentResolver resolver, User user, Album album,
            ArrayList members) {

        int errorCode = 0;
        ArrayList remoteIds = new ArrayList();
        for (Iterator i = members.iterator(); i.hasNext();) {
            Member member = (Member) i.next();
            member.setUserId(user.getRemoteId());
            remoteIds.add(member.getRemoteId());
        }

        AppLog.logInfo(TAG, "Delete member to #albumRemoteId: " + album.getRemoteId());
        DeleteFriendFromAlbumResponse response = ApiRequests.deletePhotosSync(user, album,
                remoteIds);

        if (response == null) {
            AppLog.logInfo(TAG, "Delete member to #albumRemoteId: " + album.getRemoteId() + " fail.");
            errorCode = ERRORCODE_SYNC_ALBUM;
        } else if (response.resultCode != 0) {
            errorCode = toErrorCode(response.resultCode);
        } else {
            AlbumRepository.getMemberService().deleteMembers(members);
        }
        return errorCode;
    }

    /**
     * Adds friends to the album on the server by their remote ids. Only after success does it
     * build a Member for each friend, tied to the album's local and remote ids, and save them
     * through saveMembers. On failure nothing is written locally.
     */
    public static int insertMembers(ContentResolver resolver, User user, Album album,
            ArrayList friends) {

        int errorCode = 0;
        ArrayList remoteIds = new ArrayList();
        for (Iterator i = friends.iterator(); i.hasNext();) {
            Friend friend = (Friend) i.next();
            remoteIds.add(friend.getRemoteId());
        }

        AppLog.logInfo(TAG, "Insert member to #albumRemoteId: " + album.getRemoteId());
        AddFriendToAlbumResponse response = ApiRequests.getPhotoListSync(user, album,
                remoteIds);

        if (response == null) {
            AppLog.logInfo(TAG, "Insert member to #albumRemoteId: " + album.getRemoteId() + " fail.");
            errorCode = ERRORCODE_SYNC_ALBUM;
        } else if (response.resultCode != 0) {
            errorCode = toErrorCode(response.resultCode);
        } else {
            List members = new ArrayList();
            for (Iterator i = friends.iterator(); i.hasNext();) {
                Friend friend = (Friend) i.next();

                Member member = new Member();
                member.setAlbumLocalId(album.getId());
                member.setAlbumRemoteId(album.getRemoteId());
                member.setNickName(friend.getNickName());
                member.setRemoteId(friend.getRemoteId());
                member.setCountry(friend.getCountry());
                member.setProvince(friend.getProvince());
                member.setCity(friend.getCity());
                member.setAvatarUrl(friend.getAvatarUrl());
                members.add(member);
            }

            AlbumRepository.getMemberService().saveMembers(album, members);
        }
        return errorCode;
    }

    /**
     * Chooses by ownership. When the user's remote id equals the album's creator, the album is
     * deleted on the server; otherwise the user leaves it. In both cases the local album row is
     * deleted only after the server returns result 0, so a failed call keeps the album stored
     * locally.
     */
    public static int deleteOrLeaveAlbum(ContentResolver resolver, User user, Album album) {

        int errorCode = 0;

        // 删除相册
        if (user.getRemoteId().equals(album.getCreator())) {
            AppLog.logInfo(TAG, "Delete album remote #albumRemoteId: " + album.getRemoteId());
            DeleteAlbumResponse response = ApiRequests.deleteAlbumSync(user, album);

            if (response == null) {
                AppLog.logInfo(TAG, "Delete album remote #albumRemoteId: " + album.getRemoteId()
                                + " fail.");
                errorCode = ERRORCODE_SYNC_ALBUM;
            } else if (response.resultCode != 0) {
                errorCode = toErrorCode(response.resultCode);
            } else {
                AlbumRepository.getAlbumService().deleteAlbum(album);
            }
        } else {
            // 离开相册
            AppLog.logInfo(TAG, "Leave album remote #albumRemoteId: " + album.getRemoteId());
            DeleteFromAlbumResponse response = ApiRequests.leaveAlbumSync(user, album);

            if (response == null) {
                AppLog.logInfo(TAG, "Leave album remote #albumRemoteId: " + album.getRemoteId()
                                + " fail.");
                errorCode = ERRORCODE_SYNC_ALBUM;
            } else if (response.resultCode != 0) {
                errorCode = toErrorCode(response.resultCode);
            } else {
                AppLog.logInfo(TAG, "Leave album remote #albumRemoteId: " + album.getRemoteId()
                                + " success.");
                AlbumRepository.getAlbumService().deleteAlbum(album);
            }
        }

        return errorCode;
    }

    /**
     * Pushes the edited album to the server first and mirrors it into the local store only on
     * result 0, so a failed update leaves the stored album as it was.
     */
    public static int updateAlbum(ContentResolver resolver, Album album, User user) {

        int errorCode = 0;

        AppLog.logInfo(TAG, "Update album #albumRemoteId: " + album.getRemoteId());
        ModifyAlbumInfoResponse response = ApiRequests.updateAlbumSync(user, album);

        if (response == null) {
            AppLog.logInfo(TAG, "Update album #albumRemoteId: " + album.getRemoteId() + " fail.");
            errorCode = ERRORCODE_SYNC_ALBUM;
        } else if (response.resultCode != 0) {
            errorCode = toErrorCode(response.resultCode);
        } else {
            AlbumRepository.getAlbumService().updateAlbum(album);
        }

        return errorCode;
    }

    /**
     * Adds photos to an album locally, with no server request. Each stored photo is marked dirty
     * with a version equal to the current time in milliseconds. When AccountUtils returns a user,
     * the photo also gets that user's avatar and nickname. Paths with no MediaStore row are
     * skipped. The method always returns 0 and always reports a duplicate count of 0 when a bundle
     * is given.
     */
    public static int addPhotosToAlbum(ContentResolver resolver, Album album,
            ArrayList photoLocalPaths, Bundle bundle) {

        int errorCode = 0;

        User user = AccountUtils.getCurrentUser(GalleryAppImpl.getAppContext());

        for (Iterator i = photoLocalPaths.iterator(); i.hasNext();) {

            String photoLocalPath = (String) i.next();
            Photo photo = buildPhotoFromMediaStore(resolver, photoLocalPath);

            if (photo != null) {

                photo.setAlbumLocalId(album.getId());
                photo.setAlbumRemoteId(album.getRemoteId());
                photo.setDirty(true);
                photo.setVersion(System.currentTimeMillis());

                if (user != null) {
                    photo.setCreatorAvatar(user.getAvatarUrl());
                    photo.setCreatorNickName(user.getNickName());
                }

                // buildPhotoFromMediaStore sets md5 to the empty string, so the file is always
                // hashed here. The hash lets containsPhoto skip a photo whose content the album
                // already holds.
                if (TextUtils.isEmpty(photo.getMd5())) {
                    photo.setMd5(FileHasher.md5HexOfFile(photoLocalPath));
                }

                if (AlbumRepository.getPhotoService().containsPhoto(album, photo)) {
                    continue;
                }
                // The hash is then cleared, so the photo is stored with an empty md5. A second
                // check, by local path, keeps the same file from being attached twice.
                photo.setMd5("");
                if (!AlbumRepository.getPhotoService().existsByLocalPath(album, photo)) {
                    AlbumRepository.getPhotoService().attachAndSave(album, photo);
                }
            }
        }
        if (bundle != null) {
            bundle.putInt("RESULT_DATA_DUPLICATED_PHOTO_COUNT", 0);
        }
        return errorCode;
    }

    /**
     * Deletes photos from an album. Photos that have a remote id are first removed on the server
     * in one request. Local rows are deleted only if that request succeeds, or right away when no
     * photo had a remote id. Every photo has its album local id set to the album's id before any
     * request is sent.
     */
    public static int removePhotos(ContentResolver resolver, User user, Album album,
            ArrayList photos) {

        int errorCode = 0;
        ArrayList remotePhotos = new ArrayList();

        for (Iterator i = photos.iterator(); i.hasNext();) {
            Photo photo = (Photo) i.next();
            if (!TextUtils.isEmpty(photo.getRemoteId())) {
                remotePhotos.add(photo);
            }
            photo.setAlbumLocalId(album.getId());
        }

        if (remotePhotos.size() > 0) {
            DeletePhotoResponse response = ApiRequests.getAlbumPhotosSync(user, album, remotePhotos);
            if (response == null) {
                // 请求失败
                return ERRORCODE_SYNC_ALBUM;
            }

            if (response.resultCode != 0) {
                // 远程照片删除失败
                return toErrorCode(response.resultCode);
            }
        }

        // 远程删除成功或者没有远程照片时，删除本地数据
        AlbumRepository.getPhotoService().deletePhotos(photos);
        // The album status is adjusted by the negative number of all photos removed, local-only
        // ones included. Removing 3 photos, 2 of them with remote ids, passes -3.
        AlbumRepository.getAlbumService().setAlbumStatus(album, -photos.size());

        return errorCode;
    }

    /**
     * Replaces the stored friend list with the server's list. Remote friends without a remote id
     * are ignored, both lists are sorted, and a merge walk puts each entry into an insert, update
     * or delete batch before the three batches are written. Nothing local changes when the request
     * fails.
     */
    public static int syncFriends(ContentResolver resolver, User user) {

        int errorCode = 0;
        ArrayList remoteFriends = new ArrayList();

        FriendListResponse response = ApiRequests.getUserSync(user);

        if (response == null) {
            AppLog.logInfo(TAG, "Query friend list fail.");
            errorCode = ERRORCODE_SYNC_ALBUM;
        } else if (response.resultCode != 0) {
            errorCode = toErrorCode(response.resultCode);
        } else {
            FriendInfo remoteUsers[] = response.friends;

            // The returned list is sorted in place below, so it must be non-null and mutable.
            List localFriends = AlbumRepository.getFriendService().listCachedAlbums(user);

            ArrayList friendsToInsert = new ArrayList();
            ArrayList friendsToUpdate = new ArrayList();
            ArrayList friendsToDelete = new ArrayList();

            for (FriendInfo remoteUser:remoteUsers) {

                Friend friend = new Friend();
                friend.setUserId(user.getRemoteId());
                friend.setRemoteId(remoteUser.userId);
                friend.setCountry(remoteUser.country);
                friend.setProvince(remoteUser.province);
                friend.setCity(remoteUser.city);
                friend.setSex(remoteUser.sex);
                friend.setAvatarUrl(remoteUser.avatarUrl);
                friend.setNickName(remoteUser.nickName);

                // The check runs after the Friend is built, so a skipped entry is simply dropped:
                // it never reaches the merge and cannot match or delete a local friend.
                if (TextUtils.isEmpty(friend.getRemoteId())) {
                    // 忽略没有远程服务器id的朋友
                    continue;
                }

                remoteFriends.add(friend);
            }

            // The merge walk below relies on both lists being sorted by the same compareTo it
            // calls. Without sorting, a matching pair could be missed and reported as an insert
            // plus a delete.
            Collections.sort(localFriends);
            Collections.sort(remoteFriends);

            AppLog.logDebug(TAG, "localFriends:");

            AppLog.logDebug(TAG, "remoteFriends:");

            // 同时遍历两个已排序的列表，区分新增、更新和删除
            int localIndex = 0;

            // Runs until both lists are exhausted. When only one list has items left, result is
            // forced: -1 drains the local list into deletes, and 1 drains the remote list into
            // inserts. For example, with local [a, c] and remote [a, b] in sort order, a matches
            // and is updated, c compares greater than b so b is inserted, then the remote list is
            // done and c is deleted.
            for (int remoteIndex = 0; localIndex < localFriends.size()
                            || remoteIndex < remoteFriends.size();) {

                int result = 0;

                if ((localIndex < localFriends.size()) && (remoteIndex < remoteFriends.size())) {
                    result = ((Friend) localFriends.get(localIndex)).compareTo(
                            (Friend) remoteFriends.get(remoteIndex));
                } else if (localIndex < localFriends.size()) {
                    result = -1;
                } else {
                    result = 1;
                }
                AppLog.logDebug(TAG, "localIndex=" + localIndex + " remoteIndex=" + remoteIndex
                        + " result " + result);

                if (result == 0) {

                    Friend remoteFriend = (Friend) remoteFriends.get(remoteIndex);
                    // An update carries the server's data with the local row id, so saving it
                    // targets the existing row.
                    remoteFriend.setId(((Friend) localFriends.get(localIndex)).getId());

                    friendsToUpdate.add(remoteFriend);

                    remoteIndex++;
                    localIndex++;

                } else if (result > 0) {

                    friendsToInsert.add((Friend) remoteFriends.get(remoteIndex));
                    remoteIndex++;

                } else {

                    Friend needDelete = (Friend) localFriends.get(localIndex);
                    friendsToDelete.add(needDelete);

                    localIndex++;
                }

            }

            AppLog.logDebug(TAG, "friendsToInsert:");
            // Inserts are saved with the user passed along; updates and deletes are passed as bare
            // lists of friends.
            AlbumRepository.getFriendService().saveAlbumsOf(user, friendsToInsert);

            AppLog.logDebug(TAG, "friendsToUpdate:");
            AlbumRepository.getFriendService().saveAlbums(friendsToUpdate);

            AppLog.logDebug(TAG, "friendsToDelete:");
            AlbumRepository.getFriendService().deleteAlbums(friendsToDelete);
        }

        return errorCode;
    }

    /**
     * Fetches one album's full detail, passing 0L as the time, then stores the album and syncs its
     * members and photos. The raw response is returned in every case, null included, so callers
     * inspect resultCode themselves. A null response or a nonzero code writes nothing.
     */
    public static AlbumQueryResult queryAlbum(ContentResolver resolver, User user, Album album) {
        AppLog.logInfo(TAG, "performQueryAlbum: " + album.toString());

        AlbumQueryResult response = ApiRequests.getAlbumAtTime(user, album, 0L);

        AppLog.logInfo(TAG, "ApiHelper.getAlbumAllInfo end");

        if (response == null) {
            AppLog.logInfo(TAG, "Query album remote #albumRemoteId: " + album.getRemoteId());
        } else if (response.resultCode == 0) {
            AppLog.logInfo(TAG, "new Album");
            // A fresh Album is built instead of editing the argument. Only the local id is taken
            // from the argument; every other field comes from the response.
            Album newAlbum = new Album();
            AlbumDetail albumDetail = response.albumDetail;
            int lastPhotoTime = response.lastPhotoTime;
            AlbumInfo remoteAlbum = albumDetail.info;

            newAlbum.setLastphotoTime(lastPhotoTime);
            newAlbum.setId(album.getId());
            newAlbum.setRemoteId(remoteAlbum.title);
            newAlbum.setUserId(user.getRemoteId());
            newAlbum.setTitle(remoteAlbum.cover);
            newAlbum.setDescription(remoteAlbum.creator);
            newAlbum.setCreatedDate(remoteAlbum.count);
            newAlbum.setCreator(remoteAlbum.description);
            // Unlike createAlbum, the remote photo count comes from the info's height field, and
            // the new-photo count is reset to 0.
            newAlbum.setRemotePhotoCount(remoteAlbum.height);
            newAlbum.setNewPhotoCount(0);
            newAlbum.setCoverUrl(remoteAlbum.extra);
            newAlbum.setNewAddTime(remoteAlbum.tag);

            if (remoteAlbum.dimensions != null) {
                newAlbum.setHasPrivilegeAddPhoto(remoteAlbum.dimensions.left == 0);
                newAlbum.setHasPrivilegeDeletePhoto(remoteAlbum.dimensions.top == 0);
                newAlbum.setHasPrivilegeAddFriend(remoteAlbum.dimensions.right == 0);
                newAlbum.setHasPrivilegeDeleteFriend(remoteAlbum.dimensions.bottom == 0);
            }

            // A local id of 0 means the album is not stored yet, so it is inserted. If the insert
            // leaves the id at 0 or below, the member and photo sync is skipped, because members
            // and photos take their album local id from newAlbum.
            if (newAlbum.getId() != 0) {
                AppLog.logInfo(TAG, "ServiceFactory.getAlbumService().update");
                AlbumRepository.getAlbumService().updateAlbum(newAlbum);
            } else {
                AppLog.logInfo(TAG, "ServiceFactory.getAlbumService().insert");
                AlbumRepository.getAlbumService().saveAlbum(user, newAlbum);
                if (newAlbum.getId() <= 0L) {
                    AppLog.logError(TAG, "insert album error.");
                    return response;
                }
            }

            AppLog.logInfo(TAG, "applyUpdateAlbum");
            syncAlbumDetail(resolver, user, newAlbum, albumDetail);
        }

        return response;
    }

    /**
     * Runs a full album list sync for the user. It requests the albums changed since
     * user.getLastRefreshTime(), builds an Album from each detail, merges them against the stored
     * remote albums and applies the result. A null user means no request is sent and the method
     * returns ERRORCODE_SYNC_ALBUM. On success the server's refreshTime goes into the bundle; this
     * method does not update the user's stored refresh time.
     */
    public static int syncAlbums(ContentResolver resolver, User user, Bundle bundle) {

        int errorCode = 0;

        AlbumAllInfoResponse response = null;

        if (user != null) {
            long lastRefreshTime = user.getLastRefreshTime();
            AppLog.logDebug(TAG, "user.getLastRefreshTime() " + lastRefreshTime);
            response = ApiRequests.getTimeSync(user, lastRefreshTime);
        }

        if (response == null) {
            AppLog.logError(TAG, "getAlbumAllInfoList failed.");
            errorCode = ERRORCODE_SYNC_ALBUM;
        } else if (response.resultCode != 0) {
            AppLog.logError(TAG, "getAlbumAllInfoList error code: " + response.resultCode);
            errorCode = toErrorCode(response.resultCode);
        } else {
            AppLog.logDebug(TAG, "getAlbumAllInfoList success.");

            ArrayList albumsToInsert = new ArrayList();
            ArrayList albumsToUpdate = new ArrayList();
            ArrayList albumsToDelete = new ArrayList();
            HashMap remoteAlbumDetails = new HashMap();

            List remoteAlbums;
            List localAlbums = AlbumRepository.getAlbumService().listRemoteAlbums(user);

            remoteAlbums = new ArrayList();

            // A null local list is treated as empty, so every remote album becomes an insert.
            if (localAlbums == null)
                localAlbums = new ArrayList();

            for (AlbumDetail remoteAlbumDetail : response.albumDetails) {
                AlbumInfo remoteAlbum = remoteAlbumDetail.info;
                // The info's title serves as the album remote id here. Details without one are
                // skipped, because both the merge and remoteAlbumDetails are keyed by it.
                if ((remoteAlbum.title == null) || (remoteAlbum.title.length() <= 0)) {
                    continue;
                }

                Album album = new Album();

                album.setRemoteId(remoteAlbum.title);
                album.setUserId(user.getRemoteId());
                album.setTitle(remoteAlbum.cover);
                album.setDescription(remoteAlbum.creator);
                album.setCreatedDate(remoteAlbum.count);
                album.setCreator(remoteAlbum.description);
                album.setCoverUrl(remoteAlbum.extra);

                album.setNewAddTime(remoteAlbum.tag);
                album.setRemotePhotoCount(remoteAlbumDetail.info.height);

                if (remoteAlbum.dimensions != null) {
                    album.setHasPrivilegeAddPhoto(remoteAlbum.dimensions.left == 0);
                    album.setHasPrivilegeDeletePhoto(remoteAlbum.dimensions.top == 0);
                    album.setHasPrivilegeAddFriend(remoteAlbum.dimensions.right == 0);
                    album.setHasPrivilegeDeleteFriend(remoteAlbum.dimensions.bottom == 0);
                }

                // The server's new-photo count comes from the orientation field and the write time
                // from quality. The new-photo count is added to the stored one during the merge
                // below.
                album.setNewPhotoCount(remoteAlbum.orientation);
                AppLog.logInfo("LDF",
                        " albumInfo.photoNewCount " + album.getNewPhotoCount());
                album.setWriteTime(remoteAlbum.quality);

                // A width of 2 sets album state 1; any other value leaves setState uncalled.
                if (remoteAlbumDetail.info.width == 2) {
                    album.setState(1);
                }

                remoteAlbums.add(album);
                // Indexed by remote id so applyAlbumChanges can find each album's members and
                // photos. A later detail with the same id replaces the earlier one in this map.
                remoteAlbumDetails.put(remoteAlbum.title, remoteAlbumDetail);

            }

            Collections.sort(localAlbums);
            Collections.sort(remoteAlbums);

            AppLog.logDebug(TAG, "localAlbums:");

            AppLog.logDebug(TAG, "remoteAlbums:");

            // 记录本地保存了新照片数的相册
            int localIndex;
            // Rebuilt from scratch on each sync. First it gets every local album whose AppPrefs
            // count, keyed by its remote id, is nonzero; the merge below then adds matched albums
            // whose summed count is positive.
            newPhotoAlbumIds.clear();
            for (localIndex = 0; localIndex < localAlbums.size(); localIndex++) {

                String albumRemoteId = String.valueOf(((Album) localAlbums.get(localIndex)).getRemoteId());

                if ((AppPrefs.getIntValue(GalleryAppImpl.getAppContext(), albumRemoteId) != 0)
                        && (!newPhotoAlbumIds.containsKey(albumRemoteId))) {
                    newPhotoAlbumIds.put(albumRemoteId, "");
                }

            }

            // 同时遍历两个已排序的列表，区分新增、更新和删除
            localIndex = 0;
            for (int remoteIndex = 0; (localIndex < localAlbums.size())
                            || (remoteIndex < remoteAlbums.size());) {

                int result = 0;

                if ((localIndex < localAlbums.size()) && (remoteIndex < remoteAlbums.size())) {
                    result = ((Album) localAlbums.get(localIndex)).compareTo((Album) remoteAlbums.get(remoteIndex));
                } else if (localIndex < localAlbums.size()) {
                    result = -1;
                } else {
                    result = 1;
                }
                AppLog.logDebug(TAG, "localIndex=" + localIndex + " remoteIndex=" + remoteIndex
                        + " result " + result);

                if (result == 0) {

                    Album localAlbum = (Album) localAlbums.get(localIndex);
                    Album remoteAlbum = (Album) remoteAlbums.get(remoteIndex);

                    remoteAlbum.setId(localAlbum.getId());

                    // New-photo counts accumulate across syncs. A local count of 3 plus a server
                    // count of 2 stores 5 on the album and in AppPrefs under the album's remote
                    // id, and the album joins newPhotoAlbumIds. Within this class, only
                    // clearNewPhotoFlag resets the stored value to 0.
                    int newPhotoCount = localAlbum.getNewPhotoCount() + remoteAlbum.getNewPhotoCount();
                    AppLog.logInfo("LDF",
                            " oldAlbum.getNewPhotoCount() = "
                                    + localAlbum.getNewPhotoCount()
                                    + " newAlbum.getNewPhotoCount() = "
                                    + remoteAlbum.getNewPhotoCount());
                    remoteAlbum.setNewPhotoCount(newPhotoCount);
                    AppPrefs.setIntValue(GalleryAppImpl.getAppContext(), localAlbum.getRemoteId(),
                            newPhotoCount);
                    if (newPhotoCount > 0 && !newPhotoAlbumIds.containsKey(localAlbum.getRemoteId())) {
                        newPhotoAlbumIds.put(localAlbum.getRemoteId(), "");
                    }

                    albumsToUpdate.add(remoteAlbum);
                    remoteIndex++;
                    localIndex++;

                } else if (result > 0) {

                    // A remote album with no local match is queued without a local id. Its members
                    // and photos are built from remoteAlbumDetails in saveAlbumMembersAndPhotos.
                    Album remoteAlbum = (Album) remoteAlbums.get(remoteIndex);
                    albumsToInsert.add(remoteAlbum);
                    remoteIndex++;

                } else {

                    // Albums no longer on the server are not removed here. They are marked with
                    // state 2 and later written through updateAlbums.
                    Album needDelete = (Album) localAlbums.get(localIndex);
                    needDelete.setState(2);
                    albumsToDelete.add(needDelete);
                    localIndex++;

                }

            }

            AppLog.logDebug(TAG, "albumsToInsert:");
            AppLog.logDebug(TAG, "albumsToUpdate:");
            AppLog.logDebug(TAG, "albumsToDelete:");
            // Runs after the merge, once the detail map is complete. See applyAlbumChanges for the
            // order of the writes.
            applyAlbumChanges(resolver, user, albumsToInsert, albumsToUpdate, albumsToDelete,
                    remoteAlbumDetails);

            if (bundle != null) {
                // Only the success path fills the bundle, so callers get no refresh time after a
                // failure.
                bundle.putLong("RESULT_DATA_ALBUM_LIST_REFRESH_TIME", response.refreshTime);
                AppLog.logDebug(TAG, "user.getLastRefreshTime() " + response.refreshTime);
            }
        }
        return errorCode;
    }

    /**
     * Builds an unsaved Photo for a file path from its MediaStore row, or returns null when
     * LocalPhotoDao finds no row for the path. The md5 is left empty for callers to fill, and the
     * upload status is set to 1.
     */
    private static Photo buildPhotoFromMediaStore(ContentResolver resolver, String photoLocalPath) {

        Photo photo = new Photo();

        LocalPhoto localPhoto = LocalPhotoDao.getPhotoByPath(resolver, photoLocalPath);

        if (localPhoto == null) {
            AppLog.logError(TAG, "=====Photo not in mediastore.");
            photo = null;
        } else {
            photo.setUploadStatus(1);

            photo.setMd5("");

            photo.setSize(localPhoto.size);
            photo.setDateModified(localPhoto.dateModified);

            // Seconds, like createdDate below: MediaStore gives date added and modified in seconds
            // and date taken in milliseconds, so only date taken is divided by 1000.
            photo.setDateAdded(localPhoto.dateAdded);

            photo.setDateTaken(localPhoto.dateTaken / 1000L);

            photo.setOrientation(localPhoto.orientation);

            photo.setLatitude(localPhoto.latitude);
            photo.setLongitude(localPhoto.longtiude);

            photo.setLocalPath(photoLocalPath);
            // The created date records when this Photo was built, in seconds; it does not come
            // from MediaStore.
            photo.setCreatedDate(System.currentTimeMillis() / 1000L);

            AppLog.logDebug(TAG, "localPhoto.orientation " + localPhoto.orientation);
        }

        return photo;
    }

    /**
     * Both steps are needed. syncAlbums rebuilds newPhotoAlbumIds from the AppPrefs counts, so
     * removing only the map key would bring the album back at the next sync. Zeroing the count
     * also restarts the accumulation from 0.
     */
    public static void clearNewPhotoFlag(String albumRemoteId) {
        newPhotoAlbumIds.remove(albumRemoteId);

        AppPrefs.setIntValue(GalleryAppImpl.getAppContext(), albumRemoteId, 0);
    }

    /**
     * Writes the merge result in a fixed order. First, albums gone from the server are written
     * with state 2. Next, new albums are saved with their members and photos. Last, matched albums
     * are updated along with their members and photos. Each helper returns true and this method
     * returns true unconditionally, so callers get no failure signal from here.
     */
    private static boolean applyAlbumChanges(ContentResolver resolver, User user, ArrayList insert,
            ArrayList update, ArrayList delete, HashMap remoteAlbumDetails) {

        updateAlbums(resolver, user, delete, remoteAlbumDetails);

        saveAlbumMembersAndPhotos(resolver, user, insert, remoteAlbumDetails);

        syncAlbumMembersAndPhotos(resolver, user, update, remoteAlbumDetails);

        return true;
    }

    /**
     * Writes each album in the list through updateAlbum. In syncAlbums, this list holds the albums
     * missing on the server, already set to state 2.
     */
    private static boolean updateAlbums(ContentResolver resolver, User user, ArrayList deleteAlbums,
            HashMap remoteAlbumDetails) {

        for (Iterator i = deleteAlbums.iterator(); i.hasNext();) {
            Album album = (Album) i.next();
            AlbumRepository.getAlbumService().updateAlbum(album);
        }
        return true;
    }

    /**
     * Converts each new album's detail into Member and Photo lists keyed by album remote id, then
     * saves all the albums and their lists in one saveAlbumLists call. Every album must have an
     * entry in remoteAlbumDetails; syncAlbums meets this because it adds each album and its detail
     * under the same key.
     */
    private static boolean saveAlbumMembersAndPhotos(ContentResolver resolver, User user,
            ArrayList insert, HashMap remoteAlbumDetails) {
        Map albumMembers = new HashMap();
        Map albumPhotos = new HashMap();

        for (Iterator ii = insert.iterator(); ii.hasNext();) {
            Album album = (Album) ii.next();
            AlbumDetail remoteAlbumDetail = (AlbumDetail) remoteAlbumDetails.get(album.getRemoteId());

            List members = new ArrayList();

            for (MemberInfo remoteFriend : remoteAlbumDetail.members) {
                FriendInfo remoteUser = remoteFriend.user;

                Member friend = new Member();
                friend.setAlbumRemoteId(album.getRemoteId());
                friend.setRemoteId(remoteUser.userId);
                friend.setNickName(remoteUser.nickName);
                friend.setSex(remoteUser.sex);
                friend.setCountry(remoteUser.country);
                friend.setProvince(remoteUser.province);
                friend.setCity(remoteUser.city);
                friend.setAvatarUrl(remoteUser.avatarUrl);

                members.add(friend);

            }

            albumMembers.put(album.getRemoteId(), members);

            // Photo hashes extend any list already cached for the album, and the list is stored
            // back only when it holds at least one hash.
            ArrayList md5List;
            if (albumMd5Cache.containsKey(album.getRemoteId())) {
                md5List = (ArrayList)albumMd5Cache.get(album.getRemoteId());
            } else {
                md5List = new ArrayList();
            }

            List photos = new ArrayList();

            for (PhotoInfo remotePhoto:remoteAlbumDetail.photos) {

                Photo photo = new Photo();
                // Photos take their album remote id from the photo record, not from the album, and
                // get no album local id here because the album was not in the local list.
                photo.setAlbumRemoteId(remotePhoto.albumRemoteId);
                photo.setRemoteId(remotePhoto.photoId);
                photo.setSize(remotePhoto.size);
                photo.setMd5(remotePhoto.md5);
                photo.setThumbUrl(remotePhoto.thumbUrl);
                photo.setSampleUrl(remotePhoto.sampleUrl);
                photo.setOriginUrl(remotePhoto.originUrl);
                photo.setCreator(remotePhoto.creator);
                photo.setCreatorAvatar(remotePhoto.creatorAvatar);
                photo.setCreatorNickName(remotePhoto.creatorNickName);
                photo.setUploadedBytes(0L);
                photo.setLongitude(remotePhoto.longitude);
                photo.setLatitude(remotePhoto.latitude);
                photo.setPlace(remotePhoto.place);
                photo.setDateAdded(remotePhoto.dateAdded);
                photo.setDateModified(remotePhoto.dateModified);
                photo.setDateTaken(remotePhoto.dateTaken);
                photo.setCreatedDate(remotePhoto.createdDate);
                photo.setOrientation(remotePhoto.orientation);
                photo.setDescription(remotePhoto.description);
                photo.setBabyId(remotePhoto.babyId);

                photos.add(photo);
                md5List.add(photo.getMd5());
            }

            albumPhotos.put(album.getRemoteId(), photos);
            if (md5List.size() > 0) {
                albumMd5Cache.put(album.getRemoteId(), md5List);
            }
        }

        AlbumRepository.getAlbumService().saveAlbumLists(user, insert, albumMembers, albumPhotos);

        return true;
    }

    /**
     * Refreshes albums that exist both locally and on the server. It updates the album row, then
     * matches members by remote id and photos by md5, updating each match and inserting the rest.
     * Albums without an entry in the detail map are skipped.
     */
    private static boolean syncAlbumMembersAndPhotos(ContentResolver resolver, User user,
            ArrayList update, HashMap remoteAlbumDetails) {
        for (Iterator ii = update.iterator(); ii.hasNext();) {
            Album album = (Album) ii.next();
            AlbumDetail remoteAlbumDetail = (AlbumDetail) remoteAlbumDetails.get(album.getRemoteId());

            if (remoteAlbumDetail != null) {

                AlbumRepository.getAlbumService().updateAlbum(album);

                List localFriends = AlbumRepository.getMemberService().listMembers(album);
                Map localMemberMaps = null;
                if ((localFriends != null) && (localFriends.size() > 0)) {
                    // The map is built only when local members exist; with a null map, every
                    // remote member goes to insertMember. Duplicate remote ids keep the last local
                    // member.
                    localMemberMaps = new HashMap();

                    for (Iterator i = localFriends.iterator(); i.hasNext();) {
                        Member localFriend = (Member) i.next();
                        localMemberMaps.put(localFriend.getRemoteId(), localFriend);
                    }
                    localFriends.clear();
                }

                for (MemberInfo remoteFriend : remoteAlbumDetail.members) {
                    FriendInfo remoteUser = remoteFriend.user;

                    Member friend = new Member();

                    friend.setRemoteId(remoteUser.userId);
                    friend.setCountry(remoteUser.country);
                    friend.setProvince(remoteUser.province);
                    friend.setCity(remoteUser.city);
                    friend.setSex(remoteUser.sex);
                    friend.setAvatarUrl(remoteUser.avatarUrl);
                    friend.setNickName(remoteUser.nickName);
                    friend.setAlbumRemoteId(album.getRemoteId());
                    friend.setAlbumLocalId(album.getId());

                    if ((localMemberMaps != null) && (localMemberMaps.containsKey(friend.getRemoteId()))) {
                        friend.setId(((Member) localMemberMaps.get(friend.getRemoteId())).getId());

                        AlbumRepository.getMemberService().updateMember(friend);
                    } else {
                        AlbumRepository.getMemberService().insertMember(album, friend);
                    }
                }

                // Local photos are keyed by md5, so when two stored photos share a hash, only the
                // last is in the map and only that one can be matched.
                List localPhotos = AlbumRepository.getPhotoService().listLocalPhotos(album);
                Map localPhotoMaps = null;

                if ((localPhotos != null) && (localPhotos.size() > 0)) {
                    localPhotoMaps = new HashMap();

                    for (Iterator i = localPhotos.iterator(); i.hasNext();) {
                        Photo localPhoto = (Photo) i.next();
                        localPhotoMaps.put(localPhoto.getMd5(), localPhoto);
                    }

                    localPhotos.clear();
                }

                ArrayList md5List;
                if (albumMd5Cache.containsKey(album.getRemoteId())) {
                    md5List = (ArrayList)albumMd5Cache.get(album.getRemoteId());
                } else {
                    md5List = new ArrayList();
                }

                for (PhotoInfo remotePhoto:remoteAlbumDetail.photos) {
                    Photo photo = new Photo();

                    photo.setAlbumLocalId(album.getId());
                    photo.setAlbumRemoteId(remotePhoto.albumRemoteId);
                    photo.setRemoteId(remotePhoto.photoId);
                    photo.setSize(remotePhoto.size);
                    photo.setMd5(remotePhoto.md5);
                    photo.setThumbUrl(remotePhoto.thumbUrl);
                    photo.setSampleUrl(remotePhoto.sampleUrl);
                    photo.setOriginUrl(remotePhoto.originUrl);
                    photo.setCreator(remotePhoto.creator);
                    photo.setCreatorAvatar(remotePhoto.creatorAvatar);
                    photo.setCreatorNickName(remotePhoto.creatorNickName);
                    photo.setUploadedBytes(0L);
                    photo.setLongitude(remotePhoto.longitude);
                    photo.setLatitude(remotePhoto.latitude);
                    photo.setPlace(remotePhoto.place);
                    photo.setDateAdded(remotePhoto.dateAdded);
                    photo.setDateModified(remotePhoto.dateModified);
                    photo.setDateTaken(remotePhoto.dateTaken);
                    photo.setCreatedDate(remotePhoto.createdDate);
                    photo.setDescription(remotePhoto.description);
                    photo.setBabyId(remotePhoto.babyId);
                    photo.setOrientation(remotePhoto.orientation);

                    // A photo matched by md5 keeps the local row id and local path and is passed
                    // to promoteToLocal. An unmatched photo has its md5 recorded in the cache and
                    // is attached to the album as a new row.
                    if ((localPhotoMaps != null) && (localPhotoMaps.containsKey(remotePhoto.md5))) {
                        Photo oldPhoto = (Photo) localPhotoMaps.get(remotePhoto.md5);
                        photo.setId(oldPhoto.getId());
                        photo.setLocalPath(oldPhoto.getLocalPath());

                        AlbumRepository.getPhotoService().promoteToLocal(photo);
                    } else {

                        md5List.add(photo.getMd5());

                        AlbumRepository.getPhotoService().attachAndSave(album, photo);
                    }
                }
                if (md5List.size() > 0)
                    albumMd5Cache.put(album.getRemoteId(), md5List);
            }
        }
        return true;
    }

    /**
     * Brings one stored album's members and photos in line with a server detail. It builds Member
     * and Photo lists stamped with the user's remote id and the album's local and remote ids,
     * sorts both sides, and runs the merges in syncMembers and syncPhotos. Afterwards it queues a
     * request whose listener is an AlbumSocialInfoListener for the album. It always returns true.
     */
    public static boolean syncAlbumDetail(ContentResolver resolver, User user, Album album,
            AlbumDetail remoteAlbumDetail) {

        List remoteFriends = new ArrayList();

        List localFriends = AlbumRepository.getMemberService().listMembers(album);
        AppLog.logInfo(TAG, "queryRemoteIdNotNull end");
        for (MemberInfo remoteFriend : remoteAlbumDetail.members) {
            FriendInfo remoteUser = remoteFriend.user;

            Member friend = new Member();
            friend.setUserId(user.getRemoteId());
            friend.setRemoteId(remoteUser.userId);
            friend.setCountry(remoteUser.country);
            friend.setProvince(remoteUser.province);
            friend.setCity(remoteUser.city);
            friend.setSex(remoteUser.sex);
            friend.setAvatarUrl(remoteUser.avatarUrl);
            friend.setNickName(remoteUser.nickName);
            friend.setAlbumRemoteId(album.getRemoteId());
            friend.setAlbumLocalId(album.getId());

            remoteFriends.add(friend);
        }

        AppLog.logInfo(TAG, "Collections.sort");

        // The merge walk in syncMembers needs both lists sorted, so listMembers must return a
        // non-null, mutable list.
        Collections.sort(localFriends);
        Collections.sort(remoteFriends);

        AppLog.logInfo(TAG, "applySyncMember");
        syncMembers(resolver, album, localFriends, remoteFriends);

        AppLog.logInfo(TAG, "queryMd5NotNull");
        List remotePhotos = new ArrayList();

        // Matching between these stored photos and the server photos depends entirely on how
        // Photo.compareTo orders them, because both lists are sorted with it.
        List localPhotos = AlbumRepository.getPhotoService().listLocalPhotos(album);
        AppLog.logInfo(TAG, "queryMd5NotNull end");

        for (PhotoInfo remotePhoto : remoteAlbumDetail.photos) {

            Photo photo = new Photo();

            photo.setUserId(user.getRemoteId());
            photo.setAlbumLocalId(album.getId());
            photo.setAlbumRemoteId(remotePhoto.albumRemoteId);
            photo.setRemoteId(remotePhoto.photoId);
            photo.setSize(remotePhoto.size);
            photo.setMd5(remotePhoto.md5);
            photo.setThumbUrl(remotePhoto.thumbUrl);
            photo.setSampleUrl(remotePhoto.sampleUrl);
            photo.setOriginUrl(remotePhoto.originUrl);
            photo.setCreator(remotePhoto.creator);
            photo.setCreatorAvatar(remotePhoto.creatorAvatar);
            photo.setCreatorNickName(remotePhoto.creatorNickName);
            photo.setUploadedBytes(0L);
            photo.setLongitude(remotePhoto.longitude);
            photo.setLatitude(remotePhoto.latitude);
            photo.setPlace(remotePhoto.place);
            photo.setDateAdded(remotePhoto.dateAdded);
            photo.setDateModified(remotePhoto.dateModified);
            photo.setDateTaken(remotePhoto.dateTaken);
            photo.setCreatedDate(remotePhoto.createdDate);
            photo.setOrientation(remotePhoto.orientation);
            photo.setDescription(remotePhoto.description);
            photo.setBabyId(remotePhoto.babyId);

            remotePhotos.add(photo);
        }

        AppLog.logInfo(TAG, "Collections.sort 2");
        Collections.sort(localPhotos);
        Collections.sort(remotePhotos);

        syncPhotos(resolver, album, localPhotos, remotePhotos);

        AppLog.logInfo(TAG, "applySyncPhoto end");

        // The comments and likes of every member come with the photos.
        RequestHelper.addRequest(ApiRequests.requestStringItem(user, album.getRemoteId(),
                new AlbumSocialInfoListener(album), null));

        return true;
    }

    /**
     * Merge walk over two member lists that the caller has sorted with Member.compareTo. An equal
     * pair becomes an update carrying the local id, a remote-only member is inserted for the
     * album, and a local-only member is deleted. Unsorted input turns a match into an insert plus
     * a delete. The batches are written in the order insert, update, delete.
     */
    public static boolean syncMembers(ContentResolver resolver, Album album, List localFriends,
            List remoteFriends) {

        ArrayList friendsToInsert = new ArrayList();
        ArrayList friendsToUpdate = new ArrayList();
        ArrayList friendsToDelete = new ArrayList();

        AppLog.logDebug(TAG, "localMembers:");

        AppLog.logDebug(TAG, "remoteMembers:");

        // 同时遍历两个已排序的列表，区分新增、更新和删除
        int localIndex = 0;

        for (int remoteIndex = 0; localIndex < localFriends.size()
                        || remoteIndex < remoteFriends.size();) {

            int result = 0;

            if ((localIndex < localFriends.size()) && (remoteIndex < remoteFriends.size())) {
                result = ((Member) localFriends.get(localIndex)).compareTo((Member) remoteFriends.get(remoteIndex));
            } else if (localIndex < localFriends.size()) {
                result = -1;
            } else {
                result = 1;
            }

            if (result == 0) {

                Member remoteFriend = (Member) remoteFriends.get(remoteIndex);

                remoteFriend.setId(((Member) localFriends.get(localIndex)).getId());

                friendsToUpdate.add(remoteFriend);

                remoteIndex++;
                localIndex++;

            } else if (result > 0) {

                friendsToInsert.add((Member) remoteFriends.get(remoteIndex));
                remoteIndex++;

            } else {

                Member needDelete = (Member) localFriends.get(localIndex);
                friendsToDelete.add(needDelete);

                localIndex++;

            }
        }

        AppLog.logDebug(TAG, "membersToInsert:");
        AlbumRepository.getMemberService().saveMembers(album, friendsToInsert);

        AppLog.logDebug(TAG, "membersToUpdate:");
        AlbumRepository.getMemberService().saveMembersBulk(friendsToUpdate);

        AppLog.logDebug(TAG, "membersToDelete:");
        AlbumRepository.getMemberService().deleteMembers(friendsToDelete);

        return true;
    }

    /**
     * Runs the same merge walk for photos, with two differences. A local-only photo is deleted
     * only when isUploadFinish() is true. Each inserted remote photo's md5 is appended to the
     * album's list in albumMd5Cache.
     */
    private static boolean syncPhotos(ContentResolver resolver, Album album, List localPhotos,
            List remotePhotos) {

        ArrayList photosToInsert = new ArrayList();
        ArrayList photosToDelete = new ArrayList();
        ArrayList photosToUpdate = new ArrayList();

        AppLog.logDebug(TAG, "localPhotos:");

        AppLog.logDebug(TAG, "remotePhotos:");

        AppLog.logInfo(TAG, "applySyncPhoto");
        AppLog.logInfo("LDF", " remotePhotos.size " + remotePhotos.size());

        List md5List;
        if (albumMd5Cache.containsKey(album.getRemoteId())) {
            md5List = (ArrayList)albumMd5Cache.get(album.getRemoteId());
        } else {
            md5List = new ArrayList();
        }

        // 同时遍历两个已排序的列表，区分新增、更新和删除
        int localIndex = 0;

        for (int remoteIndex = 0; localIndex < localPhotos.size()
                        || remoteIndex < remotePhotos.size();) {

            int result = 0;

            if ((localIndex < localPhotos.size()) && (remoteIndex < remotePhotos.size())) {
                result = ((Photo) localPhotos.get(localIndex)).compareTo((Photo) remotePhotos.get(remoteIndex));
            } else if (localIndex < localPhotos.size()) {
                result = -1;
            } else {
                result = 1;
            }

            if (result == 0) {

                Photo remotePhoto = (Photo) remotePhotos.get(remoteIndex);

                Photo localPhoto = (Photo) localPhotos.get(localIndex);

                remotePhoto.setId(localPhoto.getId());
                // The server-built Photo carries no local path, so the stored row's path is copied
                // onto it along with the id.
                remotePhoto.setLocalPath(localPhoto.getLocalPath());

                photosToUpdate.add(remotePhoto);

                localIndex++;
                remoteIndex++;

            } else if (result > 0) {

                photosToInsert.add((Photo) remotePhotos.get(remoteIndex));
                md5List.add(((Photo) remotePhotos.get(remoteIndex)).getMd5());

                remoteIndex++;

            } else {

                Photo localPhoto = (Photo) localPhotos.get(localIndex);

                // Photos for which isUploadFinish() is false are kept, even though the server no
                // longer lists them.
                if (localPhoto.isUploadFinish()) {
                    photosToDelete.add(localPhoto);
                }
                localIndex++;
            }

            // The list is put back after every step, so the cache holds it as soon as the first
            // insert adds a hash.
            if (md5List.size() > 0) {
                albumMd5Cache.put(album.getRemoteId(), md5List);
            }
        }

        AppLog.logInfo("LDF",
                " photosToUpdate.size " + photosToUpdate.size());
        AppLog.logInfo("LDF",
                " photosToInsert.size " + photosToInsert.size());
        AppLog.logInfo("LDF",
                " photosToDelete.size " + photosToDelete.size());

        AppLog.logDebug(TAG, "photosToInsert:");
        // Inserts go through savePhotos with the album, updates go through savePhotosBulk with the
        // ids set above, and deletes are written last.
        AlbumRepository.getPhotoService().savePhotos(album, photosToInsert);

        AppLog.logDebug(TAG, "photosToUpdate:");
        AlbumRepository.getPhotoService().savePhotosBulk(photosToUpdate);

        AppLog.logDebug(TAG, "photosToDelete:");
        AlbumRepository.getPhotoService().deletePhotos(photosToDelete);

        AppLog.logDebug(TAG, "photosToDelete end");

        return true;
    }

}
