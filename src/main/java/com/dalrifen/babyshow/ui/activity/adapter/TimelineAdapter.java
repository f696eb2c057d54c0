/*
 * Backs the home timeline RecyclerView: setData takes a list of PhotoGroup rows plus an album and
 * appends a trailing placeholder row, and each group's type is mapped to a view type whose holder
 * shows a photo card, an action or upload-status row, or the placeholder. Clicks are handled by
 * small listener classes in this package that reach back into the adapter's package-visible
 * fields. Deleting is two-staged: the chosen index is parked in the static pendingDeletePosition,
 * a confirm dialog is shown, and the DeletePhotoHandler created here later applies the result to
 * items.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.FontLoader;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.bean.BabyInfoBean;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.data.cache.AlbumViewCache;
import com.dalrifen.babyshow.data.cache.AlbumViewModel;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.CustomDailogModel;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.activity.HomePageActivity;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.ListDialog;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.DateFormatter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter {
    /**
     * Index into items of the row awaiting deletion, or -1 for none. Being static, it is shared by
     * every adapter instance; DeletePhotoListener sets it and DeletePhotoHandler consumes and
     * resets it.
     */
    public static int pendingDeletePosition = -1;

    Album album;
    User user;
    Context context;
    BabyInfoBean babyInfo;
    /**
     * Per-album like state from AlbumViewCache, looked up by photo remote id in
     * bindPhotoViewHolder; it stays null until setData receives an album with a remote id.
     */
    AlbumViewModel favoriteStatus;
    RecyclerView recyclerView;
    ListDialog shareDialog;
    ListDialog moreOptionsDialog;

    /**
     * Rows in display order, one PhotoGroup each; after setData this is the caller's own list
     * object, with the placeholder row appended to it.
     */
    List items = new ArrayList();
    /**
     * First photo of each type-0 group, rebuilt on every setData.
     */
    ArrayList photos = new ArrayList();
    /**
     * Number of groups whose type is not 0; getAddPosition is derived from it.
     */
    int photoCount;

    private Dialog confirmDialog;
    private LoadingDialog progressDialog;
    Handler handler;

    public TimelineAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // Snapshot of the signed-in user that refreshUser re-reads; avatar binding and share
        // reports use its remote id.
        user = AccountUtils.getCurrentUser(this.context);

        // Handler's no-argument constructor binds to the current thread's Looper, so the adapter
        // must be built on a thread that has one, and deletion results are handled there.
        handler = new DeletePhotoHandler(this);
    }

    /**
     * The value is only stored, so rows show new age text only after they are rebound.
     */
    public void setBabyInfo(BabyInfoBean babyInfo) {
        this.babyInfo = babyInfo;
    }

    /**
     * Binds rows of types 1 to 4 on a PhotoInfoViewHolder. The status, progress and count views
     * are hidden and the action icon shown first, so each case below only changes what differs
     * from that baseline; a new click listener replaces the previous row's one on every bind.
     */
    private void bindActionViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoInfoViewHolder vh = (PhotoInfoViewHolder) holder;
        vh.statusIcon.setVisibility(View.GONE);
        vh.progressIcon.setVisibility(View.GONE);
        vh.progressBackground.setVisibility(View.GONE);
        vh.countText.setVisibility(View.GONE);
        vh.actionIcon.setVisibility(View.VISIBLE);

        PhotoGroup group = (PhotoGroup) items.get(position);
        int type = group.getType();

        switch (type) {
        case 1:
            vh.iconView.setImageResource(R.drawable.ic_action_invite);
            vh.titleText.setText(context.getString(R.string.invite_friend));
            vh.actionIcon.setImageResource(R.drawable.ic_action_enter);
            vh.itemView.setOnClickListener(new InvitedClickListener(this));
            break;
        case 2:
            vh.iconView.setImageResource(R.drawable.ic_action_baby);
            vh.titleText.setText(context.getString(R.string.baby_info));
            vh.actionIcon.setImageResource(R.drawable.ic_action_complete);
            vh.itemView.setOnClickListener(new BabyInfoClickListener(this));
            break;
        case 4: {
            // A type 4 group needs at least one entry in getPhotos(); a null first entry skips
            // loading the local thumbnail.
            Photo photo = (Photo) ((PhotoGroup) items.get(position)).getPhotos().get(0);
            if (photo != null) {
                ImageLoaderUtils.displayLocalFile(photo.getLocalPath(), vh.iconView);
            }
            vh.titleText.setText(context.getString(R.string.add_photo));
            vh.actionIcon.setImageResource(R.drawable.ic_action_pick);
            vh.itemView.setOnClickListener(new PickPhotoListener(this));
            break;
        }
        case 3:
            // The message row shows the group's count as text, e.g. a count of 7 becomes "7", and
            // hides the action arrow.
            vh.countText.setVisibility(View.VISIBLE);
            vh.countText.setText("" + ((PhotoGroup) items.get(position)).getCount());
            vh.actionIcon.setVisibility(View.GONE);
            vh.iconView.setImageResource(R.drawable.ic_action_notice);
            vh.titleText.setText(context.getString(R.string.home_message));
            vh.actionIcon.setImageResource(R.drawable.ic_action_complete);
            vh.itemView.setOnClickListener(new NotifyCenterListener(this));
            break;
        default:
            break;
        }
    }

    /**
     * Binds type 5 rows by the group's status: 3 shows a spinning progress icon, 2 a waiting icon
     * and 1 an error icon with a close action. The count is formatted into the titles for 3 and 2,
     * and any other status leaves the holder's views as they were.
     */
    private void bindStatusViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoInfoViewHolder vh = (PhotoInfoViewHolder) holder;
        vh.countText.setVisibility(View.GONE);

        PhotoGroup group = (PhotoGroup) items.get(position);
        int count = group.getCount();
        int uploadStatus = group.getStatus();
        switch (uploadStatus) {
        case 3:
            vh.iconView.setImageResource(R.drawable.ic_action_upload);
            vh.progressIcon.setImageResource(R.drawable.ic_category_uploading);
            vh.progressIcon.setVisibility(View.VISIBLE);
            vh.progressBackground.setVisibility(View.VISIBLE);
            vh.statusIcon.setVisibility(View.GONE);
            // The rotate_round animation is loaded fresh on each bind and set to repeat without
            // end.
            Animation anim = AnimationUtils.loadAnimation(context,
                    R.anim.rotate_round);
            anim.setRepeatCount(Animation.INFINITE);
            vh.progressIcon.startAnimation(anim);
            vh.titleText.setText(context
                    .getString(R.string.upload_action_text, count));
            vh.actionIcon.setImageResource(R.drawable.ic_action_complete);
            vh.itemView.setOnClickListener(new UploadActionListener(this));
            break;
        case 2:
            vh.iconView.setImageResource(R.drawable.ic_action_upload);
            vh.statusIcon.setVisibility(View.VISIBLE);
            vh.statusIcon.setImageResource(R.drawable.ic_category_uploadwait);
            vh.progressIcon.setVisibility(View.GONE);
            vh.progressBackground.setVisibility(View.GONE);
            vh.titleText.setText(context
                    .getString(R.string.upload_waiting_text, count));
            vh.actionIcon.setImageResource(R.drawable.ic_action_complete);
            vh.itemView.setOnClickListener(new UploadClickListener(this));
            break;
        case 1:
            vh.iconView.setImageResource(R.drawable.ic_action_upload);
            vh.statusIcon.setVisibility(View.VISIBLE);
            vh.statusIcon.setImageResource(R.drawable.ic_category_uploaderror);
            vh.progressIcon.setVisibility(View.GONE);
            vh.progressBackground.setVisibility(View.GONE);
            vh.titleText.setText(context
                    .getString(R.string.upload_error_text));
            vh.actionIcon.setImageResource(R.drawable.ic_action_close);
            // The listener looks up the row's current adapter position when clicked and removes that row.
            vh.itemView.setOnClickListener(new RemoveItemListener(this, position));
            break;
        default:
            break;
        }
    }

    /**
     * Placeholder rows (type 6) have nothing to bind, so the SummaryViewHolder is shown as
     * created.
     */
    private void bindSpacerViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Binds a photo card (group type 0) from its first photo: date parts, image, description, baby
     * age, member comment rows, selection marks and the like button.
     */
    private void bindPhotoViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder photoHolder = (DetailViewHolder) holder;
        // Clearing the bitmap first keeps the previous row's photo from showing while the new
        // image loads.
        photoHolder.photoView.setImageBitmap(null);

        PhotoGroup group = (PhotoGroup) items.get(position);
        List photos = group.getPhotos();
        ArrayList members = group.getMediaItems();

        if (group.isSelected()) {
            photoHolder.selectedMark.setVisibility(View.VISIBLE);
            photoHolder.selectedCover.setVisibility(View.VISIBLE);
        } else {
            photoHolder.selectedMark.setVisibility(View.INVISIBLE);
            photoHolder.selectedCover.setVisibility(View.INVISIBLE);
        }

        // Date, image and description are set only when the group has a non-null first photo.
        if (photos != null && photos.size() > 0 && photos.get(0) != null) {
            // getDateTaken() is multiplied by the long literal 1000l, so the product is computed
            // in long arithmetic, e.g. 1,600,000,000 is passed as 1,600,000,000,000.
            photoHolder.monthText
                    .setText(DateFormatter
                            .getMonthName(((Photo) photos.get(0)).getDateTaken() * 1000l));
            photoHolder.dayText
                    .setText(DateFormatter
                            .formatDayOfMonth(((Photo) photos.get(0))
                                    .getDateTaken() * 1000l));
            photoHolder.timeText
                    .setText(DateFormatter
                            .formatTime(((Photo) photos.get(0)).getDateTaken() * 1000l));

            Photo photo = (Photo) ((PhotoGroup) items.get(position)).getPhotos().get(0);
            // A local copy is preferred when its path is set and the file still exists; otherwise
            // the remote sample URL is loaded.
            if (photo.getLocalPath() != null
                    && new File(photo.getLocalPath()).exists()) {
                ImageLoaderUtils.displayImage(
                        "file://" + photo.getLocalPath(), photoHolder.photoView);
            } else {
                ImageLoaderUtils.displayImage(photo.getSampleUrl(),
                        photoHolder.photoView);
            }

            String desc = photo.getDescription();
            if (desc == null || desc.isEmpty()) {
                photoHolder.descriptionText.setVisibility(View.GONE);
            } else {
                photoHolder.descriptionText.setVisibility(View.VISIBLE);
                photoHolder.descriptionText.setText(photo.getDescription());
            }
        }

        // Age text needs baby info with a non-empty getWeight() value and a first photo; that
        // value and the photo's date taken times 1000 go to formatAgeText, and a null or empty
        // result hides the label.
        if (babyInfo == null || babyInfo.getWeight() == null
                || babyInfo.getWeight().isEmpty()
                || photos == null || photos.size() == 0 || photos.get(0) == null) {
            photoHolder.ageView.setVisibility(View.GONE);
            photoHolder.ageView.setText("");
        } else {
            String ageText = DateFormatter.formatAgeText(context,
                    babyInfo.getWeight(),
                    ((Photo) photos.get(0)).getDateTaken() * 1000l);
            if (ageText != null && !ageText.isEmpty()) {
                photoHolder.ageView.setVisibility(View.VISIBLE);
                photoHolder.ageView.setText(ageText);
            } else {
                photoHolder.ageView.setVisibility(View.GONE);
                photoHolder.ageView.setText("");
            }
        }

        // avatars
        photoHolder.commentLayout.removeAllViews();
        // commentLayout is emptied first so a rebind does not stack rows from an earlier group.
        // Each MediaItem is matched to a cached Member by thumb URL and name, and items without a
        // match add no row.
        if (members.size() > 0) {
            int count = 0;
            for (int i = 0; i < members.size(); i++) {
                MediaItem item = (MediaItem) members.get(i);
                Member member = MemberCache.getInstance().findMember(
                        item.getThumbUrl(), item.getName());
                if (member != null) {
                    View avatarLayout = LayoutInflater.from(context).inflate(
                            R.layout.avatar_comment_layout, null);
                    ImageView avatarView = (ImageView) avatarLayout
                            .findViewById(R.id.avatar);

                    String url = member.getAvatarUrl();
                    // For the signed-in user the avatar URL comes from the user object rather than
                    // the member cache.
                    if (member.getRemoteId().equals(user.getRemoteId())) {
                        url = user.getAvatarUrl();
                    }
                    ImageLoaderUtils.displayImage(url, avatarView);

                    // set nick name
                    TextView memberView = (TextView) avatarLayout
                            .findViewById(R.id.member);
                    // Nickname followed by a full-width colon, e.g. "Dad" becomes "Dad：";
                    // String.valueOf turns a null nickname into "null".
                    memberView.setText(new StringBuilder(String.valueOf(member.getNickName()))
                            .append("：").toString());

                    // set comment
                    TextView commentView = (TextView) avatarLayout
                            .findViewById(R.id.comment);
                    commentView.setText(item.getCoverUrl());

                    photoHolder.commentLayout.addView(avatarLayout);
                    count++;
                }
            }
        }

        // hide photo comment view
        photoHolder.photoCommentView.setVisibility(View.GONE);

        // like
        final boolean hasPhoto = photos != null && photos.size() > 0 && photos.get(0) != null;
        // Without a usable first photo the remote id is null and the like icon is always
        // unchecked; otherwise it is checked only when favoriteStatus reports success for that id.
        final String photoRemoteId = hasPhoto ? ((Photo) photos.get(0)).getRemoteId() : null;
        @SuppressWarnings("deprecation")
        int resId = hasPhoto && favoriteStatus != null
                && favoriteStatus.getItemState(photoRemoteId).success
                ? R.drawable.internal_cb_checked_theme_holo_dark
                : R.drawable.internal_cb_unchecked_theme_holo_dark;
        // The LikeClickListener is rebuilt on each bind and receives the holder rather than a
        // fixed position.
        photoHolder.likeButton.setImageResource(resId);
        // listen like click
        photoHolder.likeButton.setOnClickListener(new LikeClickListener(this,
                photoHolder));
    }

    /**
     * Holder for types 1 to 5 and any unknown type, filled later by bindActionViewHolder or
     * bindStatusViewHolder, which both cast to PhotoInfoViewHolder.
     */
    private RecyclerView.ViewHolder createActionViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.timeline_item_action, parent, false);
        return new PhotoInfoViewHolder(this, view);
    }

    /**
     * Used for view type -1001, which onBindViewHolder leaves unbound.
     */
    private RecyclerView.ViewHolder createAddViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.timeline_item_spacer, parent, false);
        return new FeedViewHolder(this, view);
    }

    /**
     * The typeface and the card's click listeners are set once here, not on every bind; each
     * listener receives the holder instead of a position.
     */
    private RecyclerView.ViewHolder createPhotoViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.timeline_item_detail, parent, false);
        DetailViewHolder vh = new DetailViewHolder(this, view);
        Typeface bodyFont = FontLoader.getTypeface(context);
        vh.descriptionText.setTypeface(bodyFont);

        PhotoOpenListener openListener = new PhotoOpenListener(this, vh);
        PhotoViewClickListener viewClickListener = new PhotoViewClickListener(this, vh);
        vh.detailButton.setOnClickListener(viewClickListener);
        vh.commentLayout.setOnClickListener(openListener);
        vh.backView.setOnClickListener(openListener);

        vh.moreButton.setOnClickListener(new ShowMoreClickListener(this, vh));
        vh.shareButton.setOnClickListener(new ShareClickListener(this, vh));
        vh.photoView.setOnClickListener(new FullScreenClickListener(this, vh));

        return vh;
    }

    private RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.timeline_item_detail_placeholder, parent, false);
        return new SummaryViewHolder(this, view);
    }

    /**
     * The count includes the placeholder row appended by setData.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Group type 0 becomes view type 1001; every other group type, including 6 for the
     * placeholder, is used unchanged as the view type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = ((PhotoGroup) items.get(position)).getType();
        switch (type) {
        case 0:
            type = 1001;
            break;
        default:
            break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder vh;
        switch (type) {
        case 1001:
            vh = createPhotoViewHolder(viewGroup);
            break;
        case 6:
            vh = createPlaceholderViewHolder(viewGroup);
            break;
        case -1001:
            vh = createAddViewHolder(viewGroup);
            break;
        default:
            vh = createActionViewHolder(viewGroup);
            break;
        }
        return vh;
    }

    /**
     * Dispatches on the same view type as onCreateViewHolder; -1001 and unknown types are left
     * unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
        case 1001:
            bindPhotoViewHolder(viewHolder, position);
            break;
        case 6:
            bindSpacerViewHolder(viewHolder, position);
            break;
        case 1:
        case 2:
        case 3:
        case 4:
            bindActionViewHolder(viewHolder, position);
            break;
        case 5:
            bindStatusViewHolder(viewHolder, position);
            break;
        default:
            break;
        }
    }

    /**
     * Replaces the data and rebuilds photos and photoCount in one pass, without notifying the
     * RecyclerView itself. Example: group types [1, 5, 0, 0] give photoCount 2, two entries in
     * photos, getAddPosition 3 and, with the placeholder, five rows.
     */
    public synchronized void setData(List items, Album album) {
        this.album = album;
        this.items = items;
        photoCount = 0;
        photos.clear();

        // The loop runs before the placeholder is added, so the placeholder never counts toward
        // photoCount; a type-0 group with no photos adds nothing, and the local photos list
        // shadows the field, which is reached through this.photos.
        for (PhotoGroup group : (List<PhotoGroup>) items) {
            ArrayList photos = group.getPhotos();
            if (group.getType() == 0) {
                if (photos.size() > 0) {
                    this.photos.add((Photo) photos.get(0));
                }
            } else {
                photoCount++;
            }
        }

        // append a placeholder item at the end
        if (items.size() > 0) {
            // An empty list gets no placeholder, so getItemCount stays 0; this add mutates the
            // list the caller passed in.
            PhotoGroup placeHolder = new PhotoGroup();
            placeHolder.setType(6);
            this.items.add(placeHolder);
        }

        // Without an album remote id the previous favoriteStatus is kept.
        if (this.album != null && this.album.getRemoteId() != null) {
            this.favoriteStatus = AlbumViewCache.getInstance().getAlbumView(
                    this.album);
        }
    }

    /**
     * Two non-photo groups, for example, give 3.
     */
    public int getAddPosition() {
        return photoCount + 1;
    }

    public void refreshUser() {
        user = AccountUtils.getCurrentUser(context);
    }

    /**
     * Requires context to be an Activity, since its class is passed to DialogBuilder; the row
     * index used after deletion is whatever DeletePhotoListener stored in pendingDeletePosition
     * just before this call.
     */
    void showDeleteDialog(final Photo photo) {
        DialogBuilder builder = new DialogBuilder(context, ((Activity) context)
                .getClass());
        builder.setMessage(context.getString(R.string.delete_photo_ask))
                .setPositiveButton(R.string.ok, new ConfirmDeletePhotoListener(this, photo))
                .setNegativeButton(R.string.cancel, new ConfirmDialogListener(this));
        confirmDialog = builder.create(2);
        confirmDialog.show();
    }

    /**
     * Builds the four more-options entries for the row at position: delete, set as wallpaper, save
     * locally and cancel. The delete and wallpaper listeners keep this position and act on that
     * index when tapped.
     */
    final ArrayList buildMoreOptions(final int position) {
        final Photo photo = (Photo) ((PhotoGroup) items.get(position)).getPhotos().get(0);
        ArrayList options = new ArrayList();
        CustomDailogModel cdm;

        // delete photo
        cdm = new CustomDailogModel(0);
        cdm.setButtomName("删除此照片");
        cdm.setButtomBgType(ListDialog.ITEM_STYLE_FIFTH);
        cdm.setButtomOnclick(new DeletePhotoListener(this, position, photo));
        options.add(cdm);

        // set wall paper
        cdm = new CustomDailogModel(1);
        cdm.setButtomName("设为手机墙纸");
        cdm.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
        cdm.setButtomOnclick(new SetWallpaperListener(this, position));
        options.add(cdm);

        // save photo locally
        cdm = new CustomDailogModel(1);
        cdm.setButtomName("保存本地");
        cdm.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
        cdm.setButtomOnclick(new SaveLocalListener(this, photo));
        options.add(cdm);

        // cancel
        cdm = new CustomDailogModel(1);
        cdm.setButtomName("取消");
        cdm.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
        cdm.setButtomOnclick(new DismissListener(this));
        options.add(cdm);

        return options;
    }

    /**
     * Builds the three share entries for the row's first photo: friend share, moments share and
     * cancel, all with the same item style.
     */
    final ArrayList buildShareOptions(int position) {
        final Photo photo = (Photo) ((PhotoGroup) items.get(position)).getPhotos().get(0);
        ArrayList options = new ArrayList();
        CustomDailogModel cdm;

        // share to wechat friend
        cdm = new CustomDailogModel(1);
        cdm.setButtomName("分享好友");
        cdm.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
        cdm.setButtomOnclick(new ShareFriendListener(this, photo));
        options.add(cdm);

        // share to wechat moments
        cdm = new CustomDailogModel(1);
        cdm.setButtomName("分享朋友圈");
        cdm.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
        cdm.setButtomOnclick(new ShareMomentsListener(this, photo));
        options.add(cdm);

        // dismiss dialog
        cdm = new CustomDailogModel(1);
        cdm.setButtomName("取消");
        cdm.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
        cdm.setButtomOnclick(new DismissShareListener(this));
        options.add(cdm);

        return options;
    }

    /**
     * Nulling the field after cancel makes repeat calls no-ops; DeletePhotoHandler calls this on
     * both success and failure.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Creates a new LoadingDialog on each call; back can cancel it, but a touch outside cannot.
     */
    final void showProgressDialog() {
        progressDialog = (LoadingDialog) new DialogBuilder(context,
                HomePageActivity.class).create(3);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(R.string.delete_photo_progress);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Same cancel-and-null pattern as dismissProgressDialog, applied to the confirmation dialog.
     */
    final void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

}
