/*
 * Handles the server reply to the album creation that CreateAlbumTask queues. On result code 0
 * with album info present, it builds a local Album and one Member for each returned member. It
 * then stores them through AlbumRepository's album service, opens HomePageActivity with the new
 * album, and finishes the SetAppStyleActivity. Any other result code, or missing info, does
 * nothing, so the activity stays open.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;

import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.AlbumInfo;
import com.dalrifen.babyshow.event.message.CreateAlbumResponse;
import com.dalrifen.babyshow.event.message.FriendInfo;
import com.dalrifen.babyshow.event.message.MemberInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;

import java.util.ArrayList;

class CreateAlbumCallback implements com.android.volley.Response.Listener
{
	final CreateAlbumTask task;
	
	CreateAlbumCallback(CreateAlbumTask paramCreateAlbumTask)
	{
		this.task = paramCreateAlbumTask;
	}
	
	public void handleCreateAlbumResponse(CreateAlbumResponse paramCreateAlbumResponse)
	{
		// A nonzero result code leaves the user on the current screen with no message.
		if (paramCreateAlbumResponse.resultCode == 0)
		{
			AlbumDetail albumDetail = paramCreateAlbumResponse.albumDetail;
			AlbumInfo albumInfo = albumDetail.info;
			if (albumInfo != null)
			{
				Album album = new Album();
				album.setRemoteId(albumInfo.title);
				album.setTitle(albumInfo.cover);
				album.setDescription(albumInfo.creator);
				album.setCreatedDate(albumInfo.count);
				album.setCreator(albumInfo.description);
				// A newly created album starts with a remote photo count of 0.
				album.setRemotePhotoCount(0);
				album.setCoverUrl(albumInfo.extra);
				album.setNewAddTime(albumInfo.tag);
				// When dimensions is null, the four privilege flags keep whatever defaults Album
				// gives them.
				if (albumInfo.dimensions != null)
				{
					// A privilege is granted when its field is 0; any other value denies it. The sides
					// hold add photo, delete photo, add friend and delete friend, as updateAlbum writes them.
					album.setHasPrivilegeAddPhoto(albumInfo.dimensions.left == 0);
					album.setHasPrivilegeDeletePhoto(albumInfo.dimensions.top == 0);
					album.setHasPrivilegeAddFriend(albumInfo.dimensions.right == 0);
					album.setHasPrivilegeDeleteFriend(albumInfo.dimensions.bottom == 0);
				}
				ArrayList localArrayList = new ArrayList();
				MemberInfo[] arrayOfMemberInfo = albumDetail.members;
				int i = arrayOfMemberInfo.length;
				// Each member is tagged with the new album's remote id so that saveAlbumDetails
				// can link it to the album.
				for (int j = 0; j < i; j++)
				{
					FriendInfo friendInfo = arrayOfMemberInfo[j].user;
					Member member = new Member();
					member.setAlbumRemoteId(album.getRemoteId());
					member.setRemoteId(friendInfo.userId);
					member.setNickName(friendInfo.nickName);
					member.setSex(friendInfo.sex);
					member.setCountry(friendInfo.country);
					member.setProvince(friendInfo.province);
					member.setCity(friendInfo.city);
					member.setAvatarUrl(friendInfo.avatarUrl);
					localArrayList.add(member);
				}
				// A new album has no photos yet, so an empty photo list is saved next to the
				// members.
				AlbumRepository.getAlbumService().saveAlbumDetails(this.task.user, album, new ArrayList(), localArrayList);
				Intent localIntent = new Intent();
				// Action value 2 under AlbumListActivity.extraAction is sent with the album to the
				// home page.
				localIntent.putExtra(AlbumListActivity.extraAction, 2);
				// The intent is resolved with the task's context, but startActivity is called on
				// the activity, which is finished right after.
				localIntent.setClass(this.task.context, HomePageActivity.class);
				localIntent.putExtra(AlbumListActivity.extraAlbum, album);
				this.task.activity.startActivity(localIntent);
				this.task.activity.finish();
			}
		}
	}

	@Override
	public void onResponse(Object paramObject)
	{
		handleCreateAlbumResponse((CreateAlbumResponse) paramObject);
	}
}
