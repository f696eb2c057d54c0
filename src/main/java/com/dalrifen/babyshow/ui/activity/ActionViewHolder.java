/*
 * Caches the views of the action block that MemberListAdapter shows at position 0, so binding does
 * not repeat findViewById. The adapter shows creatorRow or memberRow, and the divider, depending
 * on whether the current user created the album. It then attaches click handlers to the share,
 * notify and delete rows and to the privilege switch.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrifen.babyshow.R;

public class ActionViewHolder extends RecyclerView.ViewHolder {
	public View creatorRow;
	public View memberRow;
	public View divider;
	public SwitchCompat privilegeSwitch;
	public View notifyRow;
	public View shareRow;
	public View deleteRow;
	final MemberListAdapter adapter;

	public ActionViewHolder(MemberListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		creatorRow = itemView.findViewById(R.id.row_creator);
		memberRow = itemView.findViewById(R.id.row_member);
		divider = itemView.findViewById(R.id.divider);
		privilegeSwitch = (SwitchCompat) itemView.findViewById(R.id.privilege);
		notifyRow = itemView.findViewById(R.id.forward);
		shareRow = itemView.findViewById(R.id.share);
		deleteRow = itemView.findViewById(R.id.delete_photo);
	}
}
