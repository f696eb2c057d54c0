/*
 * Builds one Volley request for each remote call of the album session service. Each static method
 * passes ApiRequest its protobuf nano request, the endpoint name, the response class and the two
 * listeners. ApiRequest posts to BASE_API_URL + "/" + the endpoint name, so "CreateAlbum" goes to
 * the base URL followed by "/CreateAlbum". No method here keeps state, and each call returns a new
 * request. Nothing is sent until a caller adds that request to a Volley request queue. On success
 * the listener then receives an instance of the given response class.
 */
package com.dalrifen.babyshow.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.dalrifen.babyshow.event.message.AddBabyInfoRequest;
import com.dalrifen.babyshow.event.message.AddBabyInfoResponse;
import com.dalrifen.babyshow.event.message.AddFriendToAlbumRequest;
import com.dalrifen.babyshow.event.message.AddFriendToAlbumResponse;
import com.dalrifen.babyshow.event.message.AddPhotoCommentRequest;
import com.dalrifen.babyshow.event.message.AddPhotoCommentResponse;
import com.dalrifen.babyshow.event.message.AddToAlbumRequest;
import com.dalrifen.babyshow.event.message.AddToAlbumResponse;
import com.dalrifen.babyshow.event.message.AddViewHistoryRequest;
import com.dalrifen.babyshow.event.message.AddViewHistoryResponse;
import com.dalrifen.babyshow.event.message.AlbumAllInfoResponse;
import com.dalrifen.babyshow.event.message.AlbumQueryResult;
import com.dalrifen.babyshow.event.message.AlbumUpdateResponse;
import com.dalrifen.babyshow.event.message.AuthCodeRequest;
import com.dalrifen.babyshow.event.message.AuthCodeResponse;
import com.dalrifen.babyshow.event.message.CheckAlbumUpdateRequest;
import com.dalrifen.babyshow.event.message.CheckAlbumUpdateResponse;
import com.dalrifen.babyshow.event.message.CreateAlbumRequest;
import com.dalrifen.babyshow.event.message.CreateAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteAlbumRequest;
import com.dalrifen.babyshow.event.message.DeleteAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteFriendFromAlbumRequest;
import com.dalrifen.babyshow.event.message.DeleteFriendFromAlbumResponse;
import com.dalrifen.babyshow.event.message.DeleteFromAlbumRequest;
import com.dalrifen.babyshow.event.message.DeleteFromAlbumResponse;
import com.dalrifen.babyshow.event.message.DeletePhotoCommentRequest;
import com.dalrifen.babyshow.event.message.DeletePhotoCommentResponse;
import com.dalrifen.babyshow.event.message.DeletePhotoRequest;
import com.dalrifen.babyshow.event.message.DeletePhotoResponse;
import com.dalrifen.babyshow.event.message.FriendListResponse;
import com.dalrifen.babyshow.event.message.GetAlbumAllInfoListRequest;
import com.dalrifen.babyshow.event.message.GetAlbumAllInfoRequest;
import com.dalrifen.babyshow.event.message.GetAlbumSocialInfoRequest;
import com.dalrifen.babyshow.event.message.GetAlbumSocialInfoResponse;
import com.dalrifen.babyshow.event.message.GetAlbumUpdateInfoV2Request;
import com.dalrifen.babyshow.event.message.GetBabyAlbumAllInfoRequest;
import com.dalrifen.babyshow.event.message.GetBabyAlbumAllInfoResponse;
import com.dalrifen.babyshow.event.message.GetNotifyMessageRequest;
import com.dalrifen.babyshow.event.message.GetNotifyMessageResponse;
import com.dalrifen.babyshow.event.message.GetWeChatInfoListRequest;
import com.dalrifen.babyshow.event.message.ModifyAlbumInfoRequest;
import com.dalrifen.babyshow.event.message.ModifyAlbumInfoResponse;
import com.dalrifen.babyshow.event.message.ModifyBabyInfoRequest;
import com.dalrifen.babyshow.event.message.ModifyBabyInfoResponse;
import com.dalrifen.babyshow.event.message.ModifyPhotoInfoRequest;
import com.dalrifen.babyshow.event.message.ModifyPhotoInfoResponse;
import com.dalrifen.babyshow.event.message.ModifyUserInfoRequest;
import com.dalrifen.babyshow.event.message.ModifyUserInfoResponse;
import com.dalrifen.babyshow.event.message.PacketResponse;
import com.dalrifen.babyshow.event.message.PutPhotoInitRequest;
import com.dalrifen.babyshow.event.message.PutPhotoInitResponse;
import com.dalrifen.babyshow.event.message.PutPhotoPacketRequest;
import com.dalrifen.babyshow.event.message.ReportResponse;
import com.dalrifen.babyshow.event.message.ReportStatRequest;
import com.dalrifen.babyshow.event.message.SendAlbumUpdateRequest;
import com.dalrifen.babyshow.event.message.SendAlbumUpdateResponse;
import com.dalrifen.babyshow.event.message.SetViewStatusV2Request;
import com.dalrifen.babyshow.event.message.SetViewStatusV2Response;
import com.dalrifen.babyshow.util.AppLog;

public class ApiFactory {

	private static final String TAG = ApiFactory.class.getSimpleName();

	/**
	 * This is read once, when the class is first initialized. The "babyshow.server" system
	 * property replaces the built-in default only if it is set before ApiFactory is first used;
	 * changing it later does not affect requests built afterward.
	 */
	private static final String BASE_API_URL = System.getProperty("babyshow.server", "http://api.photoalbum.example");
	/**
	 * Every ApiRequest receives this as its service name. The request URL is built from the base
	 * URL and the endpoint name only, so this string never appears in the path.
	 */
	private static final String SERVICE = "pmsessionserver";

	/**
	 * 生成 AuthCode (登陆请求)
	 */
	public static Request createAuthCode(
			AuthCodeRequest request,
			Response.Listener listener, Response.ErrorListener errorListener) {
		// Posts to "AuthCode". A reply that decodes becomes an AuthCodeResponse for the listener;
		// a network failure or a body that cannot be parsed reaches errorListener instead.
		return new ApiRequest(BASE_API_URL, SERVICE, "AuthCode", request, AuthCodeResponse.class,
				listener, errorListener);
	}

	/**
	 * 检查相册是否需要更新
	 */
	public static Request checkAlbumUpdate(CheckAlbumUpdateRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "CheckAlbumUpdate", parsed into CheckAlbumUpdateResponse. As with every method
		// here, each call yields a new request that has not been sent.
		return new ApiRequest(BASE_API_URL, SERVICE, "CheckAlbumUpdate", request,
				CheckAlbumUpdateResponse.class, listener, errorListener);
	}

	/**
	 * 创建相册
	 */
	public static Request createAlbum(CreateAlbumRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "CreateAlbum". The listener receives a CreateAlbumResponse once the reply has
		// been decompressed and decoded.
		return new ApiRequest(BASE_API_URL, SERVICE, "CreateAlbum", request,
				CreateAlbumResponse.class, listener, errorListener);
	}

	/**
	 * 删除相册
	 */
	public static Request deleteAlbum(DeleteAlbumRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "DeleteAlbum". The listener receives a DeleteAlbumResponse; failures go to
		// errorListener.
		return new ApiRequest(BASE_API_URL, SERVICE, "DeleteAlbum", request,
				DeleteAlbumResponse.class, listener, errorListener);
	}

	/**
	 * 从共享相册中删除好友
	 */
	public static Request deleteFriendFromAlbum(
			DeleteFriendFromAlbumRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "DeleteFriendFromAlbum", parsed into DeleteFriendFromAlbumResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "DeleteFriendFromAlbum",
				request, DeleteFriendFromAlbumResponse.class, listener,
				errorListener);
	}

	/**
	 * 从相册中删除照片
	 */
	public static Request deleteFromAlbum(DeleteFromAlbumRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "DeleteFromAlbum". It is a separate endpoint from "DeletePhoto" below, with its
		// own response type, DeleteFromAlbumResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "DeleteFromAlbum", request,
				DeleteFromAlbumResponse.class, listener, errorListener);
	}

	/**
	 * 删除评论
	 */
	public static Request deletePhotoComment(
			DeletePhotoCommentRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "DeletePhotoComment", parsed into DeletePhotoCommentResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "DeletePhotoComment",
				request, DeletePhotoCommentResponse.class, listener,
				errorListener);
	}

	/**
	 * 删除照片
	 */
	public static Request deletePhoto(DeletePhotoRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "DeletePhoto", parsed into DeletePhotoResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "DeletePhoto", request,
				DeletePhotoResponse.class, listener, errorListener);
	}

	/**
	 * 批量获取相册属性
	 */
	public static Request getAlbumAllInfoList(
			GetAlbumAllInfoListRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// The reply to "GetAlbumAllInfoList" is decoded as AlbumAllInfoResponse, not a class named
		// after the request. A listener must therefore cast to that type, or the cast fails when
		// the result is delivered.
		return new ApiRequest(BASE_API_URL, SERVICE, "GetAlbumAllInfoList",
				request, AlbumAllInfoResponse.class, listener, errorListener);
	}

	/**
	 * 获取一个相册的所有信息
	 */
	public static Request getAlbumAllInfo(
			GetAlbumAllInfoRequest request,
	        Response.Listener listener, Response.ErrorListener errorListener) {
		// The reply to "GetAlbumAllInfo" is decoded as AlbumQueryResult, which differs from the
		// response type of the list variant above.
		return new ApiRequest(BASE_API_URL, SERVICE, "GetAlbumAllInfo",
				request, AlbumQueryResult.class, listener, errorListener);
	}

	/**
	 * 获取相册社交信息
	 */
	public static Request getAlbumSocialInfo(
	        GetAlbumSocialInfoRequest request, Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "GetAlbumSocialInfo", parsed into GetAlbumSocialInfoResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "GetAlbumSocialInfo",
				request, GetAlbumSocialInfoResponse.class, listener,
				errorListener);
	}

	/**
	 * 获取相册更新信息
	 */
	public static Request getAlbumUpdateInfoV2(
			GetAlbumUpdateInfoV2Request request, Response.Listener listener,
	        Response.ErrorListener errorListener) {
		// Only the V2 endpoint, "GetAlbumUpdateInfoV2", is built here. Its reply is decoded as
		// AlbumUpdateResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "GetAlbumUpdateInfoV2",
				request, AlbumUpdateResponse.class, listener
				, errorListener);
	}

	/**
	 * 获取宝宝相册的所有信息
	 */
	public static Request getBabyAlbumAllInfo(
	        GetBabyAlbumAllInfoRequest request, Response.Listener listener,
	        Response.ErrorListener errorListener) {
		// Endpoint "GetBabyAlbumAllInfo", parsed into GetBabyAlbumAllInfoResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "GetBabyAlbumAllInfo",
				request, GetBabyAlbumAllInfoResponse.class, listener,
				errorListener);
	}

	/**
	 * 获取推送消息
	 */
	public static Request getNotifyMessage(
			GetNotifyMessageRequest request, Response.Listener listener,
	        Response.ErrorListener errorListener) {
		// Endpoint "GetNotifyMessage", parsed into GetNotifyMessageResponse.
		return new ApiRequest(BASE_API_URL, SERVICE,
				"GetNotifyMessage", request, GetNotifyMessageResponse.class,
				listener, errorListener);
	}

	/**
	 * 获取微信信息列表
	 */
	public static Request getWeChatInfoList(
			GetWeChatInfoListRequest request, Response.Listener listener,
	        Response.ErrorListener errorListener) {
		// The reply to "GetWeChatInfoList" is decoded as FriendListResponse, so listeners must
		// cast to that type.
		return new ApiRequest(BASE_API_URL, SERVICE, "GetWeChatInfoList",
				request, FriendListResponse.class, listener, errorListener);
	}

	/**
	 * 修改相册信息
	 */
	public static Request modifyAlbumInfo(
			ModifyAlbumInfoRequest request, Response.Listener listener,
	        Response.ErrorListener errorListener) {
		// Endpoint "ModifyAlbumInfo", parsed into ModifyAlbumInfoResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "ModifyAlbumInfo",
				request, ModifyAlbumInfoResponse.class, listener, errorListener);
	}

	/**
	 * 修改宝宝信息
	 */
	public static Request modifyBabyInfo(
			ModifyBabyInfoRequest request, Response.Listener listener,
	        Response.ErrorListener errorListener) {
		// Endpoint "ModifyBabyInfo", parsed into ModifyBabyInfoResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "ModifyBabyInfo",
				request, ModifyBabyInfoResponse.class, listener, errorListener);
	}

	/**
	 * 更改照片信息
	 */
	public static Request modifyPhotoInfo(ModifyPhotoInfoRequest request,
			Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "ModifyPhotoInfo", parsed into ModifyPhotoInfoResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "ModifyPhotoInfo",
				request, ModifyPhotoInfoResponse.class, listener
				, errorListener);
	}

	/**
	 * 修改用户信息
	 */
	public static Request modifyUserInfo(
			ModifyUserInfoRequest request, Response.Listener listener,
	        Response.ErrorListener errorListener) {
		// Endpoint "ModifyUserInfo", parsed into ModifyUserInfoResponse.
		return new ApiRequest(BASE_API_URL, SERVICE, "ModifyUserInfo",
				request, ModifyUserInfoResponse.class, listener, errorListener);
	}

	/**
	 * 上传相片初始化
	 */
	public static Request putPhotoInit(PutPhotoInitRequest request,
			Response.Listener listener, Response.ErrorListener errorListener) {
		// Posts to "PutPhotoInit" and yields a PutPhotoInitResponse. Packet data goes through
		// separate requests built by putPhotoPacket.
		return new ApiRequest(BASE_API_URL, SERVICE, "PutPhotoInit", request,
				PutPhotoInitResponse.class, listener, errorListener);
	}

	/**
	 * 上传相片分片
	 */
	public static Request putPhotoPacket(PutPhotoPacketRequest request,
			Response.Listener listener, Response.ErrorListener errorListener) {
		// Each call carries a single PutPhotoPacketRequest to "PutPhotoPacket", and its reply is
		// decoded as PacketResponse. Sending several packets takes several requests.
		return new ApiRequest(BASE_API_URL, SERVICE, "PutPhotoPacket",
				request, PacketResponse.class, listener, errorListener);
	}
	
	/**
	 * report stat
	 */
	public static Request reportStat(ReportStatRequest request,
			Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "ReportStat", whose reply is decoded as ReportResponse rather than a type named
		// after the request.
		return new ApiRequest(BASE_API_URL, SERVICE, "ReportStat",
				request, ReportResponse.class, listener, errorListener);
	}

	/**
	 * 发起推送
	 */
	public static Request sendAlbumUpdate(SendAlbumUpdateRequest request,
			Response.Listener listener, Response.ErrorListener errorListener) {
		// This is the only method here that does more than construct a request. It writes an info
		// log line on every call, even if the returned request is never sent.
		AppLog.logInfo("API:SendAlbumUpdate:", "sendNotify");
		return new ApiRequest(BASE_API_URL, SERVICE, "SendAlbumUpdate",
				request, SendAlbumUpdateResponse.class, listener,
				errorListener);
	}

	/**
	 * 设置相册查看状态
	 */
	public static Request setViewStatusV2(SetViewStatusV2Request request,
			Response.Listener listener, Response.ErrorListener errorListener) {
		// Endpoint "SetViewStatusV2", parsed into SetViewStatusV2Response.
		return new ApiRequest(BASE_API_URL, SERVICE, "SetViewStatusV2", request,
				SetViewStatusV2Response.class, listener, errorListener);
	}

	/**
	 * Builds a request for "AddBabyInfo". The listener receives an AddBabyInfoResponse; network
	 * and parse failures go to errorListener.
	 */
	public static Request addBabyInfo(AddBabyInfoRequest request,
								Response.Listener listener, Response.ErrorListener errorListener) {
		return new ApiRequest(BASE_API_URL, SERVICE, "AddBabyInfo", request,
				AddBabyInfoResponse.class, listener, errorListener);
	}

	/**
	 * Builds a request for "AddFriendToAlbum", whose reply is decoded as AddFriendToAlbumResponse.
	 */
	public static Request addFriendToAlbum(AddFriendToAlbumRequest request,
								Response.Listener listener, Response.ErrorListener errorListener) {
		return new ApiRequest(BASE_API_URL, SERVICE, "AddFriendToAlbum", request,
				AddFriendToAlbumResponse.class, listener, errorListener);
	}

	/**
	 * Builds a request for "AddPhotoComment", whose reply is decoded as AddPhotoCommentResponse.
	 */
	public static Request addPhotoComment(AddPhotoCommentRequest request,
								   Response.Listener listener, Response.ErrorListener errorListener) {
		return new ApiRequest(BASE_API_URL, SERVICE, "AddPhotoComment", request,
				AddPhotoCommentResponse.class, listener, errorListener);
	}

	/**
	 * Builds a request for "AddToAlbum", whose reply is decoded as AddToAlbumResponse.
	 */
	public static Request addToAlbum(AddToAlbumRequest request,
								   Response.Listener listener, Response.ErrorListener errorListener) {
		return new ApiRequest(BASE_API_URL, SERVICE, "AddToAlbum", request,
				AddToAlbumResponse.class, listener, errorListener);
	}

	/**
	 * Builds a request for "AddViewHistory", whose reply is decoded as AddViewHistoryResponse.
	 */
	public static Request addViewHistory(AddViewHistoryRequest request,
								   Response.Listener listener, Response.ErrorListener errorListener) {
		return new ApiRequest(BASE_API_URL, SERVICE, "AddViewHistory", request,
				AddViewHistoryResponse.class, listener, errorListener);
	}
}
