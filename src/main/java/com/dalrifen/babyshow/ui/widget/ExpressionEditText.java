/*
 * EditText that makes the delete key remove a whole bracketed expression tag in one press when the
 * cursor sits right after the tag.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ExpressionEditText extends EditText {
    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                int selectionStart = getSelectionStart();
                // At position 0 nothing lies to the left, so only the default handling runs.
                if (selectionStart > 0) {
                    String before = getText().toString();
                    if (before!=null && !before.isEmpty()) {
                        // Only the text up to the cursor is kept, because the tag must end exactly
                        // at the cursor.
                        before = before.substring(0, selectionStart);
                        // Only the last '[' before the cursor is checked.
                        int lastLF = before.lastIndexOf('[');
                        if (lastLF != -1) {
                            String lastExpr = before.subSequence(lastLF, selectionStart).toString();
                            // Delete a whole expression tag except its '[', which the key itself removes
                            if (lastExpr.matches("\\[[\u4e00-\u9fa5]{1,3}\\]")) {
                                Editable editable = getEditableText();
                                // Take a two-character tag starting at index 2 with the cursor at
                                // 6: lastLF is 2, so this deletes 3..6 and leaves the '[' at 2 for
                                // the key itself to remove.
                                editable.delete(lastLF+1, selectionStart);
                            }
                        }
                    }
                }
                break;
        }
        // This always runs, so DEL still removes one character; after a tag, that character is the
        // remaining '['.
        return super.onKeyDown(keyCode, event);
    }

}
