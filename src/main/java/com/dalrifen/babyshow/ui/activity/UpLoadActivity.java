/*
 * Shows the photos queued for upload in a three-column grid and manages that queue. onCreate loads
 * every stored photo into photoList before bindViews, because the adapter is built from that list.
 * clearUploadList cancels uploads, deletes the records and empties the same list the adapter
 * holds. uploadPhotos queues each photo with its album through UploadManager, and updateEmptyView
 * chooses what to show from the adapter's item count and the pending upload count.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.activity.adapter.UploadAdapter;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.UploadCustomRecyclerView;
import com.dalrifen.babyshow.upload.TaskRegistry;
import com.dalrifen.babyshow.upload.UploadManager;
import com.dalrifen.babyshow.util.AccountUtils;

import java.util.Iterator;
import java.util.List;

public class UpLoadActivity extends XActionBarActivity {
    public static final String TAG = UpLoadActivity.class.getSimpleName();
    UploadAdapter uploadAdapter = null;
    UploadCustomRecyclerView uploadRecyclerView = null;
    ImageView emptyImage = null;
    LinearLayout emptyLayout = null;
    List photoList;
    User currentUser;
    public static String cachedTitle = null;
    private Dialog confirmDialog;
    UploadHandler uploadHandler;
    int state = 0;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        initActionBar();
        photoList = AlbumRepository.getPhotoService().listAllPhotos();
        currentUser = AccountUtils.getCurrentUser(this);
        uploadHandler = new UploadHandler(this);
        bindViews();
    }

    private void bindViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        emptyLayout.setOnClickListener(new StartUploadClickListener(this));
        uploadRecyclerView = (UploadCustomRecyclerView) findViewById(R.id.upload_list);
        emptyImage = (ImageView) findViewById(R.id.iv_empty);
        GridLayoutManager layoutMgr = new GridLayoutManager(this, 3);
        uploadAdapter = new UploadAdapter(this, photoList);
        uploadRecyclerView.setLayoutManager(layoutMgr);
        uploadRecyclerView.setAdapter(uploadAdapter);
        layoutMgr.setSpanSizeLookup(new UploadSpanSizeLookup(this));
        // Installs a listener holding this activity in TaskRegistry. updateEmptyView runs last,
        // once the adapter has its data.
        TaskRegistry.setRecycleCallback(new UploadStatusListener(this));
        updateEmptyView();
    }

    private void initActionBar() {
        toolbar.setBarOptionType(92);
        toolbar.setTitle(R.string.title_upload_activity);
        toolbar.setBackOnClickListener(new GoHomeClickListener(this));
        toolbar.setActionText(getString(R.string.upload_clear));
        toolbar.setActionOnClickListener(new RetryUploadClickListener(this));
    }

    /**
     * Uploads are cancelled before their photo records are deleted. The in-memory list is cleared
     * afterwards, and because the adapter shares it, the grid then shows nothing. The empty image
     * then takes the place of the empty layout.
     */
    final void clearUploadList() {
        UploadManager.getInstance().cancelAll();
        AlbumRepository.getPhotoService().deletePhotos(photoList);
        photoList.clear();
        uploadAdapter.setData(photoList);
        uploadAdapter.notifyDataSetChanged();
        emptyImage.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    final void showConfirmDialog() {
        DialogBuilder builder = new DialogBuilder(this, this.getClass());
        builder.setMessage(getString(R.string.upload_confirm)).setPositiveButton(R.string.dialog_yes, new RetryDialogClickListener(this))
                .setNegativeButton(R.string.dialog_cancel, new CancelUploadDialogClickListener(this));
        // Kept in a field so dismissConfirmDialog can cancel it; that method nulls the field, so a
        // second call does nothing.
        confirmDialog = builder.create(2);
        confirmDialog.show();
    }

    final void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    @SuppressWarnings("unchecked")
    void uploadPhotos(User user, List photos) {
        Iterator<Photo> i = photos.iterator();
        Photo p;
        Album al;
        while (i.hasNext()) {
            p = i.next();
            al = AlbumDao.queryById(p.getAlbumLocalId());
            UploadManager.getInstance().uploadPhoto(al, user, p);
        }
    }

    /**
     * Three states: no items shows the empty image; items with no pending uploads shows the
     * clickable empty layout; items with uploads pending hides both, leaving only the grid.
     */
    private void updateEmptyView() {
        if (uploadAdapter.getItemCount() > 0) {
            if (UploadManager.getInstance().getPendingCount() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }
}
