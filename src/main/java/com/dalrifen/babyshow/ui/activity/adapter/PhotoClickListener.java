/*
 * Opens PhotoViewActivity on a tapped grid photo, passing its position as an index hint together
 * with the adapter's whole photo list and album.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.ui.activity.PhotoViewActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    private final int position;

    PhotoClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index-hint", position);
        // The cast requires the adapter's photo list to be an ArrayList, because the bundle stores
        // only that list type.
        bundle.putParcelableArrayList("photo_list", (ArrayList)adapter.photos);
        bundle.putParcelable("album_obj", adapter.album);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
