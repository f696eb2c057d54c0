/*
 * Runnable that AnimRFRecyclerView schedules to play its panel hide animation; it does nothing
 * without one.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

class ScrollBarHideTask implements Runnable {
	final AnimRFRecyclerView owner;

	ScrollBarHideTask(AnimRFRecyclerView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.panelHideAnimation != null) {
			this.owner.scrollBarPanel.startAnimation(this.owner.panelHideAnimation);
		}
	}
}
