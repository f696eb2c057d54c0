/*
 * Dialog button listener for AlbumSettingActivityNew; its click takes no action, and it only keeps
 * the activity in a field.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class AlbumSettingEmptyClickListener implements DialogInterface.OnClickListener {
    final AlbumSettingActivityNew activity;

    AlbumSettingEmptyClickListener(AlbumSettingActivityNew activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
