/*
 * Sends one analytics event to the server as a single-element batch, with no retry and no handling
 * of the reply beyond ReportCallback's log line.
 */
package com.dalrifen.babyshow.report;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.event.message.ReportRequest;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppLog;

public class ReportManager {

    public static void report(String openId, ReportEvent type, String extra) {
        // A null or empty openId falls back to the signed-in user's remote id; with no user it is
        // sent as passed.
        if (openId == null || openId.isEmpty()) {
            User user = AccountUtils.getCurrentUser(GalleryAppImpl.appContext);
            if (user != null) {
                openId = user.getRemoteId();
            }
        }
        ReportRequest[] reportRequests = new ReportRequest[1];
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.type = type.getCode();
        // Seconds since the epoch, narrowed to int.
        reportRequest.time = (int) (System.currentTimeMillis() / 1000);
        // The request gets an empty string for a null extra, while ReportCallback still receives
        // the original, possibly null, value.
        reportRequest.extra = extra == null ? "" : extra;
        reportRequests[0] = reportRequest;
        AppLog.logInfo("ReportManager", "openid:" + openId);
        Request request = ApiRequests.submitBulkRequest(openId, reportRequests
                , new ReportCallback(type, extra), null);
        // Set before addRequest, which applies its own 25000/1/1f values only when getRetryPolicy() returns
        // null.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0
                , 0));
        // Untagged, so RequestHelper.cancel cannot remove it; with 0 retries, one 15000 ms timeout
        // ends the attempt.
        RequestHelper.addRequest(request);
    }
}
