/*
 * Touch states; StickerManager.drawSelection omits the frame and icons for OUTSIDE.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

//手势操作状态
public enum TouchMode {
	NONE, DRAG, TRANSLATE, OUTSIDE
}
