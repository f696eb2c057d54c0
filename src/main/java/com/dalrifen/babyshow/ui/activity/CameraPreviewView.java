/*
 * Surface view that hands its holder to the owning activity and registers the callback that opens,
 * sizes and releases the camera preview.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.view.SurfaceView;

class CameraPreviewView extends SurfaceView {
	
	final TakePhotoActivity owner;
	
	public CameraPreviewView(TakePhotoActivity activity, Context context) {
		super(context);
		this.owner = activity;
		owner.surfaceHolder = this.getHolder();
		owner.surfaceHolder.addCallback(new CameraSurfaceCallback(this));
	}
}
