/*
 * Static accessors over the app's default SharedPreferences: each call fetches the shared store,
 * then reads with a fixed default or writes and commits synchronously before returning. Per-item
 * flags and counters join a fixed prefix directly to an id, so album "12" keeps its notify count
 * under "notifycount12" and its invite flag under "invite12". A setter and getter only agree when
 * both build the same key, and getters differ in what a missing key returns (false, true, 0, "" or
 * null), which callers see as the initial state. No values are cached, so each read sees the
 * latest commit.
 */
package com.dalrifen.babyshow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.app.GlobalSettings;

import java.util.HashSet;
import java.util.Set;

public class AppPrefs {

    /**
     * Read-modify-write of the stored counter: a missing key starts at 0, count is added (a
     * negative count lowers it), and the plain int sum wraps past Integer.MAX_VALUE; stored 3 plus
     * count 2 commits 5.
     */
    public static void addNotifyCount(Context context, String ablumId, int count) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int c = preferences.getInt("notifycount" + ablumId, 0);
        c = c + count;
        preferences.edit().putInt("notifycount" + ablumId, c).commit();
    }

    public static int getNotifyCount(Context context, String ablumId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("notifycount" + ablumId, 0);
    }

    /**
     * Writes 0 instead of removing the key; getNotifyCount returns 0 either way.
     */
    public static void resetNotifyCount(Context context, String ablumId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt("notifycount" + ablumId, 0).commit();
    }

    /**
     * Reads false when the flag was never written, so it is only true after setFirstRun(context,
     * true).
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("firstrun", false);
    }

    /**
     * Returns its argument so a caller can store and use the flag in one expression.
     */
    public static boolean setFirstRun(Context context, boolean isFirstRun) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("firstrun", isFirstRun).commit();
        return isFirstRun;
    }

    /**
     * A missing key reads false, the same result getBooleanDefaultFalse gives.
     */
    public static boolean getBooleanValue(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(key, value).commit();
    }

    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(key, value).commit();
    }

    public static int getIntValue(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(key, 0);
    }

    /**
     * A missing key reads as the empty string, unlike getLoginName, which returns null.
     */
    public static String getStringValue(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(key, "");
    }

    /**
     * Stored under "local_new_addtime" plus the album id; getLocalNewAddTime reads 0 for an album
     * never set.
     */
    public static void setLocalNewAddTime(Context context, String albumId, int time) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("local_new_addtime" + albumId, time).commit();
    }

    public static int getLocalNewAddTime(Context context, String albumId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("local_new_addtime" + albumId, 0);
    }

    public static long getLastUpgradeCheckTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong("last_check_upgrade_time", 0);
    }

    public static void setLastUpgradeCheckTime(Context context, long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putLong("last_check_upgrade_time", value).commit();
    }

    public static boolean isRemoteAlbumRead(Context context, String albumId) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(GalleryAppImpl.getAppContext());
        // The key is the current user's remote id followed by the album id, so read flags are kept
        // separately for each signed-in user.
        boolean read = sp.getBoolean(AccountUtils.getCurrentUser(GalleryAppImpl.getAppContext())
                .getRemoteId() + albumId, false);
        return read;
    }

    public static void markRemoteAlbumRead(Context context, String albumId) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Only ever writes true; turning the flag off needs setBooleanValue or removePreference
        // with the same user-plus-album key.
        sp.edit().putBoolean(AccountUtils.getCurrentUser(GalleryAppImpl.getAppContext()).getRemoteId() + albumId, true).commit();
    }

    public static void setNewPhotoNotification(Context context, boolean open) {
        setBooleanValue(context, "new_photo_notification", open);
    }

    /**
     * Uses a true default, so new-photo notifications count as on until explicitly set off.
     */
    public static boolean isNewPhotoNotification(Context context) {
        return getBooleanDefaultTrue(context, "new_photo_notification");
    }

    public static void setAppType(Context context, boolean type) {
        // Besides persisting the flag, pushes it into GlobalSettings offline mode so the running
        // process follows it at once; isAppType only reads the stored value and leaves
        // GlobalSettings alone.
        setBooleanValue(context, "apptype", type);
        GlobalSettings.setOfflineMode(type);
    }

    public static void setAppTypeUpload(Context context, boolean type) {
        setBooleanValue(context, "apptypeupload", type);
    }

    public static boolean isAppTypeUpload(Context context) {
        return getBooleanValue(context, "apptypeupload");
    }

    public static void setNewPhotoPopup(Context context, boolean open) {
        setBooleanValue(context, "new_photo_popwindow", open);
    }

    public static boolean isNewPhotoPopup(Context context) {
        // False by default, so the popup stays off until setNewPhotoPopup(context, true).
        return getBooleanDefaultFalse(context, "new_photo_popwindow");
    }

    public static boolean isAppType(Context context) {
        return getBooleanDefaultFalse(context, "apptype");
    }

    /**
     * A missing key reads as true; this default is what makes isNewPhotoNotification start
     * enabled.
     */
    @Deprecated
    public static boolean getBooleanDefaultTrue(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, true);
    }

    @Deprecated
    public static boolean getBooleanDefaultFalse(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, false);
    }

    public static boolean setShared(Context context, boolean shared) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored under the fixed "shared" key and the argument is returned, as in setFirstRun.
        sp.edit().putBoolean("shared", shared).commit();
        return shared;
    }

    public static void setLoginName(Context context, String loginName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is resolved from a string resource on each call, so setter and getter must use
        // the same resource id.
        String key = context.getString(R.string.pref_login_name_key);
        sp.edit().putString(key, loginName).commit();
    }

    public static String getLoginName(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_login_name_key);
        // Returns null, not "", when no login name has been stored.
        return sp.getString(key, null);
    }

    public static void setNotificationsEnabled(Context context, boolean enabled) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_notifications_new_message_key);
        sp.edit().putBoolean(key, enabled).commit();
    }

    public static boolean isNotificationsEnabled(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_notifications_new_message_key);
        // A missing value reads true, so new-message notifications start enabled.
        return sp.getBoolean(key, true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_sound_key);
        sp.edit().putBoolean(key, enabled).commit();
    }

    public static boolean isInvited(Context context, String albumId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Per-album invite flag under "invite" plus the album id, false until setInvited stores
        // true.
        return sp.getBoolean("invite" + albumId, false);
    }

    public static boolean setInvited(Context context, String albumId, boolean invited) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("invite" + albumId, invited).commit();
        return invited;
    }

    public static int getViewMode(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("view_mode", 0);
    }

    public static void setAlbumMode(Context context, int albumMode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Album mode and view mode live under separate keys; both read 0 when unset.
        sp.edit().putInt("album_mode", albumMode).commit();
    }

    public static int getAlbumMode(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("album_mode", 0);
    }

    public static void setBabyAlbumId(Context context, String serverId, String babyAlbumId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Maps a server id to a baby album id under "babyalbumid" plus the server id;
        // getBabyAlbumId returns "" for an unknown server id.
        sp.edit().putString("babyalbumid" + serverId, babyAlbumId).commit();
    }

    public static String getBabyAlbumId(Context context, String serverId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("babyalbumid" + serverId, "");
    }

    /**
     * Adds one id to the stored set; an id already present leaves the set unchanged, and any
     * exception is swallowed, so nothing is written.
     */
    public static void addRemoteId(Context context, String remoteId) {
        try {
            // copy: the set returned by SharedPreferences must not be modified
            Set<String> remoteIds = new HashSet<String>(getRemoteIds(context));
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            remoteIds.add(remoteId);
            sp.edit().putStringSet("remotids", remoteIds).commit();
        } catch (Exception e) {
        }
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Deletes the key outright, so the next read returns that getter's default.
        sp.edit().remove(key).commit();
    }

    /**
     * Stores an empty set rather than removing the key, so getRemoteIds returns that empty set;
     * errors are swallowed.
     */
    public static void clearRemoteIds(Context context) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            Set<String> set = new HashSet<String>();
            sp.edit().putStringSet("remotids", set).commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the strings stored under "remotids"; a missing key or any exception yields a new
     * empty HashSet, so the result is never null. The set may be the store's own instance, which
     * is why addRemoteId copies it before changing it.
     */
    public static Set getRemoteIds(Context context) {
        Set<String> remoteIds = null;
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            remoteIds = sp.getStringSet("remotids", new HashSet<String>());
        } catch (Exception ex) {
            remoteIds = new HashSet<String>();
        }
        return remoteIds;
    }
}
