package com.dalrifen.babyshow.service;

import com.a.a.x;

/**
 * Base for handlers that keep the calling service and an untyped data payload. Each subclass casts
 * data to its own list type.
 */
public abstract class ViewStatusHandler implements x {
	final SetViewstatusService service;
	Object data;
	public ViewStatusHandler(SetViewstatusService service, Object data){
		this.service = service;
		this.data = data;
	}
}
