/*
 * Volley listener for a view-status request over attachments: on code 0 it sets duration 1 on each
 * AttachmentInfo in the request list and writes it back through FavoriteDao.
 */
package com.dalrifen.babyshow.service;

import com.dalrifen.babyshow.data.bean.AttachmentInfo;
import com.dalrifen.babyshow.dao.FavoriteDao;
import com.dalrifen.babyshow.event.message.SetViewStatusV2Response;

import java.util.ArrayList;

class ViewStatusAttachmentHandler extends ViewStatusHandler {
    final SetViewstatusService viewService;
	ViewStatusAttachmentHandler(SetViewstatusService service, ArrayList data) {
		super(service,data);
        this.viewService = service;
	}
	
	public void onViewStatusEvent(SetViewStatusV2Response response){
  		// Any non-zero code leaves the local records unchanged.
  		if(response.code == 0){
  			AttachmentInfo info;
  			for(Object obj:(ArrayList) data){
  				info = (AttachmentInfo)obj;
  				info.setDuration(1);
  				FavoriteDao.getInstance().update(info);
  		    }
  		}
	}
	
	@Override
	public void onResponse(Object response){
		onViewStatusEvent((SetViewStatusV2Response)response);
	}
	
}
