/*
 * Callback that FriendNotifier calls with a list of messages and a status.
 */
package com.dalrifen.babyshow.ui.activity;

import java.util.List;

public interface FriendListener {
	void onFriendsNotified(List msgs, int status);
}
