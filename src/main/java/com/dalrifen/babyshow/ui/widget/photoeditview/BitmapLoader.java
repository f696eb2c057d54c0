/*
 * Loads a Bitmap from the app's assets or from a file path and keeps each result in a map of soft
 * references. A repeat request returns the same Bitmap until the collector clears it or it is
 * recycled. Both loaders follow the same path: look up the key, decode again on a miss, store the
 * new Bitmap under that key and log it. With both size limits negative, as they start, the image
 * comes back at its decoded size.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapLoader {
    /**
     * Raw map from key string to a SoftReference of a Bitmap; asset keys carry an "assets/"
     * prefix, and file keys are the path itself.
     */
    private HashMap cache= new HashMap();

    /**
     * Size limits; when both are negative, each loader takes the plain decode branch.
     */
    private int maxWidth=-1;
    private int maxHeight=-1;

    public Bitmap loadAsset(Context activity, String bitmapName) {
        if (bitmapName == null) {
            return null;
        }
        // The prefix marks asset entries in the map shared with loadFile, which keys by the bare
        // path.
        String key="assets/"+bitmapName;
        SoftReference ref=(SoftReference)cache.get(key);
        // A missing key and a reference already cleared by the collector both end up as null here.
        Bitmap bitmap= (ref==null ? null : (Bitmap)ref.get() );
        // A recycled bitmap can't be drawn, so it is treated like a miss and decoded again, and
        // the new entry replaces the old one.
        if (bitmap==null || bitmap.isRecycled()) {
            if (maxWidth<0 && maxHeight<0) {
                try {
                    InputStream is =activity.getAssets().open(bitmapName);
                    // The buffer is sized from available() and filled in a loop because one read
                    // may return fewer bytes than asked. Once off reaches data.length, the read
                    // asks for 0 bytes, gets 0 and the loop ends; end of stream (-1) ends it too.
                    byte[] data = new byte[is.available()];
                    int off=0, n;
                    while ((n = is.read(data, off, data.length-off)) > 0){
                        off+=n;
                    }
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                    is.close();
                }catch (IOException e) { e.printStackTrace(); }

                // An IOException is only printed and leaves bitmap null, and undecodable bytes
                // also give null. Either way nothing is cached and null is returned, so a later
                // call tries again.
                if (bitmap==null) {
                    return null;
                }
            } else {
                Bitmap srcBitmap=null;
                try {
                    InputStream is =activity.getAssets().open(bitmapName);
                    byte[] data = new byte[is.available()];
                    int off=0, n;
                    while ((n = is.read(data, off, data.length-off)) > 0){
                        off+=n;
                    }
                    srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                    is.close();
                }catch (IOException e) { e.printStackTrace(); }
                if (srcBitmap==null) {
                    return null;
                }

                bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
                float sx,sy,tx,ty;
                if (maxWidth<0) {
                    sx=sy=(float)maxHeight/srcBitmap.getHeight();
                    tx=ty=0;
                } else if (maxHeight<0) {
                    sx=sy=(float)maxWidth/srcBitmap.getWidth();
                    tx=ty=0;
                } else {
                    sx=sy=Math.min((float)maxWidth/srcBitmap.getWidth(), (float)maxHeight/srcBitmap.getHeight());
                    tx=(maxWidth-sx*srcBitmap.getWidth())/2;
                    ty=(maxHeight-sy*srcBitmap.getHeight())/2;
                }
                Matrix m= new Matrix();
                m.postScale(sx, sy);
                m.postTranslate(tx, ty);

                Canvas canvas=new Canvas(bitmap);
                canvas.drawBitmap(srcBitmap, m, null);
                if (srcBitmap!=null && !srcBitmap.isRecycled()) {
                    srcBitmap.recycle();
                }
            }

            // Only a bitmap that was built successfully reaches the cache; the soft reference lets
            // memory pressure drop it while the key stays.
            cache.put(key, new SoftReference(bitmap));
            Log.i("BitmapBuffer", key+" is loaded!");
        }
        return bitmap;
    }

    public Bitmap loadFile(String path) {
        if (path==null) {
            return null;
        }
        String key=path;
        SoftReference ref=(SoftReference)cache.get(key);
        Bitmap bitmap= (ref==null ? null : (Bitmap)ref.get() );
        if (bitmap==null || bitmap.isRecycled()) {
            if (maxWidth<0 && maxHeight<0) {
                // decodeFile gives null for a missing or unreadable file, which returns null
                // without caching.
                bitmap = BitmapFactory.decodeFile(path);

                if (bitmap==null) {
                    return null;
                }
            } else {
                Bitmap srcBitmap=BitmapFactory.decodeFile(path);
                if (srcBitmap==null) {
                    return null;
                }

                bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
                float sx,sy,tx,ty;
                if (maxWidth<0) {
                    sx=sy=(float)maxHeight/srcBitmap.getHeight();
                    tx=ty=0;
                } else if (maxHeight<0) {
                    sx=sy=(float)maxWidth/srcBitmap.getWidth();
                    tx=ty=0;
                } else {
                    sx=sy=Math.min((float)maxWidth/srcBitmap.getWidth(), (float)maxHeight/srcBitmap.getHeight());
                    tx=(maxWidth-sx*srcBitmap.getWidth())/2;
                    ty=(maxHeight-sy*srcBitmap.getHeight())/2;
                }
                Matrix m= new Matrix();
                m.postScale(sx, sy);
                m.postTranslate(tx, ty);

                Canvas canvas=new Canvas(bitmap);
                canvas.drawBitmap(srcBitmap, m, null);
                if (srcBitmap!=null && !srcBitmap.isRecycled()) {
                    srcBitmap.recycle();
                }
            }

            cache.put(key, new SoftReference(bitmap));
            Log.i("BitmapBuffer", key+" is loaded!");
        }
        return bitmap;
    }
}
