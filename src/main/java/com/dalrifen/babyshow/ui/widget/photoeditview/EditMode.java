/*
 * Package-private edit mode enum with one value, EDIT.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

enum EditMode {
	EDIT
}
