/*
 * Keeps a process-wide static list of FriendListener objects and calls each one in turn, on the
 * caller's thread, when notifyFriends runs. The broadcast receiver callback itself does nothing.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendNotifier extends BroadcastReceiver {

	public static List listeners;
	
	
	static {
		listeners = Collections.synchronizedList(new ArrayList<FriendListener>(1));
	}

	public static void addListener(FriendListener listener) {
		// Removing first keeps at most one entry per listener, and re-adding moves that listener
		// to the end of the call order.
		removeListener(listener);
		listeners.add(listener);
	}

	public static void notifyFriends(List msgs, int status) {
		for (FriendListener listener : (List<FriendListener>) listeners) {
			listener.onFriendsNotified(msgs, status);
		}
	}
	
	public static void removeListener(FriendListener listener) {
		listeners.remove(listener);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
