/*
 * Handles the reply to the edition choice that SetAppStyleActivity sends. On result code 0 it
 * reports the newUser_chooseEdition analytics event, labelled with the elder or the standard
 * edition according to elderEdition; a failed reply reports nothing.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.event.message.ModifyUserInfoResponse;

class EditionChoiceCallback implements com.android.volley.Response.Listener
{
	/**
	 * The edition the user picked, fixed at construction and used only to choose the event label.
	 */
	private final boolean elderEdition;
	final SetAppStyleActivity activity;
	
	EditionChoiceCallback(SetAppStyleActivity paramSetAppStyleActivity, boolean paramBoolean)
	{
		this.activity = paramSetAppStyleActivity;
		this.elderEdition = paramBoolean;
	}
	
	public void handleEditionResponse(ModifyUserInfoResponse paramModifyUserInfoResponse)
	{
		if (paramModifyUserInfoResponse.resultCode == 0) {
			UmengReporter.reportEventWithParam("newUser_chooseEdition", 
					"newUser_chooseEdition", this.elderEdition ? "老年版" : "标准版");
		}
	}

	@Override
	public void onResponse(Object paramObject)
	{
		handleEditionResponse((ModifyUserInfoResponse) paramObject);
	}
}
