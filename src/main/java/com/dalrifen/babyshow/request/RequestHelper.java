package com.dalrifen.babyshow.request;

import android.content.Context;

import com.a.a.a.q;
import com.a.a.f;
import com.a.a.p;
import com.a.a.s;
import com.dalrifen.babyshow.util.Log2;

public class RequestHelper {


   /**
    * Null until init runs. addRequestWithTag and cancel both dereference it, so init must come
    * first.
    */
   private static s requestQueue;

    // 处理重试
    public static p addRequest(p request){
        return addRequestWithTag(request, null);
    }

    // tag 用于之后通过 cancel 取消请求
    public static p addRequestWithTag(p request, Object tag){
        p request2 = null;
        if(request != null){
            if(tag != null){
                request.a(tag);
            }
            // A caller that set its own values beforehand keeps them; only a null w() gets 25000,
            // 1, 1f.
            if(request.w() == null){
                Log2.logDebug("TAG","setRetryPolicy");
                f policy = new f(25000, 1, 1f);
                request.a(policy);
            }

            request2 = requestQueue.a(request);
        }
        return request2;
    }

    public static void init(Context context){

        // Calling init again replaces the queue, and cancel then reaches only the new one.
        requestQueue = q.a(context,200* 1024 * 1024);
    }

    public static void cancel(Object tag){
        if(tag != null){
            requestQueue.a(tag);
        }
    }
}
