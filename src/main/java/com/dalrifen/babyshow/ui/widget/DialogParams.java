/*
 * Holds the settings that the dialog classes read while building themselves; callers set the
 * public fields directly. The constructor makes a dialog cancelable by default, while
 * canceledOnTouchOutside starts false and theme starts at 0.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框参数
 */
public class DialogParams {
  
  public int theme = 0;
  
  public boolean canceledOnTouchOutside;
  
  public boolean cancelable;
  
  public CharSequence title;
  
  public CharSequence message;
  
  public CharSequence positiveText;
  
  public DialogInterface.OnClickListener positiveListener;
  
  public CharSequence negativeText;
  
  public CharSequence neutralText;
  
  public DialogInterface.OnClickListener neutralListener;
  
  public DialogInterface.OnCancelListener cancelListener;
  
  public View.OnClickListener buttonClickListener;
  
  public Context context;
  
  public DialogParams(Context context) {
    this.context = context;
    this.cancelable = true;
  }
}
