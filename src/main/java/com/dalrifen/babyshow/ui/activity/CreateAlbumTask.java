/*
 * Builds a default album for the current user and queues a Volley request to create it on the
 * server; the reply goes to CreateAlbumCallback. The current user is read once, in the
 * constructor.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.request.RequestHelper;

class CreateAlbumTask extends AsyncTask<Integer, Integer, Integer>
{
	final SetAppStyleActivity activity;
	Context context;
	User user;
	
	public CreateAlbumTask(SetAppStyleActivity paramSetAppStyleActivity, Context paramContext)
	{
		this.activity = paramSetAppStyleActivity;
		this.context = paramContext;
		this.user = AccountUtils.getCurrentUser(this.context);
	}
	
	/**
	 * The created date is in whole seconds, so 1234567 ms becomes 1234. The request uses a 15000
	 * ms timeout with no retries, and no error listener is passed. The method only queues the
	 * request and returns null, so the task result carries nothing.
	 */
	protected Integer createAlbum(Integer... paramVarArgs)
	{
		Album album = new Album();
		album.setCreator(this.user.getRemoteId());
		album.setTitle(this.context.getString(R.string.default_album_title));
		album.setDescription("");
		album.setCreatedDate(System.currentTimeMillis() / 1000L);
		com.android.volley.Request request = ApiRequests.createAlbum(this.user, album, new CreateAlbumCallback(this), null);
		request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 0, 0.0F));
		RequestHelper.addRequest(request);
		return null;
	}

	@Override
	protected Integer doInBackground(Integer... paramVarArgs)
	{
		return createAlbum(paramVarArgs);
	}
}
