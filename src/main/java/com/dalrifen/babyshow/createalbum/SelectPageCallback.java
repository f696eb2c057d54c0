/*
 * Loading listener for the page's MediaSetAdapter. onShow turns immersive mode on. onHide acts
 * only while the page is resumed: when nothing loaded it requests one sync of the media set, shows
 * a failure toast once that sync is done, and turns immersive mode off unless a sync is still
 * running.
 */
package com.dalrifen.babyshow.createalbum;

import android.app.Activity;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.ActivityLifecycle;
import com.dalrifen.babyshow.util.DisplayUtils2;
import com.dalrifen.babyshow.util.ToastHelper;

class SelectPageCallback
  implements ActivityLifecycle
{
  SelectPageCallback(SelectPage selectPage)
  {
      page = selectPage;
  }

  @Override
  public void onHide()
  {
      if (page.resumed)
      {
        if (page.dataLoader.size() == 0)
        {
          if (page.checkTask == null)
            page.checkTask = page.mediaSet.requestSync(page);
          if (page.checkTask.isDone())
            ToastHelper.getInstance().show(R.string.datafail_check_media);
        }
        if ((page.checkTask == null) || (page.checkTask.isDone()))
          DisplayUtils2.setImmersive((Activity)page.host, false);
      }
  }

  @Override
  public void onShow()
  {
      DisplayUtils2.setImmersive((Activity)page.host, true);
  }

  final SelectPage page;
}
