/*
 * Shows photo details by hosting a PhotoDetailFragment over a "photo_list" from an album, with the
 * toolbar titled from the stored baby info. The fragment's current index ties the parts together.
 * Edited text returning with request code 4 is saved to the photo at that index and sent to the
 * server, and a "return_index" result moves the fragment. When "loaddata" is present, the album's
 * data manager is loaded with a listener that onDestroy removes. On back the incoming "index-hint"
 * is returned to the caller.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.data.bean.BabyInfoBean;
import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.data.cache.AlbumDataManager;
import com.dalrifen.babyshow.data.cache.AlbumDataManagerFactory;
import com.dalrifen.babyshow.data.cache.BabyInfoManager;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.DateFormatter;
import com.dalrifen.babyshow.util.SoftKeyboardHelper;
import com.dalrifen.babyshow.request.RequestHelper;

import java.util.ArrayList;

public class PhotoViewActivity extends XActionBarActivity {

    protected int index;
    private BabyInfoBean bean;
    PhotoDetailFragment photoFragment;
    /**
     * Position passed in as "index-hint" and handed back unchanged on back press.
     */
    int indexHint = 0;
    private boolean showKeyboard;
    private ArrayList photos;
    private Album album;
    private AlbumChangeListener dataCallback;

    private FragmentStateListener photoListener = new PhotoViewActionListener(this);

    /**
     * The title is the birthday, or the no_birthday string when that is null or empty. The summary
     * comes from DateFormatter.formatAgeText with the bean's weight value and the current time.
     */
    private void initActionBar() {
        toolbar.setBarOptionType(174);
        if (bean != null) {
            String str = bean.getBirthday();
            if ((str == null) || (str.isEmpty())) {
                str = getResources().getString(R.string.no_birthday);
            }
            toolbar.setTitle(str);
            toolbar.setSummary(DateFormatter.formatAgeText(this, bean.getWeight(), System.currentTimeMillis()));
        }
        toolbar.setActionImage(null, getResources().getDrawable(R.drawable.cbt_dd_n));
        // Reads photoFragment's moreClickListener, so initActionBar must run after photoFragment
        // is set.
        toolbar.setActionOnClickListener(photoFragment.moreClickListener);
    }

    private void updatePhotoDescription(Photo paramPhoto) {
        com.android.volley.Request request = ApiRequests.sendPhotoRecord(AccountUtils.getCurrentUser(this),
                ApiRequests.buildPhotoRecord(paramPhoto),
                new ShareResultListener(this, paramPhoto), null);
        // Volley's DefaultRetryPolicy here means a 15000 ms timeout, no retries and a backoff
        // multiplier of 0; ShareResultListener handles the reply.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 0, 0.0F));
        RequestHelper.addRequest(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 brings edited text in "result_text", which goes to the photo of the
        // current page. Any other OK result is read as a pager return carrying "return_index". A
        // value of -1 means absent and leaves the position unchanged.
        if ((requestCode == 4) && (resultCode == -1)) {
            String str = data.getExtras().getString("result_text");
            // The photo is looked up in this activity's list by the fragment's currentIndex, so
            // the list and the fragment's position must stay in step.
            Photo photo = (Photo) this.photos.get(this.photoFragment.currentIndex);
            if (photo != null) {
                photo.setDescription(str);
                updatePhotoDescription(photo);
                if (this.bean != null) {
                    // The gender value of the baby info is turned into a string with + "" and
                    // stored as the photo's baby id.
                    photo.setBabyId(this.bean.getGender() + "");
                }
            }
        } else if (resultCode == -1) {
            int index = data.getIntExtra("return_index", -1);
            if (index >= 0) {
                this.photoFragment.setCurrentIndex(index);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent localIntent = new Intent();
        // The hint passed in is returned as it was; page changes are not written to it here.
        localIntent.putExtra("index-hint", this.indexHint);
        setResult(-1, localIntent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_1);
        bean = BabyInfoManager.getInstance().getBabyInfo();
        SoftKeyboardHelper.attach(this);
        if (savedInstanceState == null) {
            Bundle localBundle = getIntent().getExtras();
            // The class loader is set before reading the Parcelable album so the Album type can be
            // unmarshalled.
            getIntent().getExtras().setClassLoader(Album.class.getClassLoader());
            this.album = ((Album) getIntent().getExtras().getParcelable("album_obj"));
            this.indexHint = getIntent().getExtras().getInt("index-hint");
            // Without "photo_list" the activity finishes and returns early, so no fragment,
            // listener or toolbar is set up.
            if (localBundle.containsKey("photo_list"))
                this.photos = localBundle.getParcelableArrayList("photo_list");
            else {
                finish();
                return;
            }

            if (localBundle.containsKey("keyboard")) {
                this.showKeyboard = localBundle.getBoolean("keyboard");
                if (this.showKeyboard) {
                    getWindow().setSoftInputMode(20);
                }
            }
            // The fragment receives the album, start index, list and keyboard flag. On restore it
            // is found by container id instead.
            this.photoFragment = PhotoDetailFragment.newInstance(this.album,
                    this.indexHint, this.photos, this.showKeyboard);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, this.photoFragment).commit();

            // Only the presence of "loaddata" matters, not its value. The listener is registered
            // before attach and load, so it is in place before loading begins.
            if (localBundle.containsKey("loaddata")) {
                AlbumDataManager localAlbumDataManager = AlbumDataManagerFactory
                        .getInstance().getManager(this.album);
                this.dataCallback = new AlbumDataListener(this);
                localAlbumDataManager.addAlbumChangeListener(this.dataCallback);
                localAlbumDataManager.attach(this);
                localAlbumDataManager.load(this);
            }
        } else {
            this.photoFragment = ((PhotoDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_content));
        }

        this.photoFragment.setActionListener(this.photoListener);

        initActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed from the manager for the same album, and only when one was added in onCreate.
        if (this.dataCallback != null)
            AlbumDataManagerFactory.getInstance().getManager(this.album).removeAlbumChangeListener(this.dataCallback);
    }

}
