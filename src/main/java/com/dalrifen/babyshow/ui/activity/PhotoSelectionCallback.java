/*
 * Contract between a photo selection list and its host for single clicks, select-all, change
 * notices and selection queries.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import java.util.ArrayList;

public interface PhotoSelectionCallback {
    void onChanged();

    void onPhotoClicked(Bundle photo, int selectedCount);

    void onSelectAll(ArrayList photo);

    boolean isSelected(Bundle photo);
}
