/*
 * Done button handler: on Wi-Fi it uploads the selection at once; otherwise it asks first through
 * the page's network confirmation dialog.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

import com.dalrifen.babyshow.util.NetworkUtils;

class SubmitClickListener
  implements View.OnClickListener
{
  SubmitClickListener(SelectPage selectPage)
  {
      page = selectPage;
  }

  @Override
  public void onClick(View v)
  {
      if (!NetworkUtils.isWifiConnected(page.appContext)){
          page.showLoginDialog();
      }else{
          page.submitSelection();
      }
  }

  final SelectPage page;
}
