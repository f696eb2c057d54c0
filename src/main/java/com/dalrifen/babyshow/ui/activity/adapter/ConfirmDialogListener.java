/*
 * Dialog button handler that sends every click, whatever button index arrives, to the timeline
 * adapter's dismissConfirmDialog.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.DialogInterface;

class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener
{

	final TimelineAdapter host;

	ConfirmDialogListener(TimelineAdapter timelineadapter)
	{
		super();
		host = timelineadapter;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{
		host.dismissConfirmDialog();
	}
}
