/*
 * Package-private selection mode: NONE, SINGLE or MULTI.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

enum SelectionMode {
	NONE, SINGLE, MULTI
};
