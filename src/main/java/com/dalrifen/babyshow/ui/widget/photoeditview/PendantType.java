/*
 * Package-private pendant kind, either NONE or PENDANT.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

enum PendantType {
	NONE, PENDANT
};
