package com.dalrifen.babyshow.core.sync.init;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.util.AccountUtils;

/**
 * Sets up sync for the signed-in device account: the sync adapter (always syncable) follows the
 * album provider automatically.
 */
public class AppInitializer {
	private static final AppInitializer instance = new AppInitializer();

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		Account account = AccountUtils.getCurrentAccount(context);
		if (account != null) {
			ContentResolver.setSyncAutomatically(account, context.getString(R.string.authority), true);
		}
	}
}
