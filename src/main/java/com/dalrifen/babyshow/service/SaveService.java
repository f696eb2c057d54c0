/*
 * Runs album, member, friend, photo and notification saves off the main thread. In onHandleIntent
 * the Intent's action string picks one private handler, which reads its inputs from the named
 * extras, calls AlbumSyncService, AlbumRepository or NotificationDao, and sends an int result
 * code, plus a Bundle for some actions, to the ResultReceiver in the receiver extra. IntentService
 * runs the queued intents one at a time on a single worker thread, so handlers run in submission
 * order and never overlap. Most handlers catch every exception and only print it, so a failure
 * before the send leaves the receiver with no result. The ACTION_* and EXTRA_* names are aliases
 * of the lower-case constants, so either name reaches the same handler.
 */
package com.dalrifen.babyshow.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.dalrifen.babyshow.dao.NotificationDao;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.data.bean.NotificationBean;
import com.dalrifen.babyshow.event.message.AlbumQueryResult;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;

/**
 * 插入数据库异步处理
 *
 */
public class SaveService extends IntentService{


	/**
	 * The class name is given to IntentService as the name of its worker thread.
	 */
	public SaveService() {
		super(className);
	}




	private static final String tag = SaveService.class.getSimpleName();
	private static final String className = SaveService.class.getName();

	/**
	 * Each key is the full class name, then ".extra.", then a suffix. Handlers look extras up by
	 * this exact string, so senders must use these constants.
	 */
	public static final String notifyListExtra = className + ".extra." + "EXTRA_NOTIFY_LIST";
	public static final String receiverExtra = className + ".extra." + "EXTRA_RECEIVER";
	public static final String userExtra = className + ".extra." + "EXTRA_USER";
	public static final String albumExtra = className + ".extra." + "EXTRA_ALBUM";
	public static final String albumRemoteIdExtra = className + ".extra." + "EXTRA_ALBUM_REMOTE_ID";
	public static final String memberListExtra = className + ".extra." + "EXTRA_MEMBER_LIST";
	public static final String friendListExtra = className + ".extra." + "EXTRA_FRIEND_LIST";
	public static final String photoPathListExtra = className + ".extra." + "EXTRA_PHOTO_PATH_LIST";
	public static final String lastQueryTimeExtra = className + ".extra." + "EXTRA_LAST_QUERY_TIME";

	/**
	 * Actions are built the same way with ".action.", and onHandleIntent matches them with equals.
	 */
	public static final String actionAddToAlbum = className + ".action." + "ACTION_ADD_TO_ALBUM";
	public static final String actionQueryAlbum = className + ".action." + "ACTION_QUERY_ALBUM";
	public static final String actionQueryAlbumList = className + ".action." + "ACTION_QUERY_ALBUM_LIST";

	public static final String actionInsertNotification = className + ".action." + "ACTION_INSERT_NOTIFICATION";

	public static final String actionInsertAlbum = className + ".action." + "ACTION_INSERT_ALBUM";
	public static final String actionDeleteAlbum = className + ".action." + "ACTION_DELETE_ALBUM";
	public static final String actionUpdateAlbum = className + ".action." + "ACTION_UPDATE_ALBUM";
	public static final String actionUpdateLocalAlbum = className + ".action." + "ACTION_UPDATE_LOCAL_ALBUM";
	public static final String actionDeleteLocalAlbum = className + ".action." + "ACTION_DELETE_LOCAL_ALBUM";

	public static final String actionInsertMember = className + ".action." + "ACTION_INSERT_MEMBER";
	public static final String actionDeleteMember = className + ".action." + "ACTION_DELETE_MEMBER";
	public static final String actionQueryFriend = className + ".action." + "ACTION_QUERY_FRIEND";

	/**
	 * Holds the single Photo that deletePhoto reads.
	 */
	public static final String photoExtra = className + ".extra." + "EXTRA_PHOTO";
	public static final String actionInsertPhoto = className + ".action." + "ACTION_INSERT_PHOTO";
	public static final String actionDeletePhoto = className + ".action." + "ACTION_DELETE_PHOTO";
	public static final String actionUpdatePhoto = className + ".action." + "ACTION_UPDATE_PHOTO";

	/**
	 * The names SaveServiceStarter builds its intents with. ACTION_CANCEL syncs the friend list,
	 * ACTION_SAVE_DESCRIPTION joins the album whose remote id it carries, ACTION_SAVE_PHOTOS stores
	 * notifications, ACTION_DELETE_PHOTOS removes album members and ACTION_REMOVE_ALBUM saves the
	 * album locally only.
	 */
	public static final String ACTION_SAVE = actionQueryAlbumList;
	public static final String ACTION_CANCEL = actionQueryFriend;
	public static final String ACTION_SAVE_ALBUM = actionQueryAlbum;
	public static final String ACTION_SAVE_ALBUM_PHOTOS = actionInsertAlbum;
	public static final String ACTION_SAVE_DESCRIPTION = actionAddToAlbum;
	public static final String ACTION_SAVE_PHOTOS = actionInsertNotification;
	public static final String ACTION_DELETE_ALBUM = actionDeleteAlbum;
	public static final String ACTION_DELETE_PHOTOS = actionDeleteMember;
	public static final String ACTION_UPDATE_ALBUM = actionUpdateAlbum;
	public static final String ACTION_REMOVE_ALBUM = actionUpdateLocalAlbum;
	/**
	 * EXTRA_ALBUM_PHOTOS is the path-list key that both addPhotosToAlbum and insertPhotos read.
	 * EXTRA_DESCRIPTION is read by addToAlbum as a plain String.
	 */
	public static final String EXTRA_USER = userExtra;
	public static final String EXTRA_RECEIVER = receiverExtra;
	public static final String EXTRA_ALBUM = albumExtra;
	public static final String EXTRA_ALBUM_PHOTOS = photoPathListExtra;
	public static final String EXTRA_DESCRIPTION = albumRemoteIdExtra;
	public static final String EXTRA_PHOTO_LIST = notifyListExtra;
	public static final String EXTRA_DELETE_PHOTOS = memberListExtra;

	/**
	 * Has no try block, so an exception thrown by syncAlbums leaves onHandleIntent instead of
	 * being printed here.
	 */
	private void queryAlbumList(Intent intent) {
		ResultReceiver receiver = intent.getParcelableExtra(receiverExtra);
		User user = intent.getParcelableExtra(userExtra);
		Bundle bundle = new Bundle();
		// syncAlbums writes its results into the bundle it is given, so the bundle is created
		// before the call and sent as filled.
		int resultCode = AlbumSyncService.syncAlbums(getContentResolver(),user,bundle);
		if(receiver != null){
			receiver.send(resultCode, bundle);
		}
	}


	/**
	 * Also called by addToAlbum with an Album that holds only a remote id. The log call
	 * dereferences album, so a missing album extra throws here and is caught, and no result is
	 * sent.
	 */
	private void queryAlbum(Intent intent) {
		try {
			ResultReceiver receiver = intent.getParcelableExtra(receiverExtra);
			User user = intent.getParcelableExtra(userExtra);
			Album album = intent.getParcelableExtra(albumExtra);
			AppLog.logInfo(tag,"performQueryAlbum: " + album.toString());
			AlbumQueryResult albumQueryResult = AlbumSyncService.queryAlbum(getContentResolver(), user, album);
			AppLog.logInfo(tag,"performQueryAlbum end");
			if(receiver != null){
				Bundle bundle = new Bundle();
				// The reply carries only the last photo time under "time" and the album info's
				// extra under "cover". The photo array is only logged, never sent back.
				bundle.putInt("time",albumQueryResult.lastPhotoTime);
				bundle.putString("cover",albumQueryResult.albumDetail.info.extra);
				AppLog.logInfo("photocount:", albumQueryResult.albumDetail.photos.length + "");
				// The code comes from the query result, so the receiver sees the query's own
				// success or failure code.
				receiver.send(albumQueryResult.resultCode, bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Reached through actionInsertAlbum: createAlbum builds the album from the given photo paths
	 * and fills the bundle that is sent back.
	 */
	private void addPhotosToAlbum(Intent intent) {
		try {
			ResultReceiver receiver = intent.getParcelableExtra(receiverExtra);
			User user = intent.getParcelableExtra(userExtra);
			Album album = intent.getParcelableExtra(albumExtra);
			ArrayList<String> path = intent.getStringArrayListExtra(photoPathListExtra);
			Bundle bundle = new Bundle();
			int resultCode = AlbumSyncService.createAlbum(getContentResolver(), user, album, path, bundle);
			if(receiver != null){
				receiver.send(resultCode, bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void deleteAlbum(Intent intent) {
		try {
			Album album = intent.getParcelableExtra(albumExtra);
			User user = intent.getParcelableExtra(userExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			int resultCode = AlbumSyncService.deleteOrLeaveAlbum(getContentResolver(), user, album);
			if (receiver != null) {
				// No data is returned, so receivers of this action get null resultData.
				receiver.send(resultCode, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Touches only the local repository, with no user or content resolver. The code is a fixed 0
	 * whenever deleteAlbum returns without throwing.
	 */
	private void deleteLocalAlbum(Intent intent) {
		try {
			Album album = intent.getParcelableExtra(albumExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			AlbumRepository.getAlbumService().deleteAlbum(album);
			if(receiver != null){
				receiver.send(0, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Same shape as deleteLocalAlbum: local update only, and 0 sent on success.
	 */
	private void updateLocalAlbum(Intent intent) {
		try {
			Album album = intent.getParcelableExtra(albumExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			AlbumRepository.getAlbumService().updateAlbum(album);
			if(receiver != null){
				receiver.send(0, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void updateAlbum(Intent intent) {
		try {
			Album album1 = intent.getParcelableExtra(albumExtra);
			User user = intent.getParcelableExtra(userExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			// Unlike the other AlbumSyncService calls here, this one takes the album before the
			// user.
			int resultCode = AlbumSyncService.updateAlbum(getContentResolver(), album1, user);
			if (receiver != null) {
				receiver.send(resultCode, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * After the remote insert, each Friend is copied into a Member tied to this album's local and
	 * remote ids. For example, two friends yield a "members" list of two Members that both carry
	 * album.getId().
	 */
	private void insertMembers(Intent intent) {
		try {
			Album album = intent.getParcelableExtra(albumExtra);
			User user = intent.getParcelableExtra(userExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			ArrayList<Friend> friends = intent.getParcelableArrayListExtra(friendListExtra);
			int resultCode = AlbumSyncService.insertMembers(getContentResolver(), user, album, friends);
			ArrayList<Member> members = new ArrayList<Member>();
			// The copy runs whatever resultCode is. If the friend-list extra is absent, this loop
			// throws and the catch only prints it, so no result is sent.
			for (Friend friend : friends) {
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
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("members", members);
			if (receiver != null) {
				receiver.send(resultCode, bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The members to remove come from memberListExtra, and only the code is sent back.
	 */
	private void deleteMembers(Intent intent) {
		try {
			Album album = intent.getParcelableExtra(albumExtra);
			User user = intent.getParcelableExtra(userExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			ArrayList<Member> members = intent.getParcelableArrayListExtra(memberListExtra);
			int resultCode = AlbumSyncService.deleteMembers(getContentResolver(),user, album, members);
			if (receiver != null) {
				receiver.send(resultCode, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void queryFriends(Intent intent) {
		try {
			User user = intent.getParcelableExtra(userExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			// Only the sync's result code reaches the receiver. The friends themselves are not
			// returned in a bundle.
			int resultCode = AlbumSyncService.syncFriends(getContentResolver(), user);
			if (receiver != null) {
				receiver.send(resultCode, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Joins the album with the given remote id. On code 0 the same Intent is handed to queryAlbum,
	 * so the receiver gets exactly one send, carrying the query's code and its time/cover bundle.
	 * Any other code is sent with a null bundle.
	 */
	private void addToAlbum(Intent intent) {
		try {
			User user = intent.getParcelableExtra(userExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			String albumId = intent.getStringExtra(SaveService.albumRemoteIdExtra);
			int resultCode = AlbumSyncService.addToAlbum(getContentResolver(), user, albumId);
			//成功后按远程id查询该相册
			if (resultCode == 0) {
				// The new Album carries only the remote id, and putExtra replaces any album extra
				// already on this Intent before queryAlbum reads it.
				Album album = new Album();
				album.setRemoteId(albumId);
				intent.putExtra(SaveService.albumExtra, album);
				queryAlbum(intent);
			} else {
				if (receiver != null) {
					receiver.send(resultCode, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void insertNotifications(Intent intent){
		Bundle bundle = intent.getExtras();
		// The Bundle needs the app's class loader to unparcel NotificationBean and the receiver
		// from its extras.
		bundle.setClassLoader(getClassLoader());
		ArrayList<NotificationBean> notifications = bundle.getParcelableArrayList(notifyListExtra);
		ResultReceiver receiver = bundle.getParcelable(SaveService.receiverExtra);
		// The code stays 0 unless an insert returns -1. Then it becomes 1 and the loop stops, but
		// earlier rows stay stored. For example, with three beans where the second returns -1, the
		// first is kept, the third is never tried, and 1 is sent. An empty list sends 0.
		int resultCode = 0;
		for(NotificationBean notification : notifications){
			if (NotificationDao.getInstance().insert(notification) == -1) {
				resultCode = 1;
				break;
			}
		}
		if(receiver != null){
			receiver.send(resultCode, null);
		}

	}

	private void insertPhotos(Intent intent){
		try {
			Album album = intent.getParcelableExtra(albumExtra);
			ArrayList<String> photoPathList = intent.getStringArrayListExtra(photoPathListExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			// The bundle argument is null and no user is passed, so only the code is reported.
			int resultCode = AlbumSyncService.addPhotosToAlbum(getContentResolver(), album, photoPathList, null);
			if (receiver != null) {
				receiver.send(resultCode, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void deletePhoto(Intent intent) {
		try {
			User user = intent.getParcelableExtra(SaveService.userExtra);
			ResultReceiver receiver = intent.getParcelableExtra(SaveService.receiverExtra);
			Album album = intent.getParcelableExtra(SaveService.albumExtra);
			Photo photo = intent.getParcelableExtra(SaveService.photoExtra);
			// removePhotos takes a list, so the single photo is wrapped in a one-element list.
			ArrayList<Photo> photos= new ArrayList<Photo>();
			photos.add(photo);
			int resultCode = AlbumSyncService.removePhotos(getContentResolver(), user, album, photos);
			if (receiver != null) {
				receiver.send(resultCode, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void updatePhoto(Intent intent) {

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null or unknown action matches no branch, so nothing runs and no result is sent. The
		// constants are all distinct strings, so the order of the branches does not change which
		// handler runs.
		String action = intent.getAction();
		if(actionQueryAlbumList.equals(action)){
			queryAlbumList(intent);
		}else if(actionQueryAlbum.equals(action)){
			queryAlbum(intent);
		}else if(actionInsertAlbum.equals(action)){
			addPhotosToAlbum(intent);
		}else if(actionDeleteAlbum.equals(action)){
			deleteAlbum(intent);
		}else if(actionUpdateAlbum.equals(action)){
			updateAlbum(intent);
		}else if(actionUpdateLocalAlbum.equals(action)){
			updateLocalAlbum(intent);
		}else if(actionDeleteLocalAlbum.equals(action)){
			deleteLocalAlbum(intent);
		}else if(actionInsertPhoto.equals(action)){
			insertPhotos(intent);
		}else if(actionDeletePhoto.equals(action)){
			deletePhoto(intent);
		}else if(actionUpdatePhoto.equals(action)){
			updatePhoto(intent);
		}else if(actionInsertMember.equals(action)){
			insertMembers(intent);
		}else if(actionDeleteMember.equals(action)){
			deleteMembers(intent);
		}else if(actionQueryFriend.equals(action)){
			queryFriends(intent);
		}else if(actionAddToAlbum.equals(action)){
			addToAlbum(intent);
		}else if(actionInsertNotification.equals(action)){
			insertNotifications(intent);
		}

	}
}
