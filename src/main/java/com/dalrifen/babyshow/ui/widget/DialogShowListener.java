/*
 * When a dialog is shown, adds it to the WidgetRegistry list for the builder's dialog class,
 * creating that list on first use. DialogDismissListener takes dialogs out again on dismiss.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.DialogInterface;

import java.util.ArrayList;

class DialogShowListener implements DialogInterface.OnShowListener {
  
  final DialogBuilder builder;
  
  DialogShowListener(DialogBuilder builder) {
    this.builder = builder;
  }
  
  @Override
  public void onShow(DialogInterface dialog) {
    ArrayList list = (ArrayList) WidgetRegistry.registry.get(this.builder.dialogClass);
    if (list == null) {
      list = new ArrayList<DialogInterface>(2);
      list.add(dialog);
      WidgetRegistry.registry.put(this.builder.dialogClass, list);
    } else {
      list.add(dialog);
    }
  }
  
}
