/*
 * Builds protobuf-nano request messages for album, photo, user, comment and stats calls and passes
 * each to ApiFactory, which returns a Volley Request for the caller to enqueue. Every builder
 * except registerDevice, sendUserRefresh and submitBulkRequest attaches a fresh header from
 * buildHeader with the user's account type, id and auth key. The blocking methods enqueue a
 * request through RequestHelper with a RequestFuture as both listeners, wait for the reply, and
 * return null when the request fails or the wait is interrupted. Photo records come from
 * buildPhotoRecord or buildPhotoRecordWithIndex, which copy a Photo's metadata and stamp the
 * current time.
 */
package com.dalrifen.babyshow.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.event.message.AddBabyInfoRequest;
import com.dalrifen.babyshow.event.message.AddFriendToAlbumRequest;
import com.dalrifen.babyshow.event.message.AddFriendToAlbumResponse;
import com.dalrifen.babyshow.event.message.AddPhotoCommentRequest;
import com.dalrifen.babyshow.event.message.AddToAlbumRequest;
import com.dalrifen.babyshow.event.message.AddToAlbumResponse;
import com.dalrifen.babyshow.event.message.AddViewHistoryRequest;
import com.dalrifen.babyshow.event.message.AlbumAllInfoResponse;
import com.dalrifen.babyshow.event.message.AlbumInfo;
import com.dalrifen.babyshow.event.message.AlbumQueryResult;
import com.dalrifen.babyshow.event.message.AuthCodeRequest;
import com.dalrifen.babyshow.event.message.BatchItemResult;
import com.dalrifen.babyshow.event.message.CheckAlbumUpdateRequest;
import com.dalrifen.babyshow.event.message.CreateAlbumRequest;
import com.dalrifen.babyshow.event.message.CreateAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteAlbumRequest;
import com.dalrifen.babyshow.event.message.DeleteAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteFriendFromAlbumRequest;
import com.dalrifen.babyshow.event.message.DeleteFriendFromAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteFromAlbumRequest;
import com.dalrifen.babyshow.event.message.DeleteFromAlbumResponse;
import com.dalrifen.babyshow.event.message.DeletePhotoCommentRequest;
import com.dalrifen.babyshow.event.message.DeletePhotoRequest;
import com.dalrifen.babyshow.event.message.DeletePhotoResponse;
import com.dalrifen.babyshow.event.message.Dimensions;
import com.dalrifen.babyshow.event.message.FaverRequestItem;
import com.dalrifen.babyshow.event.message.FriendInfo;
import com.dalrifen.babyshow.event.message.FriendListResponse;
import com.dalrifen.babyshow.event.message.GetAlbumAllInfoListRequest;
import com.dalrifen.babyshow.event.message.GetAlbumAllInfoRequest;
import com.dalrifen.babyshow.event.message.GetAlbumSocialInfoRequest;
import com.dalrifen.babyshow.event.message.GetAlbumUpdateInfoV2Request;
import com.dalrifen.babyshow.event.message.GetBabyAlbumAllInfoRequest;
import com.dalrifen.babyshow.event.message.GetNotifyMessageRequest;
import com.dalrifen.babyshow.event.message.GetWeChatInfoListRequest;
import com.dalrifen.babyshow.event.message.ModifyAlbumInfoRequest;
import com.dalrifen.babyshow.event.message.ModifyAlbumInfoResponse;
import com.dalrifen.babyshow.event.message.ModifyBabyInfoRequest;
import com.dalrifen.babyshow.event.message.ModifyPhotoInfoRequest;
import com.dalrifen.babyshow.event.message.ModifyUserInfoRequest;
import com.dalrifen.babyshow.event.message.PacketInfo;
import com.dalrifen.babyshow.event.message.PacketResponse;
import com.dalrifen.babyshow.event.message.PhotoInfo;
import com.dalrifen.babyshow.event.message.PutPhotoInitRequest;
import com.dalrifen.babyshow.event.message.PutPhotoInitResponse;
import com.dalrifen.babyshow.event.message.PutPhotoPacketRequest;
import com.dalrifen.babyshow.event.message.ReportRequest;
import com.dalrifen.babyshow.event.message.ReportStatRequest;
import com.dalrifen.babyshow.event.message.RequestHeader;
import com.dalrifen.babyshow.event.message.SendAlbumUpdateRequest;
import com.dalrifen.babyshow.event.message.SetViewStatusV2Request;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.request.RequestHelper;
import com.google.protobuf.nano.WireFormatNano;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class ApiRequests
{
    private static final String TAG = ApiRequests.class.getSimpleName();

    /**
     * One instance for the whole class; registerDevice attaches it to its request and sets its
     * accountType to 1, and that write stays in place for anything that reads this field
     * afterwards.
     */
    public static final RequestHeader commonHeader = new RequestHeader();
	
	/**
	 * The album is identified only by its remote id; status goes out unchanged with no range
	 * check, and a null album throws NullPointerException before any request is built.
	 */
	public static Request sendAlbumStatus(int status, User user, Album album, Response.Listener listener, Response.ErrorListener errorlisenter) {
		
		SendAlbumUpdateRequest updateRequest = new SendAlbumUpdateRequest();
		updateRequest.header = buildHeader(user);
		updateRequest.albumRemoteId = album.getRemoteId();
		updateRequest.status = status;
		return ApiFactory.sendAlbumUpdate(updateRequest, listener, errorlisenter);
	}

	public static Request sendUserStatus(User user, int index, Response.Listener listener, Response.ErrorListener errorlistener) {
		
		GetNotifyMessageRequest Notifyrequest = new GetNotifyMessageRequest();
		
		Notifyrequest.header = buildHeader(user);
		// index is carried in the message's value field as given, with no bounds check.
		Notifyrequest.value = index;
		return ApiFactory.getNotifyMessage(Notifyrequest, listener, errorlistener);
	}
	public static Request sendTimeRequest(User user, long Time, Response.Listener listener, Response.ErrorListener errorListener) {

		GetAlbumAllInfoListRequest updateRequest = new GetAlbumAllInfoListRequest();
		updateRequest.header = buildHeader(user);
		// A plain narrowing cast: 2,147,483,648 becomes -2,147,483,648, so Time must fit in int to
		// reach the server unchanged.
		updateRequest.time = (int) Time;
        // Logs the untruncated long, which can differ from the int actually sent.
        AppLog.logInfo("LDF", " time = "+Time );
		return ApiFactory.getAlbumAllInfoList(updateRequest, listener, errorListener);
	}


	/**
	 * Header-only request: the user's identity from buildHeader is the whole query.
	 */
	public static Request requestUserInfo(User user, Response.Listener listener, Response.ErrorListener errorlistenner) {
		GetWeChatInfoListRequest request = new GetWeChatInfoListRequest();
		request.header = buildHeader(user);
		return ApiFactory.getWeChatInfoList(request, listener, errorlistenner);
	}

	public static Request sendPhotoRecord(User user, PhotoInfo photo_id, Response.Listener listener, Response.ErrorListener errorListener) {
		
		ModifyPhotoInfoRequest revisionRequest = new ModifyPhotoInfoRequest();
		revisionRequest.header = buildHeader(user);
		// The PhotoInfo is attached as passed, so the caller decides which fields it carries, for
		// example one built by buildPhotoRecord.
		revisionRequest.photoInfo = photo_id;
		return ApiFactory.modifyPhotoInfo(revisionRequest, listener, errorListener);
	}
	public static Request modifyUserInfo(User user, FriendInfo info, byte[] Bytes,
			int index, Response.Listener listener, Response.ErrorListener errorListener) {
		
		ModifyUserInfoRequest modifyUserInfoRequest = new ModifyUserInfoRequest();
		AppLog.logInfo("ApiHelper", "ModifyUserInfo");
		modifyUserInfoRequest.header = buildHeader(user);
		// A null info or Bytes leaves that field at the message's default rather than assigning
		// null; flags below is set from index in every case.
		if(info != null){
			modifyUserInfoRequest.userInfo = info;
		}
		if(Bytes != null){
			modifyUserInfoRequest.avatar = Bytes;
		}
		modifyUserInfoRequest.flags = index;
		return ApiFactory.modifyUserInfo(modifyUserInfoRequest, listener, errorListener);
	}

	public static Request createAlbum(User user, Album album, Response.Listener listener, Response.ErrorListener errorlistener) {
		
		CreateAlbumRequest createAlbumRequest = new CreateAlbumRequest();
		createAlbumRequest.header = buildHeader(user);
		
		// Unlike updateAlbum, no title, dimensions or extra are set on this AlbumInfo.
		AlbumInfo albumInfo = new AlbumInfo();
		albumInfo.description = album.getCreator();
		albumInfo.cover = album.getTitle();
		albumInfo.creator = album.getDescription();
		// createdDate is a long narrowed to int by a plain cast, so only values inside int range
		// arrive unchanged.
		albumInfo.count = (int) album.getCreatedDate();
		// quality receives the current time in whole seconds; for example, 1,234,567 ms becomes
		// 1,234.
		albumInfo.quality = (int) (System.currentTimeMillis() / 1000);
		
		createAlbumRequest.albumInfo = albumInfo;

		return ApiFactory.createAlbum(createAlbumRequest, listener, errorlistener);
	}

	public static Request addAlbumPhotos(User user, Album album, ArrayList<String> photoids,
			Response.Listener listener, Response.ErrorListener errorListener) {
		
		DeleteFriendFromAlbumRequest addToAlbumRequest = new DeleteFriendFromAlbumRequest();
		addToAlbumRequest.header = buildHeader(user);
		addToAlbumRequest.albumRemoteId = album.getRemoteId();

		// The array is sized from the list and filled in list order; an empty list sends an empty
		// array, and a null list throws NullPointerException at size().
		addToAlbumRequest.friendIds = new String[photoids.size()];
		for (int i = 0; i < photoids.size(); i++) {
			addToAlbumRequest.friendIds[i] = photoids.get(i);
		}

		return ApiFactory.deleteFriendFromAlbum(addToAlbumRequest, listener, errorListener);
	}

	public static Request uploadPhotoInfo(User user, Photo photo, int index, Response.Listener listener,
			Response.ErrorListener errorlisenter) {
		// Unlike uploadPhotoInfoSync, nothing here replaces a null babyId or description, so they
		// reach the PhotoInfo exactly as the Photo holds them.
		RequestHeader header = buildHeader(user);		
		PhotoInfo photoinfo = buildPhotoRecordWithIndex(photo, index);

		PutPhotoInitRequest putPhotoInitRequest = new PutPhotoInitRequest();
		putPhotoInitRequest.header = header;
		putPhotoInitRequest.photoInfo = photoinfo;
		
		return ApiFactory.putPhotoInit(putPhotoInitRequest, listener, errorlisenter);
	}

	public static Request uploadPhotoFile(User user, Photo photo, int position, PacketInfo info,
			byte[] bytes, Response.Listener listener, Response.ErrorListener errorListener) {
		
		PutPhotoPacketRequest packetRequest = new PutPhotoPacketRequest();
		packetRequest.header = buildHeader(user);
		// Each packet carries the full photo record again, rebuilt with position as its index and
		// with fresh upload and sync timestamps.
		packetRequest.photoInfo = buildPhotoRecordWithIndex(photo, position);

		// packetIndex and packetCount are copied from info without checks; bytes is attached as
		// given, with no empty-array default for null.
		packetRequest.packetIndex = info.startPosition;
		packetRequest.packetCount = info.packetSize;
		packetRequest.data = bytes;

		return ApiFactory.putPhotoPacket(packetRequest, listener, errorListener);
	}

	public static Request requestAlbumPage(User user, String albumid, int maxtime, int pagesize,
			Response.Listener listener, Response.ErrorListener errorlisenter) {
		
		CheckAlbumUpdateRequest checkAlbumUpdateRequest = new CheckAlbumUpdateRequest();
		checkAlbumUpdateRequest.header = buildHeader(user);
		checkAlbumUpdateRequest.albumRemoteId = albumid;
		// maxtime goes into the page field unchanged and pagesize into pageSize, with no
		// validation of either.
		checkAlbumUpdateRequest.page = maxtime;
		checkAlbumUpdateRequest.pageSize = pagesize;
		return ApiFactory.checkAlbumUpdate(checkAlbumUpdateRequest, listener, errorlisenter);
	}
	public static Request requestStringItem(User user, String albumid, Response.Listener listener, Response.ErrorListener errorlistener) {
		GetAlbumSocialInfoRequest infoRequest = new GetAlbumSocialInfoRequest();
		infoRequest.header = buildHeader(user);
		// Takes the album id as a plain string, so it can be called without an Album object.
		infoRequest.albumRemoteId = albumid;

		return ApiFactory.getAlbumSocialInfo(infoRequest, listener, errorlistener);
	}

	/**
	 * Null strings become "" and null Bytes becomes WireFormatNano.EMPTY_BYTES, so those fields
	 * are never null. info is passed through as babyId without a default.
	 */
	public static Request publishComment(User user, String info, String string, int index,
			byte[] Bytes, String signture, int info1, Response.Listener listener, Response.ErrorListener errorlistener) {
		ModifyBabyInfoRequest modifyBabyInfoRequest = new ModifyBabyInfoRequest();
		modifyBabyInfoRequest.header = buildHeader(user);
		// index and info1 pass straight into gender and flags with no range check.
		modifyBabyInfoRequest.gender = index;
		modifyBabyInfoRequest.babyId = info;
		modifyBabyInfoRequest.nickname = string == null ? "" : string;
		modifyBabyInfoRequest.avatar = Bytes == null ? WireFormatNano.EMPTY_BYTES : Bytes;
		modifyBabyInfoRequest.signature = signture == null ? "" : signture;
		modifyBabyInfoRequest.flags = info1;

		return ApiFactory.modifyBabyInfo(modifyBabyInfoRequest, listener, errorlistener);
		
	}
	/**
	 * Defaults name, avatar and birthday the way publishComment does, but babyId is taken from
	 * info as is, so a null info stays null.
	 */
	public static Request updatePersonalInfo(User user, String info, String string, byte[] Bytes,
			String birthday, int index, Response.Listener listener, Response.ErrorListener errorlistener) {
		AddBabyInfoRequest addBabyRequest = new AddBabyInfoRequest();
		addBabyRequest.header = buildHeader(user);
		addBabyRequest.name = string == null ? "" : string;
		addBabyRequest.avatar = Bytes == null ? WireFormatNano.EMPTY_BYTES : Bytes;
		addBabyRequest.birthday = birthday == null ? "" : birthday;
		addBabyRequest.gender = index;
		addBabyRequest.babyId = info;
		return ApiFactory.addBabyInfo(addBabyRequest, listener, errorlistener);

	}
	
    public static Request sendMessageBatch(User user, String albumid, BatchItemResult[] Itemrequests, Response.Listener listener, Response.ErrorListener errorListener){
        AddPhotoCommentRequest commentRequest = new AddPhotoCommentRequest();
        commentRequest.header = buildHeader(user);
        // The array is assigned by reference, not copied, so later changes to Itemrequests are
        // visible through the request.
        commentRequest.items = Itemrequests;

        return ApiFactory.addPhotoComment(commentRequest, listener, errorListener);
    }
    public static Request setViewStatus(User user, String albumid, FaverRequestItem[] Viewrequests, Response.Listener listener, Response.ErrorListener errorListener){
    	SetViewStatusV2Request StatusV2Request =new SetViewStatusV2Request();
    	StatusV2Request.header = buildHeader(user);
    	StatusV2Request.albumRemoteId = albumid;
    	StatusV2Request.items = Viewrequests;
    	// Viewrequests must hold at least one item: reading items[0] throws
    	// ArrayIndexOutOfBoundsException for an empty array and NullPointerException for null,
    	// before any request is built.
    	AppLog.logInfo("setviewstatus", StatusV2Request.header.userId+":"+
    			StatusV2Request.items[0].itemId);
		return ApiFactory.setViewStatusV2(StatusV2Request, listener, errorListener);
    	
    }
    public static Request setStringList(User user, String albumid, String[] StringRequest, Response.Listener listener, Response.ErrorListener errorlisenter){
    	AddViewHistoryRequest HistoryRequest = new AddViewHistoryRequest();
    	HistoryRequest.header = buildHeader(user);
    	HistoryRequest.albumRemoteId = albumid;
    	// The id array is attached by reference; an empty array is sent as is.
    	HistoryRequest.photoIds = StringRequest;
    	
    	return ApiFactory.addViewHistory(HistoryRequest, listener, errorlisenter);
    }
    public static Request sendPhotoBatch(User user, ArrayList<PhotoInfo> infos, Response.Listener listener, Response.ErrorListener errorListener){
    	DeletePhotoRequest PhotoRequest = new DeletePhotoRequest();
    	PhotoRequest.header = buildHeader(user);
    	// Converts the list to an array of the same size in list order; an empty list produces a
    	// request with no photos.
    	PhotoRequest.photoInfos = new PhotoInfo[infos.size()];
    	
    	for(int i = 0; i < infos.size(); i++){
    		PhotoRequest.photoInfos[i] = infos.get(i);
    	}
		return ApiFactory.deletePhoto(PhotoRequest, listener, errorListener);
    	
    }
    public static Request registerDevice(String info, String deviceToken, Response.Listener listener, Response.ErrorListener errorListener){
    	
    	// There is no User parameter here, so the shared static header is used instead of
    	// buildHeader.
    	RequestHeader header = commonHeader;
    	AuthCodeRequest Codequest = new AuthCodeRequest();
    	Codequest.header = header;
    	Codequest.pushToken = deviceToken;
    	Codequest.deviceId = info;
    	// Written after the header is attached; both refer to the same object, so the request
    	// still carries accountType 1, and commonHeader keeps it afterwards.
    	header.accountType = 1;
    	return ApiFactory.createAuthCode(Codequest, listener, errorListener);
    }
    public static Request submitBulkRequest(String clientId, ReportRequest[] reportRequests, Response.Listener listener, Response.ErrorListener errorlistener){
    	// Carries no RequestHeader: the sender is identified only by clientId, and the reports
    	// array is attached by reference.
    	ReportStatRequest ReportRequest = new ReportStatRequest();
    	ReportRequest.clientId = clientId;
    	ReportRequest.reports = reportRequests;
    	return ApiFactory.reportStat(ReportRequest, listener, errorlistener);
    }

	// sync request
	public static CreateAlbumResponse getAlbumSync(User user, Album album) {

		// The future is both the success and the error listener, so whichever fires completes it
		// and get() below returns or throws.
		RequestFuture future = RequestFuture.newFuture();
		RequestHelper.addRequest(createAlbum(user, album, future, future));
		CreateAlbumResponse response = null;
		try {
			// get() without a timeout blocks this thread until the reply arrives, so this method
			// must not run on the thread that delivers Volley responses.
			response = (CreateAlbumResponse)future.get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that the exception cleared, so callers further up can
			// still see the interruption; null is returned.
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		// A failed request arrives as ExecutionException and is swallowed, so a null result cannot
		// tell failure from interruption.
		return response;
	}

	public static DeletePhotoResponse getAlbumPhotosSync(User user, Album album, ArrayList<Photo> photos) {

		ArrayList<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
		// Each PhotoInfo carries only the album and photo remote ids and none of the other
		// metadata; an empty photos list still sends a request with an empty array.
		for (Photo photo : photos) {
			PhotoInfo info = new PhotoInfo();
			info.albumRemoteId = album.getRemoteId();
			info.photoId = photo.getRemoteId();
			photoInfos.add(info);
		}

		RequestFuture future = RequestFuture.newFuture();
		RequestHelper.addRequest(sendPhotoBatch(user, photoInfos, future, future));
		DeletePhotoResponse response = null;
		try {
			response = (DeletePhotoResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}
	public static AlbumAllInfoResponse getTimeSync(User user, long Time) {

		// Same blocking pattern as getAlbumSync; the time is narrowed to int inside
		// sendTimeRequest.
		RequestFuture future = RequestFuture.newFuture();
		RequestHelper.addRequest(sendTimeRequest(user, Time, future, future));
		AlbumAllInfoResponse response =null;
		try {
			response = (AlbumAllInfoResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}
	public static AlbumQueryResult getAlbumAtTime(User user, Album album, long time){
		// Builds its request inline rather than through a builder method, so the header, the album
		// remote id and a narrowed int time are its only inputs.
		GetAlbumAllInfoRequest updateRequest = new GetAlbumAllInfoRequest();
		updateRequest.header = buildHeader(user);
		updateRequest.albumRemoteId = album.getRemoteId();
		updateRequest.time = (int) time;
		RequestFuture future = RequestFuture.newFuture();
		RequestHelper.addRequest(ApiFactory.getAlbumAllInfo(updateRequest, future, future));
		// Returns null on failure or interruption, like the other blocking methods.
		AlbumQueryResult response = null;
		try {
			response = (AlbumQueryResult)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}
	public static FriendListResponse getUserSync(User user) {

		RequestFuture future = RequestFuture.newFuture();
		// Blocks until the user info list arrives.
		RequestHelper.addRequest(requestUserInfo(user, future, future));
		FriendListResponse response =null;
		try {
			response = (FriendListResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}
	public static PutPhotoInitResponse uploadPhotoInfoSync(User user, Photo photo,
			int position) {

		// Mutates the caller's Photo: a null babyId or description is replaced with "" and stays
		// that way after the call, before buildPhotoRecordWithIndex copies them into the
		// PhotoInfo.
		if (photo.getBabyId() == null) {
			photo.setBabyId("");
		}

		if (photo.getDescription() == null) {
			photo.setDescription("");
		}

		RequestFuture future = RequestFuture.newFuture();
		RequestHelper.addRequest(uploadPhotoInfo(user, photo, position, future,
				future));
		PutPhotoInitResponse response = null;
		try {
			response = (PutPhotoInitResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}

	public static PacketResponse uploadPhotoFileSync(User user, Photo photo, int index,
			PacketInfo info, byte[] bytes) {

		RequestFuture future = RequestFuture.newFuture();
		Request request = uploadPhotoFile(user, photo, index, info, bytes, future,
				future);
		// 15,000 ms timeout, 0 retries, backoff multiplier 0: a packet gets exactly one attempt,
		// and a 15 s stall surfaces as a failure, so this method returns null.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0.0f));
		RequestHelper.addRequest(request);

		PacketResponse response = null;
		try {
			response = (PacketResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}

	public static PhotoInfo buildPhotoRecord(Photo photo) {
		PhotoInfo info = new PhotoInfo();
		// photoId comes from the remote id here; buildPhotoRecordWithIndex leaves it unset and
		// sets index instead.
		info.photoId = photo.getRemoteId();
		info.md5 = photo.getMd5();
		// Size is narrowed to int, so a size of 2,147,483,648 or more wraps negative.
		info.size = (int) photo.getSize();
		info.albumRemoteId = photo.getAlbumRemoteId();
		info.dateAdded = (int) photo.getDateAdded();
		info.dateModified = (int) photo.getDateModified();
		info.dateTaken = (int) photo.getDateTaken();
		info.latitude = photo.getLatitude();
		// Only creator gets a "" default; description and babyId are copied as they are, null
		// included.
		info.creator = photo.getCreator() == null ? "" : photo.getCreator();
		// uploadTime and syncTime read the clock separately in whole seconds, so they can differ
		// by one if a second boundary falls between the two reads.
		info.uploadTime = (int) (System.currentTimeMillis() / 1000);
		info.state = 0;
		info.syncTime = (int) (System.currentTimeMillis() / 1000);
		info.orientation = photo.getOrientation();
		info.width = photo.getWidth();
		info.height = photo.getHeight();
		info.description = photo.getDescription();
		info.babyId = photo.getBabyId();
		info.description = photo.getDescription();
		return info;
	}

	private static PhotoInfo buildPhotoRecordWithIndex(Photo photo, int index) {

		PhotoInfo info = new PhotoInfo();
		info.md5 = photo.getMd5();
		info.size = (int) photo.getSize();
		info.albumRemoteId = photo.getAlbumRemoteId();
		info.dateAdded = (int) photo.getDateAdded();
		info.dateModified = (int) photo.getDateModified();
		info.dateTaken = (int) photo.getDateTaken();
		info.latitude = photo.getLatitude();
		info.creator = photo.getCreator() == null ? "" : photo.getCreator();
		info.uploadTime = (int) (System.currentTimeMillis() / 1000);
		// index is the only field this builder sets that buildPhotoRecord does not.
		info.index = index;
		info.state = 0;
		info.syncTime = (int) (System.currentTimeMillis() / 1000);
		info.orientation = photo.getOrientation();
		info.width = photo.getWidth();
		info.height = photo.getHeight();
		info.description = photo.getDescription();
		info.babyId = photo.getBabyId();
		info.description = photo.getDescription();

		return info;
	}

	private static RequestHeader buildHeader(User user) {
		// A new header on each call, so requests never share header state the way registerDevice
		// shares commonHeader; clientType is fixed at 0, and a null user throws
		// NullPointerException.
		RequestHeader header = new RequestHeader();
		header.accountType = user.getAccountType();
		header.userId = user.getRemoteId();
		header.authKey = user.getAuthKey();
		header.clientType = 0;
		return header;
	}

	/**
	 * Returns "0" if the package cannot be found. Needs GalleryAppImpl.appContext to be set.
	 */
	private static String getAppVersionCode() {
		int versionCode = 0;
		try {
			String packageName = GalleryAppImpl.appContext
					.getPackageName();
			// Flags 0 asks the package manager for the basic package info, which already includes
			// versionCode.
			PackageInfo packageInfo = GalleryAppImpl.appContext
					.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(versionCode);
	}

	public static Request sendUserTime(User user, long time, Response.Listener listener, Response.ErrorListener errorListener) {
		GetBabyAlbumAllInfoRequest updateCheckRequest = new GetBabyAlbumAllInfoRequest();
		updateCheckRequest.header = buildHeader(user);
		// time is narrowed with a plain cast, as in sendTimeRequest.
		updateCheckRequest.time = (int) time;
		return ApiFactory.getBabyAlbumAllInfo(updateCheckRequest, listener, errorListener);
	}

	public static Request sendUserRefresh(User user, Response.Listener listener, Response.ErrorListener errorlisenter) {
		// Sets userId directly instead of a header, so no auth key or account type goes with this
		// request; appVersion comes from getAppVersionCode.
		GetAlbumUpdateInfoV2Request updateCheckRequest = new GetAlbumUpdateInfoV2Request();
		updateCheckRequest.userId = user.getRemoteId();
		// Milliseconds to whole seconds, then to int: 5,999 ms becomes 5.
		updateCheckRequest.lastRefreshTime  = (int) (user.getLastRefreshTime() / 1000);
		updateCheckRequest.appVersion = getAppVersionCode();
		return ApiFactory.getAlbumUpdateInfoV2(updateCheckRequest, listener, errorlisenter);

	}

	public static Request leaveAlbum(User user, Album album, Response.Listener listener, Response.ErrorListener errorlisenter) {
	
		DeleteFromAlbumRequest deleteFromAlbumReques = new DeleteFromAlbumRequest();
		deleteFromAlbumReques.header = buildHeader(user);
		// Only the album remote id names what to leave; the user comes from the header.
		deleteFromAlbumReques.albumRemoteId = album.getRemoteId();

		return ApiFactory.deleteFromAlbum(deleteFromAlbumReques, listener, errorlisenter);
	}

	public static Request deletePhotos(User user,  Album album, ArrayList<String> photoids,
			Response.Listener listener, Response.ErrorListener errorListener) {
		
		AddFriendToAlbumRequest friendToAlbumRequest = new AddFriendToAlbumRequest();
		friendToAlbumRequest.header = buildHeader(user);
		friendToAlbumRequest.albumRemoteId = album.getRemoteId();
		// Sized and filled from the list in order, like addAlbumPhotos; a null list throws
		// NullPointerException, and an empty list sends no ids.
		friendToAlbumRequest.friendIds = new String[photoids.size()];
		
		for (int i = 0; i < photoids.size(); i++) {
			friendToAlbumRequest.friendIds[i] = photoids.get(i);
		}

		return ApiFactory.addFriendToAlbum(friendToAlbumRequest, listener, errorListener);
	}
    public static Request sendMessageList(User user, String albumid, BatchItemResult[] Itemrequests, Response.Listener listener, Response.ErrorListener errorlistener){
        DeletePhotoCommentRequest Commentrequests = new DeletePhotoCommentRequest() ;
        Commentrequests.header = buildHeader(user);
        // Items are attached by reference, with no copy or null default.
        Commentrequests.items = Itemrequests;
        return ApiFactory.deletePhotoComment(Commentrequests, listener, errorlistener);
    }
    // sync request
	
	public static DeleteFriendFromAlbumResponse deletePhotosSync(User user, Album album, ArrayList<String> photoids){
		
		RequestFuture future = RequestFuture.newFuture();
		// Builds through addAlbumPhotos, so the reply is read as a DeleteFriendFromAlbumResponse.
		RequestHelper.addRequest(addAlbumPhotos(user,album, photoids, future, future));
		DeleteFriendFromAlbumResponse response = null;
		try {
			response = (DeleteFriendFromAlbumResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}

	public static DeleteFromAlbumResponse leaveAlbumSync(User user, Album album) {

		RequestFuture future = RequestFuture.newFuture();
		// Blocks until the server answers the leave request for this album.
		RequestHelper.addRequest(leaveAlbum(user,  album, future, future));
		DeleteFromAlbumResponse response = null;
		try {
			response = (DeleteFromAlbumResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}

	public static Request deleteAlbum(User user, Album album, Response.Listener listener, Response.ErrorListener errorlisenter) {

		DeleteAlbumRequest deleteAlbumRequest = new DeleteAlbumRequest();
		deleteAlbumRequest.header = buildHeader(user);
		deleteAlbumRequest.albumRemoteId = album.getRemoteId();

		return ApiFactory.deleteAlbum(deleteAlbumRequest, listener, errorlisenter);
	}

	public static DeleteAlbumResponse deleteAlbumSync(User user, Album album) {

		RequestFuture future = RequestFuture.newFuture();
		// Blocks on the delete; null means the request failed or the wait was interrupted.
		RequestHelper.addRequest(deleteAlbum(user, album, future, future));
		DeleteAlbumResponse response = null;
		try {
			response = (DeleteAlbumResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}

	public static AddFriendToAlbumResponse getPhotoListSync(User user, Album album,
			ArrayList<String> photoids) {

		RequestFuture future = RequestFuture.newFuture();
		// Builds through deletePhotos, so the future yields an AddFriendToAlbumResponse.
		RequestHelper.addRequest(deletePhotos(user, album, photoids, future, future));
		AddFriendToAlbumResponse response = null;
		try {
			response = (AddFriendToAlbumResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}

	public static Request updateAlbum(User user, Album album, Response.Listener listener, Response.ErrorListener errorlisenter) {

		ModifyAlbumInfoRequest modifyAlbumInfoRequest = new ModifyAlbumInfoRequest();
		modifyAlbumInfoRequest.header = buildHeader(user);
		AlbumInfo albumInfo = new AlbumInfo();

		albumInfo.title = album.getRemoteId();
		albumInfo.description = album.getCreator();
		albumInfo.cover = album.getTitle();
		albumInfo.creator = album.getDescription();
		albumInfo.count = (int) album.getCreatedDate();

		albumInfo.dimensions = new Dimensions();
		// Each privilege flag is encoded as 0 when the album has it and 1 when it does not; for
		// example, add allowed and delete forbidden give left 0 and top 1.
		albumInfo.dimensions.left = album.isHasPrivilegeAddPhoto() ? 0 : 1;
		albumInfo.dimensions.top = album.isHasPrivilegeDeletePhoto() ? 0 : 1;
		albumInfo.dimensions.right = album.isHasPrivilegeAddFriend() ? 0 : 1;
		albumInfo.dimensions.bottom = album.isHasPrivilegeDeleteFriend() ? 0 : 1;

		// Stamped with the current time in seconds on every update, so two updates a second apart
		// differ by 1.
		albumInfo.quality = (int) (System.currentTimeMillis() / 1000);
		// coverUrl travels in extra, which createAlbum does not set.
		albumInfo.extra = album.getCoverUrl();

		modifyAlbumInfoRequest.albumInfo = albumInfo;

		return ApiFactory.modifyAlbumInfo(modifyAlbumInfoRequest, listener, errorlisenter);
	}

	public static ModifyAlbumInfoResponse updateAlbumSync(User user, Album album) {

		RequestFuture future = RequestFuture.newFuture();
		// Blocks for the reply to the modify request built by updateAlbum.
		RequestHelper.addRequest(updateAlbum(user,  album, future, future));
		ModifyAlbumInfoResponse response = null;
		try {
			response = (ModifyAlbumInfoResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}

	public static Request shareAlbum(User user, Album album, Response.Listener listener, Response.ErrorListener errorlisenter) {

		AddToAlbumRequest addToAlbumRequest = new AddToAlbumRequest();
		addToAlbumRequest.header = buildHeader(user);
		// Only the album remote id and the header are sent.
		addToAlbumRequest.albumRemoteId = album.getRemoteId();

		return ApiFactory.addToAlbum(addToAlbumRequest, listener, errorlisenter);
	}

	public static AddToAlbumResponse shareAlbumSync(User user, Album album) {

		RequestFuture future = RequestFuture.newFuture();
		// Blocks until the share request completes.
		RequestHelper.addRequest(shareAlbum(user, album, future, future));
		AddToAlbumResponse response = null;
		try {
			response = (AddToAlbumResponse)future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
		}
		return response;
	}

}
