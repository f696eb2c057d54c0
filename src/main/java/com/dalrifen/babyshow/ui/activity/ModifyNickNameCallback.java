/*
 * Applies the server reply to a nickname change sent from SetUserNameActivity. On success it shows
 * a toast and saves the user's new name through AccountUtils; otherwise it shows a failure toast.
 * Either way the activity finishes.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.event.message.ModifyUserInfoResponse;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

class ModifyNickNameCallback
  implements com.android.volley.Response.Listener
{
  private final String oldNickName;
  private final User user;
  final SetUserNameActivity activity;

  ModifyNickNameCallback(SetUserNameActivity paramSetUserNameActivity, String paramString, User paramUser)
  {
    this.activity = paramSetUserNameActivity;
    this.oldNickName = paramString;
    this.user = paramUser;
  }

  public void handleModifyResponse(ModifyUserInfoResponse paramModifyUserInfoResponse)
  {
    AppLog.logInfo("ModifyUserInfoRSP", "result" + paramModifyUserInfoResponse.resultCode);
    if (paramModifyUserInfoResponse.resultCode == 0)
    {
      ToastHelper.getInstance().show("修改昵称成功");

      // This must run before setNickName, because the stored account is removed by the user's
      // current, not yet updated, nickname.
      if (!this.oldNickName.equals(this.activity.initialName)) {
        AccountUtils.removeAccountByName(this.activity, this.user.getNickName());
      }
      // The saved nickname comes from the server's reply, not from the text typed locally.
      this.user.setNickName(paramModifyUserInfoResponse.friendInfo.nickName);
      AccountUtils.saveUser(this.activity, this.user);
      AppLog.logInfo("setnickname", "name:" + paramModifyUserInfoResponse.friendInfo.nickName);
    }
    else
    {
      ToastHelper.getInstance().show("修改昵称失败");
    }
    this.activity.finish();
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleModifyResponse((ModifyUserInfoResponse) paramObject);
  }
}
