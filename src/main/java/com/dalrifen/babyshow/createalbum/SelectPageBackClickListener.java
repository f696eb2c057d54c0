/*
 * Back button handler: it runs the page's register, which first saves the grid's item transforms
 * into the shared GlLock.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

class SelectPageBackClickListener
  implements View.OnClickListener
{
  SelectPageBackClickListener(SelectPage selectPage)
  {
      page = selectPage;
  }

  @Override
  public void onClick(View v)
  {
      page.register();
  }

  final SelectPage page;
}
