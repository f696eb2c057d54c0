/*
 * Listens for per-item sync results, finds the matching page among the fragment's ViewPager
 * children and rebuilds its like and comment views. Each child's tag must be an EditViewHolder,
 * and a page matches when its holder's description equals the result's item id. From
 * result.updated it collects the avatar URLs of members found in MemberCache; from result.added it
 * builds one comment row per member found there. Nothing happens once the fragment is no longer
 * added.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.data.bean.AttachmentInfo;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.data.cache.ResultListener;
import com.dalrifen.babyshow.data.cache.PhotoSocialState;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.ui.activity.adapter.EditViewHolder;
import com.dalrifen.babyshow.util.DateFormatter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates the views of the pager item whose id matches a sync result.
 */
class ActivityItemUpdater implements ResultListener {
	final PhotoDetailFragment fragment;
	
	ActivityItemUpdater(PhotoDetailFragment photoDetailFragment) {
		this.fragment = photoDetailFragment;
	}
	
	@Override
	public void onResult(String itemId, PhotoSocialState result) {
		// Returns early when detached, because later steps use getActivity() for the layout
		// inflater and the fragment's context for strings.
		if (!fragment.isAdded()) {
			return;
		}
		
		ViewGroup vg  = fragment.viewPager;
		
		// Only the children the pager currently holds are scanned, so a page it has not created
		// gets nothing from this result.
		for (int i=0; i<vg.getChildCount(); ++i) {
			View child = vg.getChildAt(i);
			
			EditViewHolder ivh = (EditViewHolder) child.getTag();
			
			if (itemId.equals(ivh.description)) {
				fragment.updateFavoriteView(ivh, result.success);
				
				// update members views
				List<String> avatarUrls = new ArrayList<String>();
				
				// result.updated is cast to a list of AttachmentInfo; each entry's thumb and title
				// look up a member, and entries with no cached member add no avatar.
				for (AttachmentInfo info : (List<AttachmentInfo>) result.updated) {
					Member member = MemberCache.getInstance().findMember(info.getThumb(), info.getTitle());
					if (member != null) {
						avatarUrls.add(member.getAvatarUrl());	// add like member
					}
				}
				
				List<MediaItem> news = result.added;
				
				// TODO: make faster, only update changed
				ivh.photoLayout.removeAllViews();
				
				// When at least one like exists, a leading cell with the fixed like icon goes in
				// before the avatars, e.g. two likers give three cells in photoLayout.
				if (avatarUrls.size()>0) {
					LinearLayout layout = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.favor_mamber, null);
					
		    		BezelImageView avatar = (BezelImageView) layout.findViewById(R.id.member_avatar);
		    		avatar.setImageResource(R.drawable.album_like_avatar);
		    		
		    		ivh.photoLayout.addView(layout);
				}
						    	
				for (String avatarUrl : avatarUrls) {
		    		LinearLayout layout = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.favor_mamber, null);
		    	    		
		    		BezelImageView avatar = (BezelImageView) layout.findViewById(R.id.member_avatar);
		    		// A member with a null avatar URL still gets a cell, showing whatever image
		    		// the layout defines.
		    		if (avatarUrl != null) {
		    			ImageLoaderUtils.displayImage(avatarUrl, avatar);
		    		}
		    		
		    		ivh.photoLayout.addView(layout);
				}
		    	
				// update comment count
				if (news.size()>0) {
					// The count covers every added item, including those whose member is not
					// cached and so get no row below, e.g. three items with one unknown member
					// show 3 but build two rows.
					ivh.dateText.setVisibility(View.VISIBLE);
					ivh.dateText.setText(fragment.context.getString(R.string.comment_count, news.size()));
				} else {
					ivh.dateText.setVisibility(View.GONE);
				}
		    	
				ivh.albumLayout.removeAllViews();
				
				for (MediaItem item : news) {
					Member member = MemberCache.getInstance().findMember(item.getThumbUrl(), item.getName());
					if (member != null) {
						RelativeLayout ll = (RelativeLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.photo_comment_item, null);
						
						ImageView avatar2 = (ImageView) ll.findViewById(R.id.comment_item_avatar);
	    				ImageLoaderUtils.displayImage(member.getAvatarUrl(), avatar2);
	    				
						// The row shows the member's nickname; the comment text is read from
						// getCoverUrl() and the time from getSize().
						TextView menu = (TextView) ll.findViewById(R.id.comment_item_menu);
						menu.setText(member.getNickName());
						
			    		TextView timeText = (TextView) ll.findViewById(R.id.comment_item_time);
			    		// the time is in seconds
			    		String date2 = DateFormatter.formatShortDateTime(item.getSize()*1000L);
			    		timeText.setText(date2);
						
						TextView text = (TextView) ll.findViewById(R.id.comment_item_text);
						text.setText(item.getCoverUrl());
				    		
				    	// Tapping a row hands the item to CommentDeleteClickListener, which opens
				    	// the delete menu only for the current user's own comments.
				    	ll.setOnClickListener(new CommentDeleteClickListener(this, item));
						
						ivh.albumLayout.addView(ll);
					}
				}
				
				// Puts the same holder back as the page view's tag.
				child.setTag(ivh);
			}
		}
	}
	
}
