package com.dalrifen.babyshow.report;

/**
 * 需要上报的事件
 *
 */
public enum ReportEvent {
    /**
     * Each code is sent to the server as the report type, so an existing constant's number must
     * not change or be reused. A new event takes the next free number, 31.
     */
    APP_START(1), CLICK_LOGIN(2), WECHAT_LOGIN(3), XIANGJIA_LOGIN(4), SHARED2WECHAT(5), INDEX_CLICKSHARE_FRIEND(6)//点击微信好友分享
    , INDEX_CLICKSHARE_FRIEND_SUCCESS(7)//微信好友分享成功
    , INDEX_CLICKSHARE_MOMENTS(8)//点击朋友圈分享
    , INDEX_CLICKSHARE_MOMENTS_SUCCESS(9)//朋友圈分享成功
    , NEWUSER_APP_START(10)//新用户启动app
    , NEWUSER_LOGIN_WECHATLOGIN(11)//新用户微信登录
    , NEWUSER_LOGIN_WECHATLOGIN_SUCCESS(12)//新用户微信登录成功
    , NEWUSER_LOGIN_SERVERSUCCESS(13)//新用户服务器登录成功
    , NEWUSER_CLICKCHOOSEPHOTO(14)//新用户点击选择照片
    , NEWUSER_CHOOSEPHOTO(15)//新用户选择照片
    , NEWUSER_DONE(16)//新用户完成一个相册
    , NEWUSER_DONE_SHARE(17)//新用户完成向好友分享
    , PHOTOPROCESS_INTOPAGE(18)//点击美化照片
    , PHOTOPROCESS_FILTER(19)//滤镜
    , PHOTOPROCESS_GREATMAN(20)//照片美化
    , PHOTOPROCESS_PROCESSDONE(21)//照片美化 完成
    , PHOTOPROCESS_NOPROCESS(22)//照片美化 否
    , PHOTOPROCESS_PUBLICATION(23)//发布照片选择
    , PHOTOPROCESS_INPUTDESCRIPTION(24)//输入标题
    , PHOTOPROCESS_SHARE(25)//点击分享功能
    , PHOTOPROCESS_PUBLICATION_SUCCESS(26)//成功发布从发布出去
    , INTOINVITED(27)//进入邀请页面
    , INTOINVITED_SUCCESS(28)//点击成功邀请
    , PHOTOPROCESS_STICKER(29)//点击贴纸
    , PHOTOPROCESS_STICKERDETAILS(30);//选择了某个具体的贴纸

    /**
     * Every constant passes its own code, so the -1 start value is always overwritten.
     */
    private int code = -1;

    ReportEvent(int eventCode) {
        this.code = eventCode;
    }

    public int getCode() {
        return code;
    }

}
