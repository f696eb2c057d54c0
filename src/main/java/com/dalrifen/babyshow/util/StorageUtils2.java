/*
 * Static Android helpers that pick a random angel drawable, convert dp to pixels, find cache and
 * picture folders, turn a content or file Uri into a filesystem path, turn a bitmap or file into
 * bytes, fold full-width characters to half-width, and read the screen size. The methods do not
 * call into each other, except that getDiskCacheDir uses getExternalCacheDirCompat. Several of
 * them return null on failure instead of throwing.
 */
package com.dalrifen.babyshow.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalrifen.babyshow.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class StorageUtils2 {

	public StorageUtils2(){
		
	}
	
	private static final AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * The fixed pool of nine drawables that randomDrawableId picks from.
     */
    static int[] resIds = {R.drawable.img_angel, R.drawable.img_angel2, R.drawable.img_angel3,
    	R.drawable.img_angel4, R.drawable.img_angel5, R.drawable.img_angel6,
    	R.drawable.img_angel7, R.drawable.img_angel8, R.drawable.img_angel9};
    
    public static int randomDrawableId(){
    	
    	// The bound is the table length, so the index always falls between 0 and 8.
    	int id = new Random().nextInt(resIds.length);
    	
    	return resIds[id];
    }
	public static int dpToPx(Context context, float dp){
		Resources r = context.getResources();
		float disp = r.getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
		// 1.5 is 4.5, plus 0.5 is 5.0, which gives 5, where plain truncation would give 4.
		return (int)(dp * disp + 0.5f);
	}


	public static File getDiskCacheDir(Context context, String uniqueName) {
		// Check if media is mounted or storage is built-in, if so, try and use
		// external cache dir
		// otherwise use internal cache dir
		File cachePath = getExternalCacheDirCompat(context);
		// The internal cache is used when external storage gives no directory.
		if (cachePath == null) {
			cachePath = context.getCacheDir();
		}

		// A null or empty uniqueName returns the cache root itself.
		if (!TextUtils.isEmpty(uniqueName)) {
			cachePath = new File(cachePath, uniqueName);
		}

		// The result of mkdirs is not checked, so callers should not assume the directory exists.
		if (cachePath != null && !cachePath.exists()) {
			cachePath.mkdirs();
		}
		return cachePath;
	}
	
	public static String getPicturesDirPath(Context context){

		File storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File dirFile = new File(storagePath, context.getString(R.string.local_save_folder_name));
		// The trailing slash lets callers append a file name directly. The folder is not created
		// here.
		return  dirFile.toString() + "/";
	}
	public static String getRealPathFromUri(Context context, Uri contentUri) {

		String ret = null;
		Cursor cursor = null;

		if(contentUri != null){
		// A content Uri is resolved by reading the DATA column of the first row.
		// getColumnIndexOrThrow can throw, and the finally block still closes the cursor.
		if("content".equals(contentUri.getScheme())){
			int column_index = 0;
			cursor = context.getContentResolver().query(contentUri, null, null, null, null);
			String[] proj = { Images.Media.DATA };   

			try {
				if (cursor != null && cursor.moveToFirst()) {
					column_index = cursor.getColumnIndexOrThrow(proj[0]);
					ret = cursor.getString(column_index);
					ret.startsWith("/mnt");
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if ("file".equals(contentUri.getScheme()))  {
			contentUri.toString();
			ret = contentUri.toString().replace("file://", "");
			ret.startsWith("/mnt");
		}
		}
		return ret;
	}
	public static byte[] bitmapToBytes(Bitmap bitmap){
		ByteArrayOutputStream os = new  ByteArrayOutputStream();
		// The bitmap is compressed as JPEG at quality 100, so any alpha channel is dropped.
		bitmap.compress(CompressFormat.JPEG, 100, os);
		byte[] buffer = os.toByteArray();
		return buffer;
	}

	/**
	 * Reads the whole file into memory in 1024-byte chunks. A missing file or a read error prints
	 * the stack trace and returns null.
	 */
	public static byte[] readFileBytes(String  filePath){
		byte[] buffer = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(new File(filePath));
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int readCount;
			while ((readCount = in.read(b)) != -1) {
				bs.write(b, 0, readCount);
			}
			buffer = bs.toByteArray();

			bs.close();
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Covers the error paths, where the close after the loop was never reached.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return buffer;
	}
	
	/**
	 * Get the external app cache directory.
	 * 
	 * @param context
	 *            The context to use
	 * @return The external cache dir
	 */
	public static File getExternalCacheDirCompat(Context context) {
		File cachePath;
		// From Froyo on, the platform supplies the directory, which may be null. Older versions
		// build the path by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			cachePath = context.getExternalCacheDir();
		} else {
			cachePath = new File(Environment.getExternalStorageDirectory(),
					"/Android/data/" + context.getPackageName() + "/cache/");
			// On that older path, a false result from mkdirs turns the result into null.
			if (!cachePath.mkdirs()) {
				cachePath = null;
			}
		}
		return cachePath;
	}


	public static String toHalfWidth(String text){

		char[] c = text.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 becomes 32. It is checked first because it lies outside the shifted range
			// below.
			if (c[i] == 12288) {
				// 空格
				c[i] = (char) 32;
				continue;
			}
			// Chars 65281 through 65374 shift down by 65248 onto 33 through 126, so 65313 becomes
			// 65. All other chars are left as they are.
			if (c[i] > 65280 && c[i] < 65375)
				// 其他给半角字符
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static int getScreenWidth(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = 0;
		// Display.getSize needs this API level. Older devices use the deprecated getWidth.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			width = point.x;
		}else{
			width = wm.getDefaultDisplay().getWidth();
		}
		return width;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static int getScreenHeight(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int height = 0;
		// Same split as getScreenWidth, reading the y size or the deprecated getHeight.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			height = point.y;
		}else{
			height = wm.getDefaultDisplay().getHeight();
		}
		return height;
	}
}
