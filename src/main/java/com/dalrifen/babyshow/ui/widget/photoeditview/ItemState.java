/*
 * Sticker states; StickerManager.drawSelection draws every state but SELECTED translucent.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

public enum ItemState {
	SELECTED, CHANGED, DELETED
}
