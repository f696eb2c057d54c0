/*
 * ImageSwitcher that cycles through a list of image URLs. setPhotos shows the first image, asks
 * the image loader to load every URL, and resets the index. startSlideshow queues message 1 on a
 * SlideHandler after one second and sets running. loadAndShowNext advances currentIndex with
 * wrap-around, loads that URL into the switcher's next view through a SlideImageLoadingListener,
 * and queues message 2 ten seconds out. scheduleSwitch queues message 1 five seconds out only
 * while running, and stopSlideshow, also called on detach and when the list is empty, removes both
 * messages and clears running.
 */
package com.dalrifen.babyshow.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.StorageUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageSlideView extends ImageSwitcher implements ViewSwitcher.ViewFactory {
    private static final String TAG = ImageSlideView.class.getSimpleName();
    /**
     * Wrapped for synchronized access; setPhotos replaces its contents but never the list itself.
     */
    private List photoUrls = Collections.synchronizedList(new ArrayList());
    /**
     * Index of the URL last shown or being loaded; setPhotos resets it to 0.
     */
    int currentIndex = 0;
    /**
     * volatile so that reads outside the synchronized methods see the latest value.
     */
    volatile boolean running = false;
    @SuppressLint("HandlerLeak")
    Handler handler = new SlideHandler(this);

    public ImageSlideView(Context context) {
        super(context);
        setFactory(this);
        setAnimations(R.anim.slide_in_right,android.R.anim.fade_out);
        // A random placeholder picture shown behind the images until one loads.
        setBackgroundResource(StorageUtils2.randomDrawableId());
    }

    public ImageSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimations(R.anim.slide_in_right,android.R.anim.fade_out);
        setBackgroundResource(StorageUtils2.randomDrawableId());
    }

    /**
     * Lists are equal only when both are non-null, the same size, and hold equal non-null strings
     * at each position; two empty lists count as equal.
     */
    private boolean sameUrls(List list1, List list2) {
        if (list1==null
                || list2==null
                || list1.size()!=list2.size()) {
            return false;
        }
        boolean result = true;
        final int size = list1.size();
        for (int i=0; i < size ; i++ ) {
            String url1 = (String)list1.get(i);
            String url2 = (String)list2.get(i);
            if (url1==null || url2 ==null || !url1.equals(url2)) {
                return false;
            }
        }
        return result;
    }

    final synchronized void scheduleSwitch() {
        AppLog.logDebug("ImageSlideView","startAnimationDelay()" + running);
        // The pending check keeps repeated calls from stacking more than one switch message.
        if (running && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    final synchronized void loadAndShowNext() {
        AppLog.logDebug("ImageSlideView","LoadAndShowNext()");
        if (photoUrls.size()>0) {
            currentIndex++;
            // Wraps to the start: with 3 URLs, index 2 becomes 3, then 3 % 3 = 0.
            if (currentIndex >= photoUrls.size()) {
                currentIndex = currentIndex % photoUrls.size();
            }
            String url = (String) photoUrls.get(currentIndex);
            // The switcher's hidden child, the one it brings in on the next switch.
            ImageView nextImageView = ((ImageView)getNextView());
            AppLog.logDebug(TAG, "start load " + url);
            ImageLoaderUtils.loadImage(url, new SlideImageLoadingListener(this,nextImageView));
            // Message 2 is queued on each load, and stopSlideshow removes it.
            handler.sendEmptyMessageDelayed(2, 10000);
        } else {
            stopSlideshow();
        }
    }

    public synchronized void startSlideshow() {
        AppLog.logDebug("ImageSlideView","startAnimation()");
        // Only the first call queues a message, but running is set even when a message is already
        // pending.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
        running = true;
    }

    public synchronized void setAnimations (int in, int out) {
        setInAnimation(getContext(), in);
        setOutAnimation(getContext(), out);
    }

    public synchronized void stopSlideshow() {
        AppLog.logDebug("ImageSlideView","stopAnimation()");
        handler.removeMessages(1);
        handler.removeMessages(2);
        running = false;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes queued messages so that no switch is scheduled for a detached view.
        stopSlideshow();
    }

    public synchronized void setPhotos(List urlList) {
        AppLog.logDebug("ImageSlideView",
                "setPhotos()" + urlList);
        // The same URLs in the same order leave the shown image and currentIndex untouched.
        if (!sameUrls(photoUrls, urlList)) {
            photoUrls.clear();
            if (urlList == null || urlList.size() <= 0) {
                ImageView curr = (ImageView) getCurrentView();
                // A null or empty list clears the shown image; the slideshow is stopped later,
                // when loadAndShowNext finds the list empty.
                curr.setImageBitmap(null);
            } else {
                photoUrls.addAll(urlList);
                currentIndex = 0;
                ImageView curr = (ImageView) getCurrentView();
                ImageLoaderUtils.displayImage((String) photoUrls.get(0), curr);
                // Preload the rest of the slides
                for (int i = 0; i< photoUrls.size(); i++) {
                    ImageLoader.getInstance().loadImage(
                            (String) photoUrls.get(i),
                            ImageLoaderUtils.defaultOptions,
                            null);
                }
            }
        }
    }
}
