/*
 * On click, forwards to SetUserNameActivity.submitName and ignores the clicked view.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class SetUserNameClickListener
  implements View.OnClickListener
{
  final SetUserNameActivity activity;

  SetUserNameClickListener(SetUserNameActivity paramSetUserNameActivity)
  {
    this.activity = paramSetUserNameActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.submitName();
  }
}
