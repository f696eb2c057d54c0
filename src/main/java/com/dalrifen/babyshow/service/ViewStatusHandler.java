/*
 * Base Volley listener that keeps the calling service and the request payload for subclasses to
 * cast in onResponse.
 */
package com.dalrifen.babyshow.service;

import com.android.volley.Response;

public abstract class ViewStatusHandler implements Response.Listener {
	final SetViewstatusService service;
	Object data;
	public ViewStatusHandler(SetViewstatusService service, Object data){
		this.service = service;
		this.data = data;
	}
}
