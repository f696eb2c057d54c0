/*
 * Static helpers that send analytics events through MobclickAgent: as a bare event name, as a
 * numeric id turned into a name, or as an event id with key/value attributes in a HashMap.
 */
package com.dalrifen.babyshow.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.TaskExecutor;

import java.util.HashMap;

public class UmengReporter {
    private static Context context;

    public static void reportEvent(int id){
        reportEventWithLabel(id, -1, -1, null);
    }

    private static void reportEventWithLabel(int id, int access, int value, String groupId){
        // The id becomes its decimal string, so reportEvent(380011) sends the event name "380011".
        sendUmengEvent("" + id, access, value, groupId);
    }
    /**
     * Call this before any report method, because every send passes the stored context to
     * MobclickAgent.
     */
    public static void init(Context context, TaskExecutor executor) {
        UmengReporter.context = context;
    }

    public static void reportEventName(String eventName) {
        sendUmengEvent(eventName, -1, -1, null);
    }

    private static void sendUmengEvent(String name, int access, int value, String label){

        MobclickAgent.onEvent(context, name);
    }

    public static void reportEventWithParam(String Eventid,String key,String value){
        // A single pair is wrapped in a one-entry map so it takes the same logged path as
        // reportEventWithParams.
        HashMap map = new HashMap();
        map.put(key,value);
        reportEventWithParams(Eventid,map);
    }

    public static void reportEventWithParams(String eventId, HashMap map){
        AppLog.logInfo("UmengReport",""+eventId);
        MobclickAgent.onEvent(context,eventId,map);
    }
}
