/*
 * Volley listener for a comment-deletion response: on code 0 every MediaItem from the request goes
 * to the service's removeComment.
 */
package com.dalrifen.babyshow.service;

import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.event.message.DeletePhotoCommentResponse;

import java.util.List;

class ViewStatusResultHandler extends ViewStatusHandler {
    final SetViewstatusService viewService;
	ViewStatusResultHandler(SetViewstatusService service, List data) {
		super(service,data);
        this.viewService = service;
	}
	
	public void onResultEvent(DeletePhotoCommentResponse response){
  		// Other codes remove nothing, so the items stay as they were.
  		if(response.code == 0){
			for(MediaItem item:(List<MediaItem>) data){
  				viewService.removeComment(item);
  			}
  		}
	}
	
	@Override
	public void onResponse(Object response){
		onResultEvent((DeletePhotoCommentResponse)response);
	}
	
}
