/*
 * Receives the WeChat SDK's callbacks for this app and turns each one into navigation or
 * analytics. onCreate and onNewIntent hand the incoming intent to the shared WeChatApiManager,
 * which calls back onReq or onResp on this activity. A login response becomes an intent to
 * WelcomeActivity whose action names the outcome, carrying the auth code on success. A successful
 * share reports events chosen by GlobalSettings' view mode and then resets that mode. A
 * show-message request opens AddToAlbumActivity on the URI carried in the message.
 */
package com.dalrifen.babyshow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.ui.activity.AddToAlbumActivity;
import com.dalrifen.babyshow.ui.activity.WelcomeActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Key under which the auth code travels to WelcomeActivity; prefixing it with the class name
	 * keeps it apart from other extras.
	 */
	public static final String EXTRA_WX_AUTH_CODE = WXEntryActivity.class.getName() + ".extra." + "EXTRA_WX_AUTH_CODE";
	
	private static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Each intent handleAuthResponse starts carries one of these four actions, so the receiver can
     * tell success, failure, cancel and denial apart by action alone.
     */
    public static final String ACTION_WX_AUTH_SUCCESS =  WXEntryActivity.class.getName() + ".action." + "ACTION_WX_AUTH_SUCCESS";
    public static final String ACTION_WX_AUTH_FAIL =  WXEntryActivity.class.getName() + ".action." + "ACTION_WX_AUTH_FAIL";
    public static final String ACTION_WX_AUTH_CANCEL =  WXEntryActivity.class.getName() + ".action." + "ACTION_WX_AUTH_CANCEL";
    public static final String ACTION_WX_AUTH_DENIED =  WXEntryActivity.class.getName() + ".action." + "ACTION_WX_AUTH_DENIED";
    
    /**
     * Logging only: the three known codes are logged by name and every other code as ERR_UNKNOW,
     * with no effect on what follows.
     */
    private void logErrCode(int errorCode) {
        String errInfo = "";
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                errInfo = "ERR_OK";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                errInfo = "ERR_USER_CANCEL";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                errInfo = "ERR_AUTH_DENIED";
                break;
            default:
            	errInfo = "ERR_UNKNOW";
            	break;
        }
        
        AppLog.logDebug(TAG, errInfo);
    }

	/**
	 * 授权响应
	 * */
    private void handleAuthResponse(BaseResp resp) {
        // The cast holds because onResp calls this only for COMMAND_SENDAUTH responses.
        SendAuth.Resp authResp = (SendAuth.Resp)resp;
        logErrCode(resp.errCode);
        // Sound is switched off on every login response, before and regardless of the outcome.
        AppPrefs.setSoundEnabled(getApplicationContext(), false);

	    Intent intent = new Intent(this, WelcomeActivity.class);
	    // Stays true on every path except an ERR_OK whose code is null or empty; in that case
	    // nothing is started and the activity only finishes.
	    boolean startRnav = true;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (authResp.code != null && !authResp.code.isEmpty()) {
                   intent.setAction(ACTION_WX_AUTH_SUCCESS);
                   intent.putExtra("fromwx", true);
                   intent.putExtra(EXTRA_WX_AUTH_CODE, authResp.code);
                } else {
                	startRnav = false;
                }
            	break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                intent.setAction(ACTION_WX_AUTH_CANCEL);
                intent.putExtra("fromwx", true);
            	break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                intent.setAction(ACTION_WX_AUTH_DENIED);
                intent.putExtra("fromwx", true);
            	break;
            // Any code other than the three above is reported to WelcomeActivity as a failure.
            default:
            	intent.setAction(ACTION_WX_AUTH_FAIL);
                intent.putExtra("fromwx", true);
            	break;
        }
        
        //go home
        if (startRnav) {
        	startActivity(intent);
        }
    	// Runs whether or not WelcomeActivity was started; onResp calls finish again after this
    	// returns.
    	finish();
	}
    
    /**
     * 处理从微信打开
     * */
    private void handleShowMessage(ShowMessageFromWX.Req req) {
        // The cast expects the WXAppExtendObject kind of payload that WeChatApiManager.sendAppData
        // builds.
        WXAppExtendObject obj = (WXAppExtendObject)req.message.mediaObject;
        AppLog.logDebug(TAG, "obj.extInfo " + obj.extInfo);
        // A null or empty extInfo opens nothing; otherwise it is parsed as a URI and delivered to
        // AddToAlbumActivity as ACTION_VIEW data.
        if (!TextUtils.isEmpty(obj.extInfo)) {
        	Uri uri = Uri.parse(obj.extInfo);
        	Intent intent = new Intent(this, AddToAlbumActivity.class);
        	intent.setAction(Intent.ACTION_VIEW);
        	intent.setData(uri);
        	startActivity(intent);
        }
        finish();
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        
        try {
            // Exceptions from dispatching the launch intent are printed and swallowed, so the
            // activity stays open instead of crashing, and no finish runs on that path.
            WeChatApiManager.getInstance(this).handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent; unlike in onCreate, this dispatch
        // is not wrapped in try/catch.
        setIntent(intent);
        WeChatApiManager.getInstance(this).handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		AppLog.logDebug(TAG, "onReq");
		AppLog.logDebug(TAG, "req.getType() " + req.getType());
		switch (req.getType()) {
		// Only reports an analytics event; neither this case nor the default finishes the
		// activity.
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
        	UmengReporter.reportEventName("createAlbum_add_weChatFriendOK");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			handleShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
		    break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
	    AppLog.logDebug(TAG, "RESP TYPE: " + resp.getType());
	    
	    switch (resp.getType()) {
        case ConstantsAPI.COMMAND_SENDAUTH:
            handleAuthResponse(resp);
            break;
        case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
            //媒体分享响应
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            	// 微信分享成功
                switch (GlobalSettings.getViewMode()) {
				// View modes 1, 2 and 3 each report their own success event to both ReportManager
				// and UmengReporter; any other mode reports nothing.
				case 1:
					ReportManager.report("", ReportEvent.INTOINVITED_SUCCESS, "");
					UmengReporter.reportEventName("intoInvited_success");
					break;

				case 2:
					ReportManager.report("", ReportEvent.INDEX_CLICKSHARE_FRIEND_SUCCESS, "WXSHARE_FRIEND");
					UmengReporter.reportEventName("index_clickShare_friend_success");
					break;
					
				case 3:
					ReportManager.report("", ReportEvent.INDEX_CLICKSHARE_MOMENTS_SUCCESS, null);
					UmengReporter.reportEventName("index_clickShare_moments_success");
					break;

				default:
					break;
				}
                
                // reset the share mode once the result is handled
                GlobalSettings.setViewMode(0);
			}
            // The view mode is reset to 0 only after a successful share; a failed or cancelled
            // share leaves it as it was.
            break;
        default:
            break;
	    }
	    
	    // Every response type, including ones not handled above, finishes the activity.
	    finish();
	}

}
