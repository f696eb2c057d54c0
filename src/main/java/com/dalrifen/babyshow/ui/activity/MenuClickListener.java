/*
 * Maps popup menu ids to actions, and the targets follow the code rather than the id names.
 * menu_main_edit starts a user-visible upgrade check, menu_main_broadcast opens
 * AccountInfoActivity and menu_main_movie opens SystemSettingActivity. menu_main_join opens
 * ConversationDetailActivity, menu_main_new opens AboutActivity and menu_main_manage opens
 * NotifyCenterActivity. Some branches also report analytics events before or after acting.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;

/**
 * Dispatches popup-menu clicks by view id. Each handled item acts first and then dismisses
 * moreMenu.
 */
class MenuClickListener
  implements View.OnClickListener
{
  final AlbumListActivity albumListActivity;

  MenuClickListener(AlbumListActivity paramAlbumListActivity)
  {
    this.albumListActivity = paramAlbumListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    // An unknown id returns at once and leaves the menu open.
    default:
      return;
    case R.id.menu_main_edit:
      UmengReporter.reportEvent(380028);
      UmengReporter.reportEventName("setting_checkUpdate");
      // True is the flag for a check started by the user.
      this.albumListActivity.checkUpgrade(true);
      this.albumListActivity.moreMenu.dismiss();
      return;
    case R.id.menu_main_broadcast:
      this.albumListActivity.startActivity(new Intent(this.albumListActivity, AccountInfoActivity.class));
      UmengReporter.reportEventName("index_userInfo");
      this.albumListActivity.moreMenu.dismiss();
      return;
    case R.id.menu_main_movie:
      this.albumListActivity.startActivity(new Intent(this.albumListActivity, SystemSettingActivity.class));
      this.albumListActivity.moreMenu.dismiss();
      this.albumListActivity.moreMenu.dismiss();
      return;
    case R.id.menu_main_join:
      UmengReporter.reportEventName("setting_feedBack");
      Intent localIntent2 = new Intent(this.albumListActivity, ConversationDetailActivity.class);
      this.albumListActivity.startActivity(localIntent2);
      this.albumListActivity.moreMenu.dismiss();
      this.albumListActivity.moreMenu.dismiss();
      return;
    case R.id.menu_main_new:
      UmengReporter.reportEvent(380030);
      UmengReporter.reportEventName("setting_about");
      Intent localIntent1 = new Intent(this.albumListActivity, AboutActivity.class);
      this.albumListActivity.startActivity(localIntent1);
      this.albumListActivity.moreMenu.dismiss();
      this.albumListActivity.moreMenu.dismiss();
      return;
    // menu_main_manage has no body here and falls out of the switch to the code below.
    case R.id.menu_main_manage:
    }
    // The intent is built from the activity's context field rather than the activity itself.
    Intent localIntent = new Intent(this.albumListActivity.context, NotifyCenterActivity.class);
    this.albumListActivity.startActivity(localIntent);
    this.albumListActivity.moreMenu.dismiss();
  }
}
