package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat open SDK (sign-in and sharing are not rebuilt here): only the members
 * the app calls. See WXApiStandIn for how requests are answered.
 */
public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_GETMESSAGE_FROM_WX = 3;
    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
