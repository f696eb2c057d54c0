/*
 * Click listener that returns to the home page; FLAG_ACTIVITY_CLEAR_TOP finishes the activities
 * above an existing home page instance in the task.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

class GoHomeClickListener implements View.OnClickListener {

    final UpLoadActivity owner;

    GoHomeClickListener(UpLoadActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.startActivity(intent);
    }
}
