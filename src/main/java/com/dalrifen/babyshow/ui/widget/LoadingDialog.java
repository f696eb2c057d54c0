/*
 * Shows a borderless, transparent progress dialog. Two images in the loading layout spin with
 * their own animations, and a text line shows the params message, or the loading string when the
 * message is null or empty. The params also supply a cancel listener, attached only when set, and
 * the cancelable flag. params is assigned before initWindow and initViews, which read it.
 * initWindow comes first because the title feature must be requested before the content is set,
 * and the views exist only after that.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends BaseDialog {
  
  public LoadingDialog(Context context, DialogParams params) {
    super(context);
    this.params = params;
    initWindow();
    initViews();
  }
  
  private final void initWindow() {
    window.requestFeature(Window.FEATURE_NO_TITLE);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setContentView(R.layout.dialog_loading);
  }
  
  private final void initViews() {
    ImageView imageOuter = (ImageView) window.findViewById(R.id.loading_img_outer);
    imageOuter.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_outer_animation));
    ImageView imageInner = (ImageView) window.findViewById(R.id.loading_img_inner);
    imageInner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_inner_animation));
    CharSequence message = params.message;
    if (message == null || message.toString().equals("")) {
      TextView textView = (TextView) window.findViewById(R.id.loading_message);
      textView.setText(R.string.loading);
    } else {
      TextView textView = (TextView) window.findViewById(R.id.loading_message);
      textView.setText(message);
    }
    if (params.cancelListener != null) {
      this.setOnCancelListener(params.cancelListener);
    }
    // Applied on every build, so params.cancelable false stops back-key cancellation even when a
    // cancel listener was attached.
    this.setCancelable(params.cancelable);
  }
  
  // 设置信息
  public void setMessage(int strId) {
    TextView textView = (TextView) window.findViewById(R.id.loading_message);
    textView.setText(strId);
  }
  
  // 设置信息
  public void setMessage(String message) {
    TextView textView = (TextView) window.findViewById(R.id.loading_message);
    textView.setText(message);
  }
  
}
