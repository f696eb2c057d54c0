/*
 * Holds the album's member list for AlbumMembersFragment as a BaseAdapter. MemberListAdapter reads
 * members and counts from it and learns of changes through a registered data observer.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrifen.babyshow.model.Member;

import java.util.List;

class MemberDataAdapter extends BaseAdapter {
	final AlbumMembersFragment owner;
	MemberDataAdapter(AlbumMembersFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * A null list reads as empty: count 0, getMember null and getItemId 0.
	 */
	List members;
	
	public Member getMember(int position){
		return members == null ? null : (Member) members.get(position);
	}

	/**
	 * Replacing the list does not notify observers by itself; notifyDataSetChanged must be called
	 * for the member list to redraw.
	 */
	public void setMembers(List members) {
		this.members = members;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		return members == null ? 0 : (((Member) members.get(position)).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
