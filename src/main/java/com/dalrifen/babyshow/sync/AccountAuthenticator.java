package com.dalrifen.babyshow.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stub authenticator class. Just checks if the account already has a stored password.
 * If so, it accepts it as the auth token. Otherwise, calls the addAccount() which does nothing.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {
	// Authentication service metadata
    private final Context context;
    private final AccountManager accountManager;
    
    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
        // Used only to read the password stored for an account.
        this.accountManager = AccountManager.get(context);
    }

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
			String authTokenType, String[] requiredFeatures, Bundle options) {
		// Returns no bundle, so getAuthToken's fallback also ends with null.
		return null;
	}

	/**
	 * This and the other stubs below return null without touching the response.
	 */
	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
			Bundle options) {
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
        // Replaced by addAccount's result when no password is stored, so that path returns null.
        Bundle result = new Bundle();
		
		// TextUtils.isEmpty treats both null and an empty string as no password.
		final String password = accountManager.getPassword(account);
        
		// Check if we have a password-stored Account object
        if(!TextUtils.isEmpty(password)) {
        	// If so, use it as the authToken
        	result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            // The stored password is handed back unchanged as the auth token.
            result.putString(AccountManager.KEY_AUTHTOKEN, password);
        } else {
        	// Otherwise fall back to addAccount, which does nothing
        	result = addAccount(response, account.type, authTokenType, null, options);
        }
        return result;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
			String[] features) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
			String authTokenType, Bundle options) {
		return null;
	}
}
