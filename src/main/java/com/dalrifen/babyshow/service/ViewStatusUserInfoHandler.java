/*
 * Volley listener for a view-history response: on code 0 it sets score 1 on each UserInfo in the
 * request list and saves it through ViewHistoryDao.
 */
package com.dalrifen.babyshow.service;

import com.dalrifen.babyshow.data.bean.UserInfo;
import com.dalrifen.babyshow.dao.ViewHistoryDao;
import com.dalrifen.babyshow.event.message.AddViewHistoryResponse;

import java.util.ArrayList;

class ViewStatusUserInfoHandler extends ViewStatusHandler {
    final SetViewstatusService viewService;
	ViewStatusUserInfoHandler(SetViewstatusService service, ArrayList data) {
		super(service,data);
        this.viewService = service;
	}
	public void onItemStatusEvent(AddViewHistoryResponse response){
		if(response.code == 0){
			Object obj;
			// data must hold only UserInfo objects, or the cast below throws ClassCastException;
			// non-zero codes skip the loop entirely.
			for(int i=0;i<((ArrayList) data).size();i++){
				obj = ((ArrayList) data).get(i);
				((UserInfo)obj).setScore(1);
				ViewHistoryDao.getInstance().update((UserInfo)obj);
  		    }
		}
		
	}
	
	@Override
	public void onResponse(Object response){
		onItemStatusEvent((AddViewHistoryResponse)response);
	}
}
