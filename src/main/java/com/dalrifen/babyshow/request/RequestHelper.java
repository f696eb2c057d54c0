/*
 * Wraps one static Volley RequestQueue shared by the whole process. init must run before
 * addRequest, addRequestWithTag or cancel, because the queue field is null until then.
 */
package com.dalrifen.babyshow.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalrifen.babyshow.util.AppLog;

public class RequestHelper {


   private static RequestQueue requestQueue;

    // 处理重试
    public static Request addRequest(Request request){
        return addRequestWithTag(request, null);
    }

    // tag 用于之后通过 cancel 取消请求
    public static Request addRequestWithTag(Request request, Object tag){
        Request request2 = null;
        // A null request queues nothing and returns null; otherwise the result is what
        // RequestQueue.add returns.
        if(request != null){
            if(tag != null){
                request.setTag(tag);
            }
            // A caller that set its own values beforehand keeps them; only a null getRetryPolicy()
            // gets 25000, 1, 1f.
            if(request.getRetryPolicy() == null){
                AppLog.logDebug("TAG","setRetryPolicy");
                DefaultRetryPolicy policy = new DefaultRetryPolicy(25000, 1, 1f);
                request.setRetryPolicy(policy);
            }

            request2 = requestQueue.add(request);
        }
        return request2;
    }

    public static void init(Context context){

        // 200 * 1024 * 1024 = 209715200 bytes of disk cache.
        requestQueue = Volley.newRequestQueue(context,200* 1024 * 1024);
    }

    public static void cancel(Object tag){
        // A null tag is skipped, so untagged requests cannot be cancelled through this method.
        if(tag != null){
            requestQueue.cancelAll(tag);
        }
    }
}
