package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (sign-in and sharing are not rebuilt here): only the members
 * the app calls. See WXApiStandIn for how requests are answered.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
