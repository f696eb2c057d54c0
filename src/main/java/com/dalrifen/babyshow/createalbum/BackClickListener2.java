package com.dalrifen.babyshow.createalbum;

import android.view.View;

class BackClickListener2
  implements View.OnClickListener
{
  BackClickListener2(SelectPage selectPage)
  {
      page = selectPage;
  }

  @Override
  public void onClick(View v)
  {
      // Back goes through SelectPage.register, which stores grid positions first.
      page.register();
  }

  final SelectPage page;
}
