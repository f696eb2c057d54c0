/*
 * Opens a popup from the tip row that fills its parent (MATCH_PARENT, -1) and is centered
 * (Gravity.CENTER, 17) in the clicked view's window. Its button closes it again. Each click builds
 * a new window and overwrites the page's popupWindow and popupButton fields.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dalrifen.babyshow.R;

class ShowPopupListener
  implements View.OnClickListener
{
  ShowPopupListener(SelectPage selectPage)
  {
      page = selectPage;
  }

  @Override
  public void onClick(View parentView)
  {
    View localView = LayoutInflater.from(page.appContext).inflate(R.layout.listview_popup_dialog, null, false);
    page.popupWindow = new PopupWindow(localView, -1, -1);
    page.popupButton = ((Button)localView.findViewById(R.id.btn_popup_dismiss));
    page.popupButton.setOnClickListener(new DismissPopupListener(this));
    page.popupWindow.showAtLocation(parentView, 17, 0, 0);
  }

  final SelectPage page;
}
