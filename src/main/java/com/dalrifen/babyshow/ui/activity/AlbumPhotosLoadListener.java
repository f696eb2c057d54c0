/*
 * Rebuilds ShareAlbumFragment's grid items each time the album data manager reports a change, then
 * swaps the loading placeholder for the content.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;

import java.util.List;

class AlbumPhotosLoadListener
  implements AlbumChangeListener
{
  final ShareAlbumFragment fragment;

  AlbumPhotosLoadListener(ShareAlbumFragment paramShareAlbumFragment)
  {
    this.fragment = paramShareAlbumFragment;
  }

  /**
   * The passed list is not used; photos are read back from photoLoader. Because a
   * SectionHeaderItem is added when there are no photos, a FooterItem is always appended. With 0
   * photos items becomes [section header, footer]; with 3 photos it becomes the 3 photos plus a
   * footer.
   */
  public void onAlbumChanged(List paramList, Album paramAlbum)
  {
    this.fragment.album = paramAlbum;
    this.fragment.updateHeader();
    List localList = this.fragment.photoLoader.getAllPhotos();
    // Gives each photo its position as its image-set index (0, 1, 2, ...), then runs the rebuild
    // below once and returns.
    for (int i = 0; ; i++)
    {
      if (i < localList.size())
      {
        ((Photo)localList.get(i)).setImageSetIndex(i);
        continue;
      }

      this.fragment.items.clear();
      this.fragment.items.addAll(localList);
      if (this.fragment.items.size() == 0)
      {
        SectionHeaderItem localSectionHeaderItem = new SectionHeaderItem(this.fragment);
        this.fragment.items.add(localSectionHeaderItem);
      }
      if (this.fragment.items.size() > 0)
      {
        FooterItem localFooterItem = new FooterItem(this.fragment);
        this.fragment.items.add(localFooterItem);
      }
      this.fragment.photosLoaded = true;
      this.fragment.postRefresh();

      this.fragment.showContent();
      return;
    }
  }
}
