/*
 * Pages through photos passed in the launching intent, starting at the given index. onCreate reads
 * the "photos" list and "index" from the extras, then sets a PhotoPagerAdapter built around this
 * activity on the pager. On back it returns currentIndex as "return_index" with result code -1 and
 * finishes with the same transition pair used on entry.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.LinkedList;

public class PhotoActivity extends BaseActivity {

    private HackyViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    ArrayList photos;
    LinkedList itemList = new LinkedList();
    int currentIndex;

    @Override
    public void onBackPressed() {
        Intent localIntent = new Intent();
        // PhotoViewActivity.onActivityResult reads "return_index" and moves its fragment there
        // when the value is 0 or more.
        localIntent.putExtra("return_index", this.currentIndex);
        setResult(-1, localIntent);
        finish();
        overridePendingTransition(17432576, 17432577);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);

        // Stays 0 when there are no extras or no "photos" key, so the pager then opens at its
        // first page.
        int index = 0;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle localBundle = intent.getExtras();
            if ((localBundle != null) && (localBundle.containsKey("photos"))) {
                this.photos = localBundle.getParcelableArrayList("photos");
                index = localBundle.getInt("index");
            }
        }

        setContentView(R.layout.activity_photo);

        this.pagerAdapter = new PhotoPagerAdapter(this);
        this.viewPager = ((HackyViewPager) findViewById(R.id.view_pager));
        this.viewPager.setAdapter(this.pagerAdapter);

        // Passing false skips the scroll animation, so the requested page is already showing when
        // the screen appears.
        this.viewPager.setCurrentItem(index, false);
        overridePendingTransition(17432576, 17432577);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
