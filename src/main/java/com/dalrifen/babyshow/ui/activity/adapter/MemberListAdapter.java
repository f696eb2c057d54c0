/*
 * Lists album members with their avatar and nickname and lets the album creator remove the other
 * members. The constructor moves the creator to the front of the given list. A row's delete button
 * calls confirmRemove, whose confirm button runs ConfirmRemoveListener and then deleteMember;
 * DeleteMemberCallback dismisses the progress dialog and, on success, calls removeMember. The
 * adapter and its listeners share the members, album, currentUser and context fields.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference; the constructor reorders it and removeMember edits it
     * in place.
     */
    List members;
    Album album;
    User currentUser;
    Context context;
    boolean editable;
    private Dialog removeDialog;
    private Dialog progressDialog;
    private Dialog pendingDialog;
    /**
     * Main-looper handler given to the SaveReceiver of each delete.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    final void dismissProgressDialog() {
        if(progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * List.remove(Object) drops the first entry equal to the member, and then the view is
     * refreshed.
     */
    final void removeMember(Member member) {
        members.remove(member);
        notifyDataSetChanged();
    }

    /**
     * Wraps the member in a one-element list and starts the delete through SaveServiceStarter,
     * with DeleteMemberCallback as the result handler.
     */
    final void deleteMember(Member member) {
        final ArrayList deletes = new ArrayList();
        deletes.add(member);
        SaveReceiver callback = new SaveReceiver(handler);
        callback.setCallback(new DeleteMemberCallback(this, deletes, member));
        SaveServiceStarter.startDeletePhotos(context, currentUser, callback, album, deletes);
    }

    /**
     * Builds the remove confirmation; confirm goes to ConfirmRemoveListener, and dismiss goes to
     * DismissMemberDialogListener.
     */
    final void confirmRemove(Member member) {
        // The context has to be an Activity, since it is cast here to pass its class to
        // DialogBuilder.
        DialogBuilder dialogBuilder = new DialogBuilder(context, ((Activity) context).getClass());
        dialogBuilder.setMessage(context.getString(R.string.member_delete_text))
                .setPositiveButton(R.string.member_delete_confirm_button, new ConfirmRemoveListener(this, member))
                .setNegativeButton(R.string.member_delete_dismiss_button, new DismissMemberDialogListener(this));
        removeDialog = dialogBuilder.create(2);
        removeDialog.show();
    }

    public void dismissPendingDialog() {
        if(pendingDialog != null) {
            pendingDialog.cancel();
            pendingDialog = null;
        }
    }

    /**
     * Every member in the list needs a non-null remote id, because the search below calls equals
     * on it.
     */
    public MemberListAdapter(Context context, List members, User currentUser, Album album, boolean editable) {
        this.context = context;
        this.members = members;
        this.currentUser = currentUser;
        this.album = album;
        this.editable = editable;
        Iterator iterator = members.iterator();

        // Move the album creator to the top of the list
        Member firstItem;
        // Finds the first member whose remote id equals the album creator, or leaves null when
        // there is none.
        do {
            if(!iterator.hasNext()) {
                firstItem = null;
                break;
            }

            Member candidate = (Member)iterator.next();
            if(!candidate.getRemoteId().equals(album.getCreator())) {
                continue;
            }

            firstItem = candidate;
            break;
        } while(true);

        // The move waits until the loop is finished, because changing the list while iterating
        // would break the iterator. Example: [B, C, A] with A as creator becomes [A, B, C].
        if(firstItem != null) {
            members.remove(firstItem);
            members.add(0, firstItem);
        }
    }

    public int getCount() {
        return members.size();
    }

    public Object getItem(int position) {
        return members.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      MemberViewHolder holder = null;
      Member member = (Member) getItem(position);
      // New rows inflate and cache their views in the tag. Recycled rows first fall back to the
      // default avatar until the image loader fills in this member's picture.
      if(convertView == null) {
          holder = new MemberViewHolder(this);
          convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
          holder.avatar = (ImageView)convertView.findViewById(R.id.item_member_avatar);
          holder.nickName = (TextView)convertView.findViewById(R.id.item_member_nick_name);
          holder.deleteButton = (ImageView)convertView.findViewById(R.id.item_member_delete);
          convertView.setTag(holder);
      } else {
          holder = (MemberViewHolder)convertView.getTag();
          holder.avatar.setImageResource(R.drawable.default_avatar);
      }
      ImageLoaderUtils.displayImage(member.getAvatarUrl(), holder.avatar);
      holder.nickName.setText(member.getNickName());
      // The button shows only when the current user created the album and the row belongs to
      // someone else.
      if(currentUser.getRemoteId().equals(album.getCreator()) && !(currentUser.getRemoteId().equals(member.getRemoteId()))) {
          holder.deleteButton.setVisibility(View.VISIBLE);
      } else {
          holder.deleteButton.setVisibility(View.GONE);
      }
      // The listener is bound to this row's member on every bind, even while the button is hidden.
      holder.deleteButton.setOnClickListener(new RemoveMemberClickListener(this, member));
      return convertView;
    }

}
