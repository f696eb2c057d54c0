/*
 * Shows an album's members in an AdapterView together with trailing control items, and runs the
 * flow for deleting a member. Control items are Member objects whose id is one of three negative
 * constants; fillPlaceholders appends them, and MemberItemClickListener swaps them when delete
 * mode is entered or left. In delete mode getView shows a delete button on removable rows. That
 * button's listener calls confirmDelete; the confirm button shows a progress dialog and calls
 * deleteMemberRemote, and DeleteFriendCallback later dismisses that dialog and, on success, calls
 * removeMember. removeMember, setMembers and the listener's swaps each end with
 * notifyDataSetChanged.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.ui.activity.AlbumSettingActivityNew;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class AlbumMemberAdapter extends BaseAdapter {

    /**
     * Ids of the control items: add a member, enter delete mode, leave delete mode. getView and
     * the click listener tell control items apart from real members by these ids.
     */
    public static long ADD_BUTTON_ID = -100L;
    public static long ENTER_DELETE_ID = -101L;
    public static long EXIT_DELETE_ID = -102L;

    Context context;
    Album album;
    List members;
    /**
     * Set true when the enter-delete item is clicked, and reset by removeMember, setMembers and
     * the leave-delete item; getView shows delete buttons only while it is true.
     */
    boolean inDeleteMode;
    private Dialog removeDialog;
    private User currentUser;
    /**
     * Read from offline mode once, at construction; when true, control items show a text label in
     * place of their icon.
     */
    private boolean showLabels;
    private Dialog progressDialog;
    /**
     * Main-looper handler given to each SaveReceiver created for a delete.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean allowMultiple;

    /**
     * A null list is replaced by an empty one. The constructor adds no control items; they appear
     * once setMembers, removeMember or the leave-delete click runs fillPlaceholders.
     */
    public AlbumMemberAdapter(Context context, List members, User currentUser, Album album, boolean allowMultiple) {
        if(members == null) {
            this.members = new ArrayList();
        } else {
            this.members = members;
        }
        this.currentUser = currentUser;
        showLabels = GlobalSettings.isOfflineMode();
        this.context = context;
        this.album = album;
        this.allowMultiple = allowMultiple;
    }

    final void dismissRemoveDialog() {
        if(removeDialog != null) {
            removeDialog.cancel();
            removeDialog = null;
        }
    }

    /**
     * Removes the member, then drops the last entry, which in delete mode is the leave-delete
     * item, and re-adds the normal control items. Example with multiple members allowed: [A, B, C,
     * exit] minus C gives [A, B, exit], then [A, B], then [A, B, add, manage]. When one entry or
     * none is left after the first removal, nothing further is dropped.
     */
    void removeMember(Member member) {
        members.remove(member);
        if(members.size() > 1) {
            members.remove(members.size() - 1);
        }
        fillPlaceholders(members);
        inDeleteMode = false;
        notifyDataSetChanged();
    }

    /**
     * Acts only in offline mode, where it hides the avatar and shows the text instead; otherwise
     * the icon that getView set stays visible.
     */
    private void showLabel(AlbumMemberViewHolder holder, String label) {
        if(showLabels) {
            holder.avatar.setVisibility(View.INVISIBLE);
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(label);
        }
    }

    /**
     * Cancels any earlier progress dialog first, so only one is held at a time; the back button
     * can cancel this dialog, but a touch outside it cannot.
     */
    final void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = (new DialogBuilder(context, AlbumSettingActivityNew.class)).create(3);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(context.getString(R.string.album_delete_progress));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Wraps the member in a one-element list and starts the delete through SaveServiceStarter; the
     * result reaches DeleteFriendCallback through a SaveReceiver built on the main-looper handler.
     */
    void deleteMemberRemote(Member member) {
        final ArrayList list = new ArrayList();
        list.add(member);
        SaveReceiver callback = new SaveReceiver(handler);
        callback.setCallback(new DeleteFriendCallback(this, list, member));
        SaveServiceStarter.startDeletePhotos(context, currentUser, callback, album, list);
    }

    // Appends the "add" item, and the "manage" item when multiple members are allowed
    void fillPlaceholders(List members) {
        // Checks the size of the argument and appends to this.members; setMembers passes the new
        // list, while removeMember and the leave-delete click pass this.members itself. With
        // multiple members allowed, an empty list gets nothing, one member gets only the add item,
        // and two or more get add followed by manage. Example: [A, B] becomes [A, B, add, manage].
        if(allowMultiple) {
            if(members.size() == 1) {
                Member addItem = new Member();
                addItem.setId(ADD_BUTTON_ID);
                this.members.add(addItem);
            } else if(members.size() > 1) {
                Member addItem = new Member();
                addItem.setId(ADD_BUTTON_ID);
                this.members.add(addItem);
                Member deleteItem = new Member();
                deleteItem.setId(ENTER_DELETE_ID);
                this.members.add(deleteItem);
            }
        } else {
            // Without multiple members, the add item is appended even to an empty list.
            Member addItem = new Member();
            addItem.setId(ADD_BUTTON_ID);
            this.members.add(addItem);
        }
    }

    final void dismissProgressDialog() {
        if(progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Clears the held list and copies the given members into it, then appends control items and
     * leaves delete mode.
     */
    public void setMembers(List members) {
        this.members.clear();
        this.members.addAll(members);
        fillPlaceholders(members);
        inDeleteMode = false;
        notifyDataSetChanged();
    }

    /**
     * Builds a confirm dialog that names the member; its confirm button leads to
     * ConfirmDeleteListener, and its dismiss button cancels the dialog through
     * DismissAlbumDialogListener.
     */
    final void confirmDelete(Member member) {
        DialogBuilder dialogBuilder = new DialogBuilder(context, AlbumSettingActivityNew.class);
        dialogBuilder.setMessage(context.getString(R.string.member_delete_confirm_text, new Object[] {
                member.getNickName()
        })).setPositiveButton(R.string.album_member_delete_confirm_button, new ConfirmDeleteListener(this, member))
           .setNegativeButton(R.string.album_member_delete_dismiss_button, new DismissAlbumDialogListener(this));
        removeDialog = dialogBuilder.create(2);
        removeDialog.show();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever control items are swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumMemberViewHolder holder = null;
        Member member = (Member) getItem(position);
        // A new row inflates the layout and caches its views in the tag. A recycled row reuses the
        // holder and resets the avatar to the default, so the previous member's image does not
        // stay on screen.
        if(convertView == null) {
            holder = new AlbumMemberViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_album_member, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_member_avatar);
            holder.nickName = (TextView) convertView.findViewById(R.id.item_member_nick_name);
            holder.label = (TextView) convertView.findViewById(R.id.item_member_label);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.item_member_delete);
            holder.creatorBadge = (ImageView) convertView.findViewById(R.id.item_member_creator);
            convertView.setTag(holder);
        } else {
            holder = (AlbumMemberViewHolder) convertView.getTag();
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }

        // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. Every row starts with the avatar
        // visible and the label hidden, because showLabel may have swapped them when the row was
        // last used.
        holder.avatar.setVisibility(0);
        holder.label.setVisibility(4);

        // The creator badge appears on the row whose remote id equals the album's creator.
        if(member.getRemoteId() != null && member.getRemoteId().equals(album.getCreator())) {
            holder.creatorBadge.setVisibility(0);
        } else {
            holder.creatorBadge.setVisibility(8);
        }
        // Control items are matched by id before the avatar URL is looked at; a real member with
        // no avatar URL gets the default image.
        if(member.getId() == ADD_BUTTON_ID) {
            holder.avatar.setImageResource(R.drawable.icon_friend_add);
            showLabel(holder, context.getString(R.string.album_member_add));
        } else if(member.getId() == ENTER_DELETE_ID) {
            holder.avatar.setImageResource(R.drawable.icon_friend_delete);
            showLabel(holder, context.getString(R.string.album_member_manage));
        } else if(member.getId() == EXIT_DELETE_ID) {
            holder.avatar.setImageResource(R.drawable.icon_friend_delete_exit);
            showLabel(holder, context.getString(R.string.album_member_exit_manage));
        } else if(!TextUtils.isEmpty(member.getAvatarUrl())) {
            ImageLoaderUtils.displayImage(member.getAvatarUrl(), holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }

        // An empty nickname hides the text but keeps its space in the layout.
        if(!TextUtils.isEmpty(member.getNickName())) {
            holder.nickName.setVisibility(0);
            holder.nickName.setText(member.getNickName());
        } else {
            holder.nickName.setVisibility(4);
        }

        // The delete button shows only in delete mode, only on real members that have a remote id,
        // and never on the current user's own row.
        if(inDeleteMode && member.getId() != ADD_BUTTON_ID && member.getId() != ENTER_DELETE_ID && member.getId() != EXIT_DELETE_ID && !TextUtils.isEmpty(member.getRemoteId()) && !member.getRemoteId().equals(currentUser.getRemoteId())) {
            holder.deleteButton.setVisibility(0);
            holder.avatar.clearColorFilter();
            holder.avatar.setOnClickListener(null);
            holder.label.setOnClickListener(null);
            holder.deleteButton.setOnClickListener(new DeleteButtonClickListener(this, member));
        } else {
            holder.deleteButton.setVisibility(8);
        }

        // A fresh listener bound to this row's member is attached to the avatar and label on every
        // bind, so a recycled row acts on its new member.
        MemberItemClickListener clickListener = new MemberItemClickListener(this, member);
        holder.avatar.setOnClickListener(clickListener);
        holder.label.setOnClickListener(clickListener);

        return convertView;
    }

}
