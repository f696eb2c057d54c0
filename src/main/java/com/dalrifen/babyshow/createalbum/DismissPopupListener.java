/*
 * Closes the popup window opened by the owning ShowPopupListener, reaching it through that
 * listener's page.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

class DismissPopupListener
  implements View.OnClickListener
{
  DismissPopupListener(ShowPopupListener showPopupListener)
  {
      owner = showPopupListener;
  }

  @Override
  public void onClick(View v)
  {
      owner.page.popupWindow.dismiss();
  }

  final ShowPopupListener owner;
}
