/*
 * View helpers that scale dp values by screen density and insert an emoji code into an EditText,
 * or send a delete key for codes marked deletable.
 */
package com.dalrifen.babyshow.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dalrifen.babyshow.data.bean.Emoji;

@SuppressLint("NewApi")
public class ViewUtils {
	public static float dpToPx(float dp, Context context){
		// The float cast avoids integer division: 240 dpi over 160 gives 1.5, so 10 dp becomes 15
		// px.
		return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}
	
	/**
	 * 在EditText的当前位置插入emoji项目，如果没有选中，则放在最后
	 * 删除符号不会被插入，而是发送删除键事件
	 * @param editText 
	 * @param emoji 如果emoji的code属于删除符号，则发送删除键事件
	 */
	public static void applyKeyboardInput(final EditText editText, final Emoji emoji) {
		if (editText == null || emoji == null) {
			return;
		}
		
		if (emoji.getCode() != null && Emoji.deletableCodes.contains(emoji.getCode())) {
			KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			editText.dispatchKeyEvent(keyEvent);
		} else {
			int start = editText.getSelectionStart();      
			int end = editText.getSelectionEnd();
			
			// A negative start means the field has no selection or cursor, so the code is added at
			// the end.
			if (start < 0) {
				editText.append(emoji.getCode());
				return;
			}
			
			// A selection can run backwards, so min and max order the bounds: a selection from 5
			// back to 2 replaces characters 2 to 5, and an empty selection just inserts at the
			// cursor.
			editText.getText().replace(
					Math.min(start, end),
					Math.max(start, end), 
					emoji.getCode(), 
					0,
					emoji.getCode().length());
		}
	}
}
