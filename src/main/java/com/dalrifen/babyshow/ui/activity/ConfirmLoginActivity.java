/*
 * Welcome-back screen that shows the signed-in user's avatar and nickname. When the screen is
 * opened from an album invite, it also shows invite text naming that album. Taps on the container
 * go to ConfirmLoginClickListener, which holds this activity. Back must be pressed twice within a
 * configured window to leave.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.ToastHelper;

public class ConfirmLoginActivity extends BaseActivity {

    private User user;
    /**
     * Launch source code; only the value 1 makes onCreate read the album id and title.
     */
    int distribution = 0;// 来源
    String albumId = "";
    private ImageView avatarView;
    private TextView nicknameText;
    private LinearLayout containerLayout;
    private TextView inviteText;
    private TextView detailText;
    private long lastBackPressTime;

    private String albumTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_2148_invite_avatar_view);


        // Album extras are read under the exact keys ablumid and ablumtitle; a missing one comes
        // back as null.
        if (getIntent().hasExtra("distribution")) {
            distribution = getIntent().getIntExtra("distribution", 0);
            if (distribution == 1) {
                albumId = getIntent().getStringExtra("ablumid");
                albumTitle = getIntent().getStringExtra("ablumtitle");
            }
        }

        user = AccountUtils.getCurrentUser(this);

        avatarView = (ImageView) findViewById(R.id.signin_user_avatar_view);
        containerLayout = (LinearLayout) findViewById(R.id.invite_container);
        containerLayout.setOnClickListener(containerClickListener);
        nicknameText = (TextView) findViewById(R.id.user_nickname_text);

        // Falls back to the default avatar when there is no user or no avatar URL.
        if (user != null && !TextUtils.isEmpty(user.getAvatarUrl())) {
            ImageLoaderUtils.displayImage(user.getAvatarUrl(), avatarView);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }

        if (user != null && !TextUtils.isEmpty(user.getNickName())) {
            nicknameText.setText(user.getNickName());
        }

        inviteText = (TextView) findViewById(R.id.role_text);
        detailText = (TextView) findViewById(R.id.invite_desc_text);
        // TextUtils.isEmpty covers both the empty default and a null from a missing extra, leaving
        // the layout's default texts.
        if (!TextUtils.isEmpty(albumTitle)) {
            inviteText.setText(getString(R.string.invite_to_family));
            detailText.setText(getResources().getString(R.string.invite_content, albumTitle));
        }

    }

    /**
     * Built during instance construction, before onCreate runs, so it is ready when onCreate
     * registers it.
     */
    private View.OnClickListener containerClickListener = new ConfirmLoginClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first press, or one after the window has passed, shows the exit toast and stamps the
        // time; a second press within toast_exit_duration milliseconds cancels the toast and
        // finishes. For example, with 2000, presses at t and t+1500 exit, while t and t+2500 only
        // show the toast again. Returning true keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long backPressTime = System.currentTimeMillis();

            if (backPressTime - lastBackPressTime > getResources().getInteger(R.integer.toast_exit_duration)) {
                lastBackPressTime = backPressTime;
                ToastHelper.getInstance().show(R.string.info_back_to_exit_app);
            } else {
                ToastHelper.getInstance().cancelToast();
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
