package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the WeChat app behind the open SDK; sign-in and sharing are not rebuilt. It acts as
 * an installed WeChat would: a sign-in request is granted at once and answered by starting the
 * app's registered handler, {@code <package>.wxapi.WXEntryActivity}, with a fresh auth code; a
 * share request is recorded in {@link #sentRequests} and answered as sent. {@link #showMessage}
 * builds the intent WeChat sends when a user opens a message the app shared.
 */
public class WXApiStandIn implements IWXAPI {

    /** Every request the app sent, in order, for a test to read. */
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_EXT_INFO = "_wxapi_showmessage_ext_info";
    private static final AtomicInteger codes = new AtomicInteger();

    private final Context context;

    WXApiStandIn(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The intent WeChat sends to the app's handler when the user opens a shared app message. */
    public static Intent showMessage(Context context, String extInfo) {
        Intent intent = entryIntent(context, ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX);
        intent.putExtra(EXTRA_EXT_INFO, extInfo);
        return intent;
    }

    private static Intent entryIntent(Context context, int command) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_COMMAND, command);
        return intent;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        synchronized (sentRequests) {
            sentRequests.add(req);
        }
        Intent answer = entryIntent(context, req.getType());
        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        if (req instanceof SendAuth.Req) {
            answer.putExtra(EXTRA_CODE, "wx-auth-" + codes.incrementAndGet() + "-" + System.nanoTime());
            answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        }
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
            return false;
        }
        final int command = intent.getIntExtra(EXTRA_COMMAND, 0);
        if (command == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.message = new WXMediaMessage(object);
            handler.onReq(req);
            return true;
        }
        BaseResp resp;
        if (command == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            auth.state = intent.getStringExtra(EXTRA_STATE);
            resp = auth;
        } else {
            resp = new BaseResp() {
                @Override
                public int getType() {
                    return command;
                }
            };
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }
}
