/*
 * Edits the current user's nickname. onCreate takes the starting name from the "name" extra, and
 * initViews shows it in a focused field. The toolbar action leads to submitName, which sends the
 * trimmed text to the server through modifyUserInfo. A ModifyNickNameCallback receives both the
 * new name and the user.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.event.message.FriendInfo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ToastHelper;
import com.dalrifen.babyshow.request.RequestHelper;

public class SetUserNameActivity extends XActionBarActivity {

	String initialName;
	private EditText nameInput;

	private void initViews() {
		toolbar.setBarOptionType(94);
		toolbar.setTitle(R.string.activity_title_change_nickname);
		toolbar.setActionText(R.string.action_done);
		toolbar.setActionOnClickListener(new SetUserNameClickListener(this));

		nameInput = (EditText) findViewById(R.id.nickname);
		nameInput.setText(initialName);
		nameInput.setFocusable(true);
		nameInput.requestFocus();
		nameInput.setHintTextColor(getResources()
				.getColor(R.color.hintTextColor));
	}

	final void submitName() {
		User user = AccountUtils.getCurrentUser(SetUserNameActivity.this);
		FriendInfo newInfo = new FriendInfo();
		// Surrounding spaces are trimmed, so input made only of spaces counts as empty and shows
		// the prompt toast instead of sending a request.
		String newName = nameInput.getText().toString().trim();
		newInfo.nickName = newName;
		if (newName == null || newName.isEmpty()) {
			ToastHelper.getInstance().show("请输入昵称");
		} else {
			Request modifyNameReq = ApiRequests.modifyUserInfo(
					user,
					newInfo,
					null,
					GlobalSettings.isOfflineMode() ? 2
							: 1, new ModifyNickNameCallback(this,
							newName, user), null);
			// A single attempt with a 15-second timeout and no retries.
			modifyNameReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0f));
			RequestHelper.addRequestWithTag(modifyNameReq, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_user_name);
		Intent intent = getIntent();
		// Read before initViews so that the field is filled with it.
		initialName = intent.getStringExtra("name");
		initViews();
	}

}
