/*
 * Stores favourites, view-history entries and comments through their DAOs, then queues Volley
 * requests that send them to the server. onStartCommand picks the path by the intent action and
 * sets the shared album field from "key_album". Each upload method then reads that field for the
 * album remote id. Each upload method turns its beans into a request item array, builds the
 * request through ApiRequests with a handler that receives the same beans, and hands it to
 * RequestHelper. The album must be set before any upload method runs, which onStartCommand ensures
 * by returning early when "key_album" is absent.
 */
package com.dalrifen.babyshow.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.CommentDao;
import com.dalrifen.babyshow.dao.FavoriteDao;
import com.dalrifen.babyshow.dao.ViewHistoryDao;
import com.dalrifen.babyshow.data.bean.AttachmentInfo;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.data.bean.UserInfo;
import com.dalrifen.babyshow.event.message.BatchItemResult;
import com.dalrifen.babyshow.event.message.FaverRequestItem;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.CommentConverter;
import com.dalrifen.babyshow.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传内容
 *
 */
public class SetViewstatusService extends Service{

	/**
	 * Overwritten on every accepted start command and read only inside onStartCommand, so it holds
	 * the latest intent's extras.
	 */
	private Bundle extras;
	private String action;


	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is driven only by start
		// intents.
		return null;
	}

	Album album;

	/**
	 * An intent without a "key_album" parcelable is ignored. Each action stores locally first and
	 * then queues its upload.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || intent.getExtras() == null || intent.getExtras().getParcelable("key_album") == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		action = intent.getAction();
		extras = intent.getExtras();
		// This field is read by every upload method, and each start overwrites it. Queued uploads
		// use the album of the latest command.
		album = extras.getParcelable("key_album");
		if("upload_faver".equals(action)){
			if(extras.containsKey("faver_bean")){
				AttachmentInfo bean = (AttachmentInfo) extras.getSerializable("faver_bean");
				saveFaver(bean);
				// The single favourite is wrapped in a one-element list so it goes through the
				// same batch upload path as a list would.
				ArrayList<AttachmentInfo> list = new ArrayList<AttachmentInfo>();
				list.add(bean);
				uploadFavers(list);
			}
		}else if ("upload_history".equals(action)) {
			if(extras.containsKey("history_beans")){
				// The Serializable must really be an ArrayList of UserInfo. All entries are saved
				// locally first, then the whole list goes up in one request.
				ArrayList<UserInfo> beans = (ArrayList<UserInfo>) extras.getSerializable("history_beans");
				for(UserInfo info : beans){
					saveHistory(info);
				}
				uploadHistories(beans);
			}
		}else if ("upload_comment".equals(action)) {
			if(extras.containsKey("comment_bean")){
				MediaItem bean = (MediaItem) extras.getSerializable("comment_bean");
				saveComment(bean);
				// CommentConverter turns the one stored comment into the list form that the batch
				// upload takes.
				List<MediaItem> list = CommentConverter.convert(bean);
				uploadComments(list);
			}
		}else if("delete_comment".equals(action)){
			if(extras.containsKey("comment_bean")){
				MediaItem bean = (MediaItem) extras.getSerializable("comment_bean");
				// The stored row with the same upload key (the timestamp) replaces the passed bean
				// when one exists. It is marked 3 and written back. It goes to the server only
				// when its status is not -1.
				List<MediaItem> list = CommentDao.getInstance().queryByUploadKey(bean.getTimestamp());
				if(list != null && list.size()>0){
					bean= (MediaItem) list.get(0);
				}
				bean.setCount(3);
				CommentDao.getInstance().updateComment(bean, new String[]{bean.getTimestamp()+""});
				if(bean != null && bean.getStatus() != -1){
					ArrayList<MediaItem> beans = new ArrayList<MediaItem>();
					beans.add(bean);
					updateComments(beans);
				}
			}
		}else if("reupload".equals(action)){
			//重新发送
			List<MediaItem> beans = CommentDao.getInstance().query(null, "isupload = ?", new String[]{3+""}, null, null, "timestamp");
			List<MediaItem> reupload = CommentDao.getInstance().query(null, "isupload = ?", new String[]{2+""}, null, null, "timestamp");
			// Rows with isupload 3 are resent through updateComments and rows with isupload 2
			// through uploadComments, each sorted by timestamp. Both requests use the remote id of
			// the album from this intent, whatever album the rows belong to.
			updateComments(beans);
			uploadComments(reupload);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	//删除数据库的评论shuju
	void removeComment(MediaItem bean){
		// Count 2 deletes by upload key. Otherwise the row is matched by comment remote id
		// (status) and album remote id (thumbUrl).
		if(bean.getCount() == 2){
			CommentDao.getInstance().deleteComment("upload_key = ? ", new String[]{bean.getTimestamp()+""});
		}else{
			CommentDao.getInstance().deleteComment("comment_remoteid = ? AND album_remote_id = ?", new String[]{bean.getStatus()+"", bean.getThumbUrl()});
		}
	}

	//把赞的列表保存到数据库
	private void saveFaver(AttachmentInfo bean) {
		FavoriteDao.getInstance().insert(bean);
	}
	//把浏览记录保存到数据库
	private void saveHistory(UserInfo bean) {
		// History entries are stored with update, not insert.
		ViewHistoryDao.getInstance().update(bean);
	}
	//把评论的列表保存到数据库
	void saveComment(MediaItem bean) {
		CommentDao.getInstance().insert(bean);
	}
	
	public void uploadFavers(ArrayList<AttachmentInfo> beans){
		// The array has one slot per bean, so an empty list still sends a request with an empty
		// array.
		FaverRequestItem[] items = new FaverRequestItem[beans.size()];
		for(int i=0 ;i<beans.size();i++){
			AttachmentInfo bean = beans.get(i);
			FaverRequestItem item = new FaverRequestItem ();
			item.width = bean.getWidth();
			item.itemId = bean.getUrl();
			items[i] = item;
		}
		// album.getRemoteId() relies on the field set by onStartCommand. A call made before any
		// start command would find album null.
		Request request = ApiRequests.setViewStatus(AccountUtils.getCurrentUser(this),
				album.getRemoteId(), items,
				new ViewStatusAttachmentHandler(this,beans), null);
		// In Volley's DefaultRetryPolicy, the arguments are a 15000 ms initial timeout, 0 retries
		// and a backoff multiplier of 0, so each request gets one attempt.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
				0));
		RequestHelper.addRequest(request);
	}
	
	public void uploadHistories(ArrayList<UserInfo> beans){
		String[] ids = new String[beans.size()];
		for(int i=0 ;i<beans.size();i++){
			UserInfo bean = beans.get(i);
			// Each entry sends its avatar value as the id.
			ids[i] = bean.getAvatar();
		}
		// The avatar values become a string list posted under the album's remote id.
		// ViewStatusUserInfoHandler receives the original beans so it can match the response to
		// them.
		Request request = ApiRequests.setStringList(AccountUtils.getCurrentUser(this),
				album.getRemoteId(), ids,
				new ViewStatusUserInfoHandler(this,beans), null);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
				0));
		RequestHelper.addRequest(request);
	}
	
	public void uploadComments(List<MediaItem> beans){
		BatchItemResult[] items = new BatchItemResult[beans.size()];
		for(int i=0 ;i<beans.size();i++){
			MediaItem bean = beans.get(i);
			BatchItemResult item = new BatchItemResult ();
			// thumbUrl carries the album id and status the comment id, the same columns
			// removeComment matches on.
			item.albumRemoteId = bean.getThumbUrl();
			item.openId = bean.getName();
			item.photoRemoteId = bean.getPath();
			item.commentRemoteId = bean.getStatus();
			item.content = bean.getCoverUrl();
			items[i] = item;
		}
		// Sent as a batch with ViewStatusBatchHandler. updateComments builds identical items but
		// sends them through sendMessageList with a different handler.
		Request request = ApiRequests.sendMessageBatch(AccountUtils.getCurrentUser(this),
				album.getRemoteId(), items,
				new ViewStatusBatchHandler(this,beans), null);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
				0));
		RequestHelper.addRequest(request);
	}
	
	/**
	 * Uses the same field mapping as uploadComments. Only the API call and the result handler
	 * differ.
	 */
	public void updateComments(List<MediaItem> beans){
		BatchItemResult[] items = new BatchItemResult[beans.size()];
		for(int i=0 ;i<beans.size();i++){
			MediaItem bean = beans.get(i);
			BatchItemResult item = new BatchItemResult ();
			item.albumRemoteId = bean.getThumbUrl();
			item.openId = bean.getName();
			item.photoRemoteId = bean.getPath();
			item.commentRemoteId = bean.getStatus();
			item.content = bean.getCoverUrl();
			items[i] = item;
		}
		Request request = ApiRequests.sendMessageList(AccountUtils.getCurrentUser(this),
				album.getRemoteId(), items,
				new ViewStatusResultHandler(this,beans), null);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
				0));
		RequestHelper.addRequest(request);
	}
}
