/*
 * Wraps the WeChat SDK's IWXAPI in a process-wide singleton that login and share code call into.
 * The first getInstance call builds the API from the application context and registers the app id,
 * and later calls return the same object whatever context they pass. Each send method fills an SDK
 * request, tags it with a string from buildTransaction and returns whether api.sendReq accepted
 * it. The outcome arrives later in WXEntryActivity.onResp, which handleIntent feeds.
 */
package com.dalrifen.babyshow.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.StorageUtils2;

/**
 * 微信会话类
 * 封装一些微信操作,负责初始化微信SDK和一些基本逻辑
 * 微信SDK中使用此类进行收发操作
 */
public class WeChatApiManager {

    private static final String TAG = WeChatApiManager.class.getSimpleName();
    
    private static WeChatApiManager instance = null;
    /**
     * Static, but assigned only by initApi from the constructor, which getInstance runs once, so
     * every instance method sees the same registered API.
     */
    private static IWXAPI api = null;
    private boolean registered;
    private Context context;
    
    /**
     * The result is the type prefix followed by the current time in milliseconds, such as "img"
     * plus that number; a null type yields the number alone.
     */
    private String buildTransaction(final String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }
    
    private WeChatApiManager(Context context) {
        this.context = context;
        this.registered =  initApi(context);     
    }
    
    /**
     * synchronized so that concurrent first calls build one instance; storing the application
     * context keeps the manager from holding on to the calling activity.
     */
    public static synchronized WeChatApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatApiManager(context.getApplicationContext());
        }
        return instance;
    } 

    private boolean initApi(Context context) {
        // The same id string goes to both createWXAPI and registerApp; the registration result
        // ends up in registered.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        return api.registerApp("YOUR_WECHAT_APP_ID");
    }
    
    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        api.handleIntent(intent, eventHandler);
    }
    
    public boolean sendAuthRequest() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xiangjia_photoshare";
       // true only means the request was handed to WeChat; the login result comes back through
       // WXEntryActivity.handleAuthResponse.
       return api.sendReq(req);
    }
    
   /**
    * 微信发图片
    *
    * @param bitmap
    *            要发送的图片
    * @param wxType
    *            目标场景
    * @return 成功,失败
    */
    public boolean sendImage(Bitmap bitmap, int wxType) {
        final WXImageObject imageObject = new WXImageObject(bitmap);

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        msg.description = "pic";

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        // The 100 by 100 thumbnail ignores the source's aspect ratio and has to be made before
        // this recycle, so callers must not use the bitmap after this call.
        bitmap.recycle();
        msg.thumbData = StorageUtils2.bitmapToBytes(thumbBmp);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;

        // 0 targets the session scene, 1 the timeline and 2 favorites; any other value leaves the
        // request's default scene.
        switch (wxType) {
        case 0:
            req.scene = SendMessageToWX.Req.WXSceneSession;
            break;
        case 1:
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            break;
        case 2:
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
            break;
        }

        return api.sendReq(req);
    }
    
    
    public boolean sendWebPage(String title, String desc, String url) {
    	AppLog.logDebug(TAG, "sendWebPage");

        final WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = desc;

		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Web pages, like app data below, always go to the session scene.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		boolean ret = api.sendReq(req);
    	return ret;
    }

    public boolean isSupportApi() {
        return api.isWXAppSupportAPI();
    }
    
    public boolean sendAppData(String title, String desc, String data) {
        final WXAppExtendObject appdata = new WXAppExtendObject();
        // WXEntryActivity.handleShowMessage parses an incoming WXAppExtendObject's extInfo as a
        // URI, so data meant to be opened there should be a URI string.
        appdata.extInfo = data;
        final WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = desc;
        msg.mediaObject = appdata;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("appdata");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }
}
