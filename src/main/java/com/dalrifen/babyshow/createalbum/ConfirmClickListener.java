/*
 * Positive-button handler for the network confirmation dialog: it closes the dialog first, then
 * starts uploading the selected photos.
 */
package com.dalrifen.babyshow.createalbum;

import android.content.DialogInterface;

class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  ConfirmClickListener(SelectPage selectPage)
  {
      page = selectPage;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
      page.dismissDialog();
      page.submitSelection();
  }

      final SelectPage page;
}
