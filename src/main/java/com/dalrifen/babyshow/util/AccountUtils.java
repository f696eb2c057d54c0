/*
 * Stores and retrieves the logged-in User through Android's AccountManager. saveUser creates or
 * reuses the account named after the nickname, writes each profile field as user data, and records
 * the account name in AppPrefs as the login name. getCurrentUser finds the account by that saved
 * name, or takes the first passport account when no name is saved. It then rebuilds the User with
 * readUser and falls back to cachedUser when nothing usable is read.
 */
package com.dalrifen.babyshow.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.User;

/**
 * Keeps the logged-in user as an AccountManager account of the passport type. Profile fields are
 * stored in the account's user data, encoded with Rc4Cipher.encryptString.
 */
public class AccountUtils {

    private static final String TAG = AccountUtils.class.getName();

    /**
     * Last user read successfully. It is returned when no account is found or reading fails, and
     * it is cleared by removeAccount.
     */
    private static User cachedUser;

    /**
     * A saved login name selects that account exactly and yields null if the account no longer
     * exists. Only when no name is saved is the first passport account used.
     */
    public static Account getCurrentAccount(final Context context) {
        String mCurrentLoginName = AppPrefs.getLoginName(context);
        if (!TextUtils.isEmpty(mCurrentLoginName)) {
            return findAccountByName(context, mCurrentLoginName);
        }
        return getFirstAccount(context);
    }

    /**
     * 以用户名创建账户并加入AccountManager，用户名为空时使用占位名。
     */
    public static Account createAccount(Context context, String userName) {

        Account account;
        if(userName == null || userName.isEmpty()){
            account = new Account("UsernameisEmpty",context.getString(R.string.account_type_passport));
        }
        else{
            account = new Account(userName,context.getString(R.string.account_type_passport));
        }
        AccountManager am = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when an account with this name and type already
        // exists. The same Account is returned either way, so saveUser writes its data onto the
        // existing account. No password is set.
        if(am.addAccountExplicitly(account, null, null)){
            AppLog.logInfo(TAG, "createSyncAccount " + userName);
        }
        else{
            AppLog.logInfo(TAG, "createSyncAccount " + userName + " is exist");
        }

        return account;
    }

    /**
     * Decodes each stored field with Rc4Cipher.decryptString and rebuilds a User, taking the
     * nickname from the account name rather than from user data. Numeric fields that don't parse
     * are skipped and keep the User's defaults. The result is null unless both authKey and remote
     * id are non-empty, so an account without them counts as not logged in.
     */
    public static User readUser(Context context, Account account){

        AccountManager am = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);

        User user = new User();

        String id = Rc4Cipher.decryptString(am.getUserData(account,"id"));
        String authKey = Rc4Cipher.decryptString(am.getUserData(account,"authKey"));
        String avatarUrl = Rc4Cipher.decryptString(am.getUserData(account,"avatarUrl"));
        String sex = Rc4Cipher.decryptString(am.getUserData(account,"sex"));
        String country = Rc4Cipher.decryptString(am.getUserData(account,"country"));
        String province = Rc4Cipher.decryptString(am.getUserData(account,"province"));
        String city = Rc4Cipher.decryptString(am.getUserData(account,"city"));
        String loginTime = Rc4Cipher.decryptString(am.getUserData(account,"login_time"));
        String lastRefreshTime = Rc4Cipher.decryptString(am.getUserData(account,"last_refresh_time"));
        String accountType = Rc4Cipher.decryptString(am.getUserData(account,"acctype"));

        user.setNickName(account.name);
        user.setRemoteId(id);
        user.setAuthKey(authKey);
        user.setAvatarUrl(avatarUrl);
        try{
            user.setAccountType(Integer.valueOf(accountType));
        }
        catch(NumberFormatException e){
        }
        try{
            user.setSex(Integer.valueOf(sex));

        }
        catch(NumberFormatException e){

        }
        try{
            user.setLastRefreshTime(Long.valueOf(lastRefreshTime));

        }
        catch(NumberFormatException e){

        }
        try{
            user.setLoginTime(Long.valueOf(loginTime));

        }
        catch(NumberFormatException e){
        }
        user.setCountry(country);
        user.setProvince(province);
        user.setCity(city);

        if(!TextUtils.isEmpty(user.getAuthKey()) && !TextUtils.isEmpty(user.getRemoteId())){
            return user;
        }

        return null;
    }

    /**
     * Numbers are stored as decimal strings from String.valueOf, which readUser parses back with
     * valueOf. The account name is saved as the login name last, so getCurrentAccount finds this
     * account next time. An empty nickname makes that name the placeholder chosen in
     * createAccount.
     */
    public static void saveUser(Context context, User user){
        Account account = AccountUtils.createAccount(context, user.getNickName());

        AccountManager am = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);

        String id = Rc4Cipher.encryptString(user.getRemoteId());
        String authKey = Rc4Cipher.encryptString(user.getAuthKey());
        String avatarUrl = Rc4Cipher.encryptString(user.getAvatarUrl());
        String sex = Rc4Cipher.encryptString(String.valueOf(user.getSex()));
        String country = Rc4Cipher.encryptString(user.getCountry());
        String province = Rc4Cipher.encryptString(user.getProvince());
        String city = Rc4Cipher.encryptString(user.getCity());
        String login_time = Rc4Cipher.encryptString(String.valueOf(user.getLoginTime()));
        String last_refresh_time = Rc4Cipher.encryptString(String.valueOf(user.getLastRefreshTime()));
        String acctype = Rc4Cipher.encryptString(String.valueOf(user.getAccountType()));

        am.setUserData(account, "id",id);
        am.setUserData(account,"authKey",authKey);
        am.setUserData(account,"avatarUrl",avatarUrl);
        am.setUserData(account,"sex",sex);
        am.setUserData(account,"country",country);
        am.setUserData(account,"province",province);
        am.setUserData(account,"city",city);
        am.setUserData(account,"login_time",login_time);
        am.setUserData(account,"last_refresh_time",last_refresh_time);
        am.setUserData(account,"acctype",acctype);

        AppPrefs.setLoginName(context, account.name);

    }

    /**
     * Returns whichever passport-type account AccountManager lists first, or null when there are
     * none.
     */
    public static Account getFirstAccount(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(context.getString(R.string.account_type_passport));

        if (accounts.length > 0) {
            return accounts[0];
        }

        return null;
    }

    /**
     * Exact, case-sensitive name match among passport-type accounts; null when none matches.
     */
    public static Account findAccountByName(Context context, String accountName) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(context.getString(R.string.account_type_passport));

        for (Account account : accounts) {
            if (account.name.equals(accountName)) {
                return account;
            }
        }

        return null;
    }

    /**
     * Removal is started without a callback or waiting on the returned future, and true is
     * returned whatever its outcome. cachedUser is cleared so getCurrentUser stops returning the
     * removed user.
     */
    public static boolean removeAccount(Context context ,Account account) {
        AccountManager am = AccountManager.get(context);
        am.removeAccount(account, null, null);
        AccountUtils.cachedUser = null;
        return true;
    }

    /**
     * With no current account the cached user is returned, which is null after removeAccount. When
     * readUser yields null, the previous cached user is kept and returned instead.
     */
    public static User getCurrentUser(Context context) {
        Account account = AccountUtils.getCurrentAccount(context);
        if (account == null) {
            return cachedUser;
        }

        User user = readUser(context, account);
        cachedUser = user == null ? cachedUser : user;
        return cachedUser;
    }

    /**
     * Account equality compares name and type, so this newly built Account identifies the stored
     * account with the same name.
     */
    public static boolean removeAccountByName(Context context ,String userName){
        Account account = new Account(userName,context.getString(R.string.account_type_passport));
        return removeAccount(context,account);
    }
}
