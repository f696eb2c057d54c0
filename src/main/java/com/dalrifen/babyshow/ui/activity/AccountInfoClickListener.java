/*
 * Click handler for MoreActionActivity that starts AccountInfoActivity through an explicit intent,
 * using the held activity as the context.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

class AccountInfoClickListener implements View.OnClickListener {
    final MoreActionActivity activity;

    AccountInfoClickListener(MoreActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(activity, AccountInfoActivity.class);
        activity.startActivity(intent);
    }
}
