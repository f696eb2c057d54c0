/*
 * Builds an album share link from the babyshow.server system property, or the built-in default
 * host, and returns null for a null or empty album id.
 */
package com.dalrifen.babyshow.util;

import android.text.TextUtils;

public class ShareUrlBuilder {
	public static String buildShareUrl(String albumId) {
		String shareAddress = null;
		if (TextUtils.isEmpty(albumId)) {
			shareAddress = null;
		} else {
			shareAddress = String.format(System.getProperty("babyshow.server", "http://albumshare.example") + "/share.jsp?albumId=%s", albumId);
		}
		
		return shareAddress;
	}
}
