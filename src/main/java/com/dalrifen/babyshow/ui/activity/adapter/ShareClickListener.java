/*
 * On a share tap, reports a share event for the adapter's user and logs an analytics event. It
 * then builds share options for the tapped entry and shows them in a new list dialog, which it
 * stores in the adapter's shareDialog field.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;
import com.dalrifen.babyshow.ui.widget.ListDialog;

import java.util.ArrayList;

class ShareClickListener
	implements android.view.View.OnClickListener
{

	final TimelineAdapter host;
	private final DetailViewHolder holder;

	ShareClickListener(TimelineAdapter timelineadapter, DetailViewHolder detailviewholder)
	{
		super();
		host = timelineadapter;
		holder = detailviewholder;
	}

	public void onClick(View view)
	{
		// host.user must be set before any tap, because its remote id is read first.
		ReportManager.report(host.user.getRemoteId(), ReportEvent.SHARED2WECHAT, "WXSHARE_FRIEND");
		UmengReporter.reportEventName("index_clickShare");
		ArrayList arraylist = host.buildShareOptions(holder.getPosition() - 1);
		host.shareDialog = new ListDialog(host.context, arraylist);
		host.shareDialog.show();
	}
}
