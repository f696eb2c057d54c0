/*
 * Dialog button handler that dismisses CreatePage's dialog and then calls previewSelected. This is
 * the same step SelectPhotoClickListener takes directly on Wi-Fi.
 */
package com.dalrifen.babyshow.createalbum;

import android.content.DialogInterface;

class ToggleDialogListener implements DialogInterface.OnClickListener {
    final CreatePage owner;

    ToggleDialogListener(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        owner.dismissDialog();
        owner.previewSelected();

    }
}
