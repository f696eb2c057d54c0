/*
 * Callback interface whose single method hands its implementer an int index.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

public interface IndexListener {
    public void onIndexChanged(int index);
}
