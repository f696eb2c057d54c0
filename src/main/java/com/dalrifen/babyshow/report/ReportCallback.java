/*
 * Volley listener that only logs the outcome of one report upload, tagged with its event and extra
 * text: resultCode 0 is logged as success, any other code as failure.
 */
package com.dalrifen.babyshow.report;

import com.android.volley.Response;
import com.dalrifen.babyshow.event.message.ReportResponse;
import com.dalrifen.babyshow.util.AppLog;

class ReportCallback implements Response.Listener {
    private final ReportEvent reportType;
    private final String extra;

    ReportCallback(ReportEvent reportType, String extra) {
        this.reportType = reportType;
        this.extra = extra;
    }

    public void onResponse(ReportResponse response) {
        if (response.resultCode == 0) {
            AppLog.logInfo("ReportManager", "上报成功："
                    + reportType + ":：" + extra);
        } else {
            AppLog.logInfo("ReportManager", "上报失败："
             + reportType  + ":：" + extra);
        }
    }

    @Override
    public void onResponse(Object response) {
        // A reply that is not a ReportResponse throws ClassCastException here.
        onResponse((ReportResponse) response);
    }
}
