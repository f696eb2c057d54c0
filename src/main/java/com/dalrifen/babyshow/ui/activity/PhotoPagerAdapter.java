/*
 * Pages through PhotoActivity's photo list and recycles page views through the activity's
 * itemList: destroyItem stores removed pages there, and createPage reuses them before inflating
 * new ones. Each page gets a fresh PhotoView. loadPhoto tries a local file first, then a cached
 * sample, and otherwise shows the thumbnail now while the sample loads. setPrimaryItem records the
 * shown position in currentIndex, and bindPhoto reads it to load that page at once and its
 * neighbours after 50 ms.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Photo;
import uk.co.senab.photoview.PhotoView;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

import java.io.File;

public class PhotoPagerAdapter extends PagerAdapter {
    final PhotoActivity activity;

    protected PhotoPagerAdapter(PhotoActivity activity) {
        this.activity = activity;
    }

    private void createPhotoView(PhotoPageHolder photoPageHolder) {
        // -1 is MATCH_PARENT and rule 13 is CENTER_IN_PARENT, so the photo fills and centres in
        // the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        final PhotoView photoView = new PhotoView(activity);
        photoView.setLayoutParams(layoutParams);
        photoView.setOnViewTapListener(new PhotoBackClickListener(this));
        // Clearing the container drops a recycled page's old PhotoView; an existing spinner is
        // then re-added, hidden, on top.
        photoPageHolder.container.removeAllViews();
        photoPageHolder.container.addView(photoView);
        if (photoPageHolder.loadingView != null) {
            photoPageHolder.loadingView.setVisibility(View.GONE);
            photoPageHolder.container.addView(photoPageHolder.loadingView);
        }
        photoPageHolder.photoView = photoView;
    }

    private void bindPhoto(PhotoPageHolder holder, int position) {
        final Photo photo = (Photo) activity.photos.get(position);
        if (activity.currentIndex == position) {
            loadPhoto(holder, photo, false);
        } else {
            // Off-screen pages wait 50 ms so the visible page's load starts first.
            holder.photoView.postDelayed(new PhotoLoadTask(this, holder, photo), 50);
        }
    }

    final void loadPhoto(PhotoPageHolder holder, Photo photo, boolean needPreview) {
        final PhotoView photoView = holder.photoView;
        File file = null;
        // The disk-cache lookup only tells whether the sample was downloaded before.
        if (null != photo.getSampleUrl()) {
            file = ImageLoader.getInstance().getDiskCache().get(photo.getSampleUrl());
        }
        // A local path to a missing file falls through to the URL branches; with no sample URL
        // either, the page stays blank.
        if (photo.getLocalPath() != null && !TextUtils.isEmpty(photo.getLocalPath()) && new File(photo.getLocalPath()).exists()) {
            ImageLoaderUtils.displayImage("file://" + (String) photo.getLocalPath(), photoView);
        } else if (photo.getSampleUrl() != null && file != null && file.exists()) {
            ImageLoaderUtils.displayImage(photo.getSampleUrl(), photoView);
        } else if (photo.getSampleUrl() != null) {
            ImageLoaderUtils.displayImage(photo.getThumbUrl(), photoView);
            ImageLoaderUtils.loadImage(photo.getSampleUrl(), new PhotoImageLoadListener(this, holder, photoView));
        }
    }

    /**
     * The spinner is inflated once per holder; later calls only show it and raise it above the
     * photo.
     */
    final void showLoadingView(PhotoPageHolder holder) {
        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.bringToFront();
        } else {
            holder.loadingView = activity.getLayoutInflater().inflate(R.layout.loading_layout, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(13);
            holder.loadingView.setLayoutParams(layoutParams);
            holder.container.addView(holder.loadingView);
        }
    }

    /**
     * The int parameter is the page position, used both as the page's view id and as the photo
     * index.
     */
    public View createPage(ViewGroup container, int holder) {
        PhotoPageHolder photoPageHolder = null;
        View page = null;
        if (activity.itemList.size() == 0) {
            page = LayoutInflater.from(activity).inflate(R.layout.photo_slider, container, false);
            photoPageHolder = new PhotoPageHolder();
            photoPageHolder.container = (RelativeLayout) page.findViewById(R.id.view_pager);
            page.setTag(photoPageHolder);
            page.setId(holder);
        } else {
            page = (View) activity.itemList.removeFirst();
            photoPageHolder = (PhotoPageHolder) page.getTag();
        }
        createPhotoView(photoPageHolder);
        bindPhoto(photoPageHolder, holder);
        // Width and height -1 are MATCH_PARENT.
        container.addView(page, -1, -1);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int index, Object object) {
        viewGroup.removeView((View) object);
        // The removed page goes to the recycle list for createPage to reuse.
        activity.itemList.add((View) object);
    }

    @Override
    public int getCount() {
        return activity.photos.size();
    }

    // POSITION_NONE, so pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int index) {
        return createPage(viewGroup, index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, since instantiateItem returns the view itself.
        if (view == object) {
            return true;
        }
        return false;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        activity.currentIndex = position;
    }
}
