package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (sign-in and sharing are not rebuilt here): only the members
 * the app calls. See WXApiStandIn for how requests are answered.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
