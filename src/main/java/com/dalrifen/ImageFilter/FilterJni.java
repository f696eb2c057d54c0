/*
 * Declares the native filter entry; BitmapFilter loads its library.
 */
package com.dalrifen.ImageFilter;

public class FilterJni {
	
	static native int[] filterProcess( int FilterType, int[] Pixels, int width, int height);
}
