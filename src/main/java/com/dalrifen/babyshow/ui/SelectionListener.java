package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.data.MediaPath;

/**
 * Item selection changes, besides the mode changes of SelectionModeListener.
 */
public interface SelectionListener extends SelectionModeListener
{

    public abstract void onItemSelectionChanged(MediaPath path, boolean flag);
}
