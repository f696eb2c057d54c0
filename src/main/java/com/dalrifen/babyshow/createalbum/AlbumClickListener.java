/*
 * Opens PhotoPage for a result when the toolbar action is clicked with photos selected. It sorts
 * the selected paths by numeric key, saves the grid's item transforms into the shared GlLock, and
 * passes a cluster path built from all the paths. With nothing selected it only shows a toast.
 */
package com.dalrifen.babyshow.createalbum;

import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.util.ToastHelper;

import java.util.ArrayList;
import java.util.Map;

class AlbumClickListener
  implements View.OnClickListener
{
  AlbumClickListener(SelectPage selectPage)
  {
      page = selectPage;
  }

  @Override
  public void onClick(View view)
  {
    final Map codePathMap = page.getSelectedItems();
    if (codePathMap != null && codePathMap.size() != 0) {
      ArrayList paths = page.sortedValues(codePathMap);
      Bundle cachePage = new Bundle();
      page.gridView.savePositions(GlLock.getInstance(page.host));
      cachePage.putInt("index-hint", 0);
      cachePage.putInt("open-action", 0);
      cachePage.putParcelable("album_obj", page.album);
      cachePage.putInt("local-action", 1);
      cachePage.putString("media-set-path", page.buildClusterPath(paths));
      // After sorting, the selection with the smallest key becomes the item PhotoPage opens on.
      cachePage.putString("media-item-path", ((MediaPath) paths.get(0)).toString());
      page.host.getActivityHelper().startStateForResult(PhotoPage.class, 2, cachePage);
      return;
    }
    // 没有选择照片
    ToastHelper.getInstance().show(R.string.toast_select_at_least_one_photo);
  }

  final SelectPage page;
}
