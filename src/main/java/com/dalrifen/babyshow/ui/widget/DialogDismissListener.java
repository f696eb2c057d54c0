/*
 * On dismiss, removes the dialog from the WidgetRegistry list kept under the builder's dialog
 * class, undoing what DialogShowListener adds on show. Nothing happens if that class has no list.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.DialogInterface;

import java.util.ArrayList;

class DialogDismissListener implements DialogInterface.OnDismissListener {
  
  final DialogBuilder builder;
  
  DialogDismissListener(DialogBuilder builder) {
    this.builder = builder;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {
    ArrayList list = (ArrayList) WidgetRegistry.registry.get(this.builder.dialogClass);
    if (list != null) {
      list.remove(dialog);
    }
  }
}
