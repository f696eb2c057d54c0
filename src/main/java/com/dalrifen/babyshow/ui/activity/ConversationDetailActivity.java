/*
 * Shows the conversation detail layout with a toolbar style chosen by GlobalSettings.isEnabled.
 * Each time it is created, it copies the fixed text sampleaccount to the clipboard and shows a
 * long toast about it.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.util.ToastHelper;

public class ConversationDetailActivity extends XActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_child);
        if (GlobalSettings.isEnabled()) {
            toolbar.setBarOptionType(30);
        } else {
            toolbar.setBarOptionType(28);
        }

        toolbar.setTitle(R.string.conversation_detail_title);

        // The android.content ClipboardManager's setText replaces the current primary clip with
        // plain text.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("sampleaccount");

        ToastHelper.getInstance().show(getResources().getString(R.string.conversation_detail_reward_clipboard), Toast.LENGTH_LONG);
    }
}
