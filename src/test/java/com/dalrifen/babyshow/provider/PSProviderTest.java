/*
 * Inserts two albums through AlbumDao under one user id, then queries them back through the app's
 * ContentResolver at the album path of the app's authority. The query matches that user id against
 * the "account" column and sorts by "title", so it checks both the filter and the order the
 * provider applies.
 */
package com.dalrifen.babyshow.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.model.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app reads the local albums through the provider's authority. */
@RunWith(RobolectricTestRunner.class)
public class PSProviderTest {

    @Test
    public void aQueryOnTheAlbumUriReturnsTheLocalAlbums() {
        Application app = RuntimeEnvironment.getApplication();
        for (String title : new String[] {"Our baby", "Holidays"}) {
            Album album = new Album();
            album.setTitle(title);
            // The title doubles as remote id so that the two albums never share one.
            album.setRemoteId(title);
            album.setUserId("provider-reader");
            AlbumDao.insertAlbum(album);
        }
        // The sync adapter names the same authority (res/xml/syncadapter.xml).
        Uri albums = Uri.parse("content://" + app.getString(R.string.authority) + "/album");
        // Sorting by "title" puts "Holidays" ahead of "Our baby", which the first-row check relies
        // on.
        try (Cursor cursor = app.getContentResolver().query(albums, null, "account = ?",
                new String[] {"provider-reader"}, "title")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Holidays", cursor.getString(cursor.getColumnIndex("title")));
        }
    }
}
