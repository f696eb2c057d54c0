/*
 * Shows a group of photos as square thumbnails in a RecyclerView. setData supplies the context,
 * photos and album and has to run before the first view is created, because onCreateViewHolder
 * reads the context. Each cell is a padded FrameLayout around a RandomColorView, which
 * PhotoGridViewHolder finds by position, and a tap opens the photo viewer at that position.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.ui.widget.RandomColorView;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.StorageUtils2;

import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter {

    List photos;
    Context context;
    Album album;
    int groupIndex;

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RandomColorView imageView = new RandomColorView(context);
        boolean isPure = GlobalSettings.isOfflineMode();
        // Offline mode and online mode take their padding from different dimension resources.
        int paddingInPixel = context.getResources().getDimensionPixelSize(isPure ? R.dimen.offline_grid_padding : R.dimen.online_grid_padding);

        // Square cell, a third of the screen wide
        int screenWidth = StorageUtils2.getScreenWidth(context);
        // A 1080 px wide screen gives 360 px cells. The frame padding comes out of that, so with 8 px
        // padding an image is 352 px wide.
        int size = screenWidth / 3 - 2 * (paddingInPixel / 2);
        // Halving the padding drops any odd pixel: 9 px of padding gives 4 px on each side, so a
        // 1080 px screen gets 352 px images inside 360 px frames.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout frame = new FrameLayout(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Putting half the padding on each side means two neighbouring cells are separated by the
        // full padding.
        frame.setPadding(paddingInPixel / 2, paddingInPixel / 2, paddingInPixel / 2, paddingInPixel / 2);
        frame.setLayoutParams(frameParams);
        frame.addView(imageView);
        return new PhotoGridViewHolder(this, frame);
    }


    public void setData(Context context, List photos, Album album, int groupIndex) {
        this.context = context;
        this.album = album;
        this.photos = photos;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoGridViewHolder viewHolder = (PhotoGridViewHolder)holder;
        String imageUrl = ((Photo)photos.get(position)).getThumbUrl();
        // Clearing the drawable first keeps a recycled cell from showing its old photo while the
        // new thumbnail loads.
        viewHolder.photoView.setImageDrawable(null);
        // The listener is bound to this position on every bind, so recycled cells open the right
        // photo.
        viewHolder.photoView.setOnClickListener(new PhotoClickListener(this, position));
        ImageLoaderUtils.displayImage(imageUrl, viewHolder.photoView);
    }
}
