/*
 * Builds a borderless dialog with a transparent background from the alert layout. When the params
 * carry a button listener, it is attached to the close view. params is assigned before the init
 * methods, which read it. initWindow runs first because the title feature must be requested before
 * the content is set.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dalrifen.babyshow.R;

/**
 * 可点击的窗口
 */
public class ClickableDialog extends BaseDialog {
  
  private View closeButton;
  
  public ClickableDialog(Context context, DialogParams params) {
    super(context);
    this.params = params;
    initWindow();
    initViews();
  }
  
  private final void initWindow() {
    window.requestFeature(Window.FEATURE_NO_TITLE);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setContentView(R.layout.dialog_alert);
  }
  
  private final void initViews() {
    if (params.buttonClickListener != null) {
      closeButton = window.findViewById(R.id.alert_close);
      closeButton.setOnClickListener(params.buttonClickListener);
    }
  }
}
