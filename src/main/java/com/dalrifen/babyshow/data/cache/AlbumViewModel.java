/*
 * Holds per-photo social state for one album (favers, comments and viewers), filtered to album
 * members, and sends the user's actions to SetViewstatusService. populate must run first, because
 * it loads the member set from MemberCache and creates itemStates, which getItemState and every
 * add or delete method rely on. addComment, deleteComment and addFaver update the local
 * PhotoSocialState, start the service with an action string plus the album, and then notify a
 * weakly held listener. addHistory only queues entries in pendingHistory, keyed by photo id, and
 * uploadHistory sends all of them in one service call.
 */
package com.dalrifen.babyshow.data.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrifen.babyshow.data.bean.AttachmentInfo;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.data.bean.UserInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SetViewstatusService;
import com.dalrifen.babyshow.util.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumViewModel
{

    private Album album;
    /**
     * Weak, so this model, which AlbumViewCache keeps for the life of the process, does not keep
     * the listener alive. notifyListener skips a cleared reference.
     */
    private WeakReference listener;
    private HashSet memberIds;
    /**
     * Photo id to the latest pending UserInfo; a second addHistory for the same photo replaces the
     * first.
     */
    private Map pendingHistory;
    private Context context;
    /**
     * Photo id to PhotoSocialState; null until populate runs.
     */
    private Map itemStates;
    private User user;

    protected AlbumViewModel(Context context1, Album album1)
    {
        pendingHistory = new HashMap();
        context = context1;
        album = album1;
        // The current user is read once here. Its remote id is used in populate and in each
        // outgoing faver, comment and history bean.
        user = AccountUtils.getCurrentUser(context1);
    }

    /**
     * Rebuilt from MemberCache on each call. If the cache has no list for the album, the set stays
     * empty, so isMember is false for everyone and populate keeps nothing.
     */
    private void loadMemberIds()
    {
        memberIds = new HashSet();
        List list = MemberCache.getInstance().getMembers(album.getRemoteId());
        if(list != null)
        {

            for (Member member :(List<Member>) list) {
                memberIds.add(member.getRemoteId());
            }

        }
    }

    private boolean isMember(String s)
    {
        return memberIds.contains(s);
    }

    /**
     * Creates and stores an empty state for an unseen id, so callers never get null. It throws if
     * populate has not yet set itemStates.
     */
    public PhotoSocialState getItemState(String s)
    {
        PhotoSocialState syncresult = (PhotoSocialState)itemStates.get(s);
        if(syncresult == null)
        {
            syncresult = new PhotoSocialState();
            itemStates.put(s, syncresult);
        }
        return syncresult;
    }

    /**
     * Sends every pending entry but does not clear pendingHistory, so a later call sends them
     * again together with any new ones.
     */
    public void uploadHistory()
    {
        ArrayList<UserInfo> arraylist = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) pendingHistory.entrySet())
        {
            arraylist.add((UserInfo)entry.getValue());
        }
        Intent intent = new Intent(context, SetViewstatusService.class);
        intent.setAction("upload_history");
        Bundle bundle = new Bundle();
        // The service reads this list back under "history_beans".
        bundle.putSerializable("history_beans", arraylist);
        bundle.putParcelable("key_album", album);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    public void setListener(ResultListener resultlistener)
    {
        listener = new WeakReference(resultlistener);
    }

    /**
     * Removal uses MediaItem equality, so the item passed must equal an entry in the added list.
     * The service is started and the listener notified whether or not anything was removed.
     */
    public void deleteComment(String s, MediaItem mediaitem)
    {
        getItemState(s).added.remove(mediaitem);
        Intent intent = new Intent(context, SetViewstatusService.class);
        intent.setAction("delete_comment");
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment_bean", mediaitem);
        bundle.putParcelable("key_album", album);
        intent.putExtras(bundle);
        context.startService(intent);
        notifyListener(s);
    }

    public void addComment(String itemId, String summary)
    {
        // This bean stores the album id in thumbUrl, the user id in name, the photo id in path and
        // the text in coverUrl. populate reads name and path back in the same way.
        MediaItem mediaitem = new MediaItem();
        mediaitem.setThumbUrl(album.getRemoteId());
        mediaitem.setName(user.getRemoteId());
        mediaitem.setPath(itemId);
        mediaitem.setCoverUrl(summary);
        mediaitem.setCount(2);
        // Size gets the time in whole seconds; timestamp gets it in milliseconds.
        mediaitem.setSize(System.currentTimeMillis() / 1000L);
        mediaitem.setTimestamp(System.currentTimeMillis());
        // The comment appears locally at once, before the service has uploaded it.
        getItemState(itemId).added.add(mediaitem);
        Intent intent = new Intent(context, SetViewstatusService.class);
        intent.setAction("upload_comment");
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment_bean", mediaitem);
        bundle.putParcelable("key_album", album);
        intent.putExtras(bundle);
        context.startService(intent);
        notifyListener(itemId);
    }

    public void addFaver(String itemId, boolean flag)
    {
        // Same field reuse as populate expects: thumb holds the album id, title the user id and
        // url the photo id.
        AttachmentInfo attachmentinfo = new AttachmentInfo();
        attachmentinfo.setThumb(album.getRemoteId());
        attachmentinfo.setHeight(0);
        attachmentinfo.setWidth(1);
        attachmentinfo.setDuration(2);
        attachmentinfo.setTitle(user.getRemoteId());
        attachmentinfo.setUrl(itemId);
        PhotoSocialState synresult = getItemState(itemId);
        synresult.updated.add(attachmentinfo);
        // Marks the photo as favered by the current user, matching what populate sets when it
        // finds the user's own faver.
        synresult.success = true;
        Intent intent = new Intent(context, SetViewstatusService.class);
        intent.setAction("upload_faver");
        Bundle bundle = new Bundle();
        bundle.putSerializable("faver_bean", attachmentinfo);
        bundle.putParcelable("key_album", album);
        intent.putExtras(bundle);
        context.startService(intent);
        notifyListener(itemId);
    }

    // Groups favers, comments and views of album members by photo id
    protected void populate(List faverList, List viewersList, List commentList)
    {
        loadMemberIds();
        // itemStates is replaced, so any state built before this call, including locally added
        // comments, is dropped.
        itemStates = new HashMap();


        for (AttachmentInfo attachmentinfo : (List<AttachmentInfo>)faverList) {
            if (isMember(attachmentinfo.getTitle())) {
                String itemId = attachmentinfo.getUrl();
                PhotoSocialState sync = (PhotoSocialState) itemStates.get(itemId);
                if (sync == null) {
                    sync = new PhotoSocialState();
                    itemStates.put(itemId, sync);
                }
                // success records whether the current user is among this photo's favers.
                if (user.getRemoteId().equals(attachmentinfo.getTitle())) {
                    sync.success = true;
                }
                sync.updated.add(attachmentinfo);
            }
        }

        for (MediaItem mediaitem : (List<MediaItem>)commentList){
            if(isMember(mediaitem.getName()))
            {
                String itemId = mediaitem.getPath();
                PhotoSocialState synresult = (PhotoSocialState)itemStates.get(itemId);
                if(synresult == null)
                {
                    synresult = new PhotoSocialState();
                    itemStates.put(itemId, synresult);
                }
                synresult.added.add(mediaitem);
            }
        }
        
        for (UserInfo userinfo : (List<UserInfo>)viewersList){
            if(isMember(userinfo.getNickname()))
            {
                String itemId = userinfo.getAvatar();
                PhotoSocialState synresult = (PhotoSocialState)itemStates.get(itemId);
                if(synresult == null)
                {
                    synresult = new PhotoSocialState();
                    itemStates.put(itemId, synresult);
                }
                // Views by the current user are left out of the removed list, so it holds only
                // other members. The state for the photo is still created.
                if(!user.getRemoteId().equals(userinfo.getNickname()))
                    synresult.removed.add(userinfo);
            }
        }
    }

    public void addHistory(String itemId)
    {
        UserInfo historybean = new UserInfo();
        historybean.setSignature(album.getRemoteId());
        historybean.setScore(2);
        historybean.setNickname(user.getRemoteId());
        historybean.setAvatar(itemId);
        // Seconds since the epoch, cast to int.
        historybean.setLevel((int)(System.currentTimeMillis() / 1000L));
        pendingHistory.put(historybean.getAvatar(), historybean);
    }

    /**
     * This goes through getItemState, so notifying for an unseen id creates an empty state for it.
     */
    public void notifyListener(String s)
    {
        if(listener != null)
        {
            ResultListener resultlistener = (ResultListener)listener.get();
            if(resultlistener != null)
                resultlistener.onResult(s, getItemState(s));
        }
    }
}
