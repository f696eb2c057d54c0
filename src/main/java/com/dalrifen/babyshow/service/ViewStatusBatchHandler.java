/*
 * Handles a batch comment response: on code 0 it pairs each request item with the result at the
 * same index and updates the stored comment for it. Stored items are found by the request item's
 * timestamp, which serves as the upload key.
 */
package com.dalrifen.babyshow.service;

import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.dao.CommentDao;
import com.dalrifen.babyshow.event.message.AddPhotoCommentResponse;
import com.dalrifen.babyshow.event.message.BatchItemResult;

import java.util.List;

class ViewStatusBatchHandler extends ViewStatusHandler {
    final SetViewstatusService viewService;
	ViewStatusBatchHandler(SetViewstatusService service, List data) {
		super(service,data);
        this.viewService = service;
	}
	
	public void onBatchResult(AddPhotoCommentResponse response){
  		if(response.code == 0){
  			BatchItemResult[] results = response.results;
			if(results !=null && results.length > 0){
				// The loop runs over the request list but indexes results, so results must have at
				// least as many entries as data.
				for(int i = 0; i < ((List) data).size(); i++){
					BatchItemResult result = results[i];
					List<MediaItem> items = CommentDao.getInstance().queryByUploadKey(((MediaItem) ((List) data).get(i)).getTimestamp());
					MediaItem item = null;
					if(items != null && items.size() >0){
						item = items.get(0);
					}
					// A stored item with count 3 gets the remote id as its status and goes through
					// saveComment; every other case is marked uploaded by the timestamp key.
					if(item != null && item.getCount() == 3){
						item.setStatus((int) result.commentRemoteId);
						viewService.saveComment(item);
					}else{
						CommentDao.getInstance().updateUploaded(result, new String[]{""+((MediaItem) ((List) data).get(i)).getTimestamp()});
					}
				}
  		    }
  		}
		
	}
	
	@Override
	public void onResponse(Object response){
		onBatchResult((AddPhotoCommentResponse)response);
	}
	
}
