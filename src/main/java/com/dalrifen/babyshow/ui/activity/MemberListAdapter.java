/*
 * Builds the album members screen of AlbumMembersFragment as one RecyclerView list. Position 0 is
 * an action block and position 1 is a header with the member count. One item per member follows
 * from position 2, then an add slot and, for the album owner only, a management slot.
 * MemberDataAdapter holds the data, and every click calls back into the fragment through owner,
 * whose editMode decides the delete buttons and slot visibility.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

class MemberListAdapter extends RecyclerView.Adapter {
	
	final AlbumMembersFragment owner;
	private MemberDataAdapter memberAdapter;

	public MemberListAdapter(AlbumMembersFragment owner, MemberDataAdapter memberAdapter) {
		super();
		this.owner = owner;
		this.memberAdapter = memberAdapter;
		// Registered once per adapter, so every change notice from memberAdapter refreshes all
		// items here.
		memberAdapter.registerDataSetObserver(new MemberDataObserver(this));
	}

	private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_setting_title, parent, false);
		return new HeaderViewHolder(this, view);
	}
	private void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
		holder.countText.setText(String.format(owner.memberCountFormat, memberAdapter.getCount()));
	}
	
	private RecyclerView.ViewHolder createMemberViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_setting_member, parent, false);
		return new MemberViewHolder(this, view);
	}
	private void bindMemberViewHolder(MemberViewHolder holder, final int position) {
		// Members start after the action block and the header, so position 2 is member 0. Example
		// with 3 members: positions 2 to 4 are members, 5 is the add slot (diff 0) and, for an
		// owner, 6 is the management slot (diff 1).
		final int localPosition = position - 2;
		if (localPosition < memberAdapter.getCount()) {
			holder.itemView.setVisibility(View.VISIBLE);
			final Member member = memberAdapter.getMember(localPosition);
			// Delete buttons show only in edit mode and never on the current user's own entry.
			if (owner.editMode && !member.getRemoteId().equals(AlbumMembersFragment.currentUser.getRemoteId())) { // 可被删除
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}
			holder.nickName.setText(member.getNickName());
			if (!TextUtils.isEmpty(member.getAvatarUrl())) {
				ImageLoaderUtils.displayImage(member.getAvatarUrl(), holder.avatar);
			} else {
				holder.avatar.setImageResource(R.drawable.avatar_placeholder);
			}
			
			// Holders are reused, so the gray filter and click listener left by an add or
			// management slot are cleared before a member is shown.
			holder.avatar.clearColorFilter();
			holder.avatar.setOnClickListener(null);
			
			holder.deleteButton.setOnClickListener(new MemberClickListener(this, member));
		} else {
			if (owner.editMode) {
				// In edit mode the trailing slots are hidden but keep their space, because
				// INVISIBLE is used rather than GONE.
				holder.itemView.setVisibility(View.INVISIBLE);
			} else {
				holder.itemView.setVisibility(View.VISIBLE);
			}
			holder.deleteButton.setVisibility(View.GONE);
			
			int diff = localPosition - memberAdapter.getCount();
			
			if (diff == 0) { // add
				holder.avatar.setColorFilter(Color.parseColor("#676767"), PorterDuff.Mode.SRC_ATOP);
				holder.nickName.setText(null);
				holder.avatar.setImageResource(R.drawable.ic_add_white_48dp);
				holder.avatar.setOnClickListener(new AddMemberClickListener(this));
			} else if (diff == 1) { // management
				// The management slot shows only to the owner, outside edit mode, and when there
				// is more than one member; otherwise it stays INVISIBLE.
				if (owner.isOwner && !owner.editMode && memberAdapter.getCount() > 1) {
					holder.itemView.setVisibility(View.VISIBLE);
				} else {
					holder.itemView.setVisibility(View.INVISIBLE);
				}
				holder.nickName.setText(null);
				holder.avatar.setColorFilter(Color.parseColor("#676767"), PorterDuff.Mode.SRC_ATOP);
				holder.avatar.setImageResource(R.drawable.ic_remove_white_48dp);
				holder.avatar.setOnClickListener(new EnterEditClickListener(this));
			}
		}
	}
	
	private RecyclerView.ViewHolder createActionViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_setting_footer, parent, false);
		return new ActionViewHolder(this, view);
	}
	private void bindActionViewHolder(ActionViewHolder holder, int position) {
		// The creator check compares the current user's remote id with the album's creator. The
		// creator sees creatorRow and the divider; everyone else sees memberRow.
		if (AlbumMembersFragment.currentUser.getRemoteId().equals(owner.album.getCreator())) {
			holder.creatorRow.setVisibility(View.VISIBLE);
			holder.memberRow.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.creatorRow.setVisibility(View.GONE);
			holder.memberRow.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
		}
		holder.creatorRow.setOnClickListener(new CreatorRowClickListener(this));
		holder.memberRow.setOnClickListener(new MemberRowClickListener(this));
		// Checked means the album lacks the delete-photo privilege. Setting the value before
		// attaching the new listener keeps that listener from firing for this bind.
		holder.privilegeSwitch.setChecked(!owner.album.isHasPrivilegeDeletePhoto());
		holder.privilegeSwitch.setOnCheckedChangeListener(new PrivilegeChangeListener(this));
		holder.shareRow.setOnClickListener(new ShareClickListener(this));
		holder.notifyRow.setOnClickListener(new NotifyClickListener(this));
		holder.deleteRow.setOnClickListener(new DeletePhotoClickListener(this));
	}
	
	@Override
	public int getItemCount() {
		// Besides the members, the list holds the action block, the header and the add slot. An
		// owner also gets the management slot, so 3 members give 7 items for an owner and 6
		// otherwise.
		int count = 4;
		if (!owner.isOwner) {
			count --;
		}
		return memberAdapter.getCount() + count;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 is type 2 (action) and position 1 is type 0 (header). Every later position is
		// type 1, a member or a trailing slot.
		int type = 1;
		if (position == 0) {
			type = 2;
		} else if (position == 1) {
			type = 0;
		}
		return type;
	}
	
	/**
	 * getItemViewType yields only types 0 to 2; any other type gets a null holder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case 0:
			holder = createHeaderViewHolder(parent);
			break;
		case 1:
			holder = createMemberViewHolder(parent);
			break;
		case 2:
			holder = createActionViewHolder(parent);
			break;
		default:
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The type is recomputed from the position, so it matches the holder onCreateViewHolder
		// made and the casts below hold.
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 0:
			bindHeaderViewHolder((HeaderViewHolder) holder, position);
			break;
		case 1:
			bindMemberViewHolder((MemberViewHolder) holder, position);
			break;
		case 2:
			bindActionViewHolder((ActionViewHolder) holder, position);
			break;
		default:
			break;
		}
		
	}

}
