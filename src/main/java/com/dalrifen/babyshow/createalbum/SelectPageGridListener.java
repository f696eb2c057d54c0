/*
 * Routes grid gestures to the page. A photo click toggles that photo, a header click sets or
 * clears its whole time group, and the camera tile starts the system camera for a result under
 * REQ_CAMERA. Press, long press and cancel are ignored.
 */
package com.dalrifen.babyshow.createalbum;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.dalrifen.babyshow.ui.SlotGestureListener;

class SelectPageGridListener extends SlotGestureListener {

    final SelectPage page;

    SelectPageGridListener(SelectPage selectPage) {
        page = selectPage;
    }

    @Override
    public void onItemPress(int position) {
    }

    @Override
    public void onItemClick(int position) {
        page.toggleItemSelection(position);
    }

    @Override
    public void onHeaderClick(int position) {
        // -10086 marks the camera tile
        if(position == -10086){
            //选择拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ((Activity) page.host).startActivityForResult(intent, SelectPage.REQ_CAMERA);
        }else{
            page.selectRange(position);
        }
    }

    @Override
    public void onItemLongPress(int position) {
    }

    @Override
    public void onPressCancel() {
    }
}
