package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.data.MediaPath;

/**
 * onSelectionModeChanged receives 1 on activate, 2 on deactivate and 3 on beginSelection.
 */
public interface SelectionListener
{

    public abstract void onSelectionModeChanged(int i);

    public abstract void onItemSelectionChanged(MediaPath path, boolean flag);
}
