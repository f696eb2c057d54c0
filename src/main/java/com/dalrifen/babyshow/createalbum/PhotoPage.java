/*
 * Full-screen photo viewer state used while choosing photos for an album. onStateChanged builds a
 * PhotoViewer and a PhotoPreview, plus either a PhotoSetDataAdapter over a media set or a
 * SinglePhotoDataAdapter for one item; onActive and onHide resume and pause them. selectedItems
 * holds the paths the user has unchecked, and any item of the set not in it counts as chosen. The
 * same map is put in the result intent, and updateCount shows how many items stay chosen.
 * previewSelected and addSelected both take the set's paths minus that map, then either open the
 * album preview or submit an UploadPhotoTask that receives handler.
 */
package com.dalrifen.babyshow.createalbum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.ActivityState;
import com.dalrifen.babyshow.app.AppProvider;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.data.DownloadCache;
import com.dalrifen.babyshow.data.EditablePhotoItem;
import com.dalrifen.babyshow.data.ImageItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.data.MediaSet;
import com.dalrifen.babyshow.data.PathListMediaSet;
import com.dalrifen.babyshow.data.adapter.PhotoSetDataAdapter;
import com.dalrifen.babyshow.data.adapter.SinglePhotoDataAdapter;
import com.dalrifen.babyshow.json.JsonUtils;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.task.UploadPhotoTask;
import com.dalrifen.babyshow.ui.ContentPane;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.PhotoPreview;
import com.dalrifen.babyshow.ui.PhotoViewer;
import com.dalrifen.babyshow.ui.Transform;
import com.dalrifen.babyshow.ui.UploadProgressHandler;
import com.dalrifen.babyshow.ui.ViewerListener;
import com.dalrifen.babyshow.ui.activity.AlbumListActivity;
import com.dalrifen.babyshow.ui.activity.CreatAlbumActivity;
import com.dalrifen.babyshow.ui.activity.PreviewAlbumActivity;
import com.dalrifen.babyshow.ui.gesture.GestureCallback;
import com.dalrifen.babyshow.ui.widget.ActionBarAnimator;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.ui.widget.XToolbar;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.TaskExecutor;
import com.dalrifen.babyshow.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PhotoPage extends ActivityState implements GestureCallback, ViewerListener {
    /**
     * Static, so every PhotoPage instance reads the value last set in onStateChanged. Non-zero
     * selects the info bottom bar with the edit button; zero selects the count bar.
     */
    public static int openAction = 0;
    XToolbar toolbar;
    View infoView;
    private TaskExecutor helper;
    private AppProvider application;
    private Button actionButton;
    private MediaSet mediaSet;
    private RelativeLayout countLayout;
    private TextView countText;
    private TextView selectText;
    private int localAction;
    private DownloadCache cache = null;
    Intent resultIntent = new Intent();
    /**
     * Starts as the bundle's index hint. syncIndex overwrites it with the provider's count, and
     * onResult passes it to selectItem.
     */
    int index = 0;
    /**
     * Starts true, so the first showControls call does nothing until hideControls has run.
     */
    boolean controlsShown = true;
    private MediaItem currentItem = null;
    /**
     * Keys are the provider's count at toggle time as a decimal string, and values are the
     * unchecked MediaPath.
     */
    HashMap selectedItems = new HashMap();
    private int remainingCount;
    LoadingDialog bottomMenu;
    UploadProgressHandler handler;
    /**
     * True between onActive and onHide.
     */
    boolean resumed;
    PhotoViewer viewer;
    PreviewContract provider;
    PhotoPreview preview;
    ActionBarAnimator barManager;
    private com.dalrifen.babyshow.model.Album album;
    /**
     * Built when the object is constructed, but its layout uses viewer, so it needs onStateChanged
     * to have run first.
     */
    private ContentPane glView = new PhotoPageView(this);

    View.OnClickListener backListener = new PhotoPageBackClickListener(this);
    View.OnClickListener previewAlbumListener = new PreviewAlbumClickListener(this);
    View.OnClickListener addPhotosListener = new AddPhotosClickListener(this);
    View.OnClickListener selectToggleListener = new SelectToggleClickListener(this);
    View.OnClickListener editListener = new EditPhotoClickListener(this);

    /**
     * A repeat call with the same object is skipped. A null item is stored without any refresh. A
     * non-null item refreshes index, count, icon and preview, and makes the viewer playable only
     * when the media type is 4.
     */
    void setCurrentItem(MediaItem mediaItem) {

        if (currentItem == mediaItem)
            return;
        currentItem = mediaItem;
        if (currentItem != null) {
            syncIndex();
            updateCount();
            updateSelectIcon(mediaItem);
            updatePreview(mediaItem);
            viewer.setPlayable(mediaItem.getMediaType() == 4);
        }
    }

    /**
     * Fills the info bar, so infoView must exist, which setupToolbar ensures only when openAction
     * is non-zero. The avatar, date and age are each set only when present. createdAt is taken as
     * seconds. The cast to long comes before multiplying by 1000, because seconds above 2,147,483
     * would overflow int once multiplied.
     */
    void showPhotoInfo(EditablePhotoItem imageItem) {
        if (!TextUtils.isEmpty(imageItem.avatarUrl)) {
            ImageView iv = (ImageView) infoView.findViewById(R.id.photo_info_avatar);
            ImageLoaderUtils.displayImage(imageItem.avatarUrl, iv);
        }
        if (imageItem.createdAt > 0) {
            TextView dateView = (TextView) infoView.findViewById(R.id.photo_info_date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String date = formatter.format(new Date(((long) imageItem.createdAt) * 1000L));
            dateView.setText(date);
        }
        TextView age = (TextView) infoView.findViewById(R.id.photo_info_time);
        if (!TextUtils.isEmpty(imageItem.ageText)) {
            age.setText(imageItem.ageText);

        }
    }

    /**
     * An edited item prefers its edited URI and falls back to the source URI, and its stored
     * scale, centre and rotation are copied into the preview. An unedited item uses the source
     * URI. Whenever a source is found, the preview scale is then replaced by getInitialScale.
     * Items that are not an EditablePhotoItem are ignored.
     */
    private void updatePreview(MediaItem item) {
        if (!(item instanceof EditablePhotoItem)) {
            return;
        } else {
            EditablePhotoItem imageItem = (EditablePhotoItem)item;
            Uri source = null;
            if(imageItem.edited){
                source =((EditablePhotoItem)item).getEditedUri();
                if(source == null){
                    source = imageItem.getSourceUri();
                }
                preview.scale = ((EditablePhotoItem)item).scale;
                preview.centerX = ((EditablePhotoItem)item).centerX;
                preview.centerY = ((EditablePhotoItem)item).centerY;
                preview.rotation = ((EditablePhotoItem)item).rotation;
            }else{
                source = imageItem.getSourceUri();
            }
            if (source != null) {
                preview.setSource(source);
                preview.scale = imageItem.getInitialScale();
            }
        }
    }

    /**
     * The static MediaItem.selected flag becomes true when the item's path is absent from
     * selectedItems, so a photo shows as checked until the user unchecks it. The flag is shared by
     * every item, and setupToolbar and SelectToggleClickListener read it later.
     */
    private void updateSelectIcon(MediaItem mediaItem) {
        if (toolbar == null || mediaItem == null)
            return;
        if (!selectedItems.containsValue(mediaItem.getPath())) {
            MediaItem.selected = true;
        } else {
            MediaItem.selected = false;
        }

        boolean isChecked = MediaItem.selected;
        toolbar.setActionImage(null,isChecked ? host.getResources().getDrawable(R.drawable.addbottom_select) : host.getResources().getDrawable(R.drawable.addbottom_not_select));
    }

    /**
     * CLEAR_TOP reuses an album list already in the stack and removes the activities above it. The
     * scroll2top extra travels with that request.
     */
    final void openAlbumList() {
        Activity activity = (Activity) host;
        Intent intent = new Intent(activity, AlbumListActivity.class);
        intent.putExtra("scroll2top", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Only acts when the bars are hidden, which keeps showBars from running twice.
     */
    private void showControls() {
        if (!controlsShown) {
            controlsShown = true;
            barManager.showBars();
        }
    }

    /**
     * barManager is null until onStateChanged, so hiding before then only clears the flag.
     */
    final void hideControls() {
        if (controlsShown) {
            controlsShown = false;
            if (barManager != null)
                barManager.hideBars();
        }
    }

    /**
     * Hiding also cancels the pending auto-hide message 6, and showing starts a new timer.
     */
    final void toggleControls() {
        if (controlsShown) {
            hideControls();
            handler.removeMessages(6);
        } else {
            showControls();
            scheduleAutoHide();
        }
    }

    /**
     * Drops any pending message 5 and sends one after 50 ms, so a burst of picture changes leads
     * to a single refresh message.
     */
    private void scheduleRefresh() {
        handler.removeMessages(5);
        if (barManager != null) {
            handler.sendEmptyMessageDelayed(5, 50L);
        }
    }


    /**
     * Restarts the 2500 ms hide timer. Nothing is scheduled until barManager exists.
     */
    final void scheduleAutoHide() {
        handler.removeMessages(6);
        if (barManager != null) {
            handler.sendEmptyMessageDelayed(6, 2500L);
        }
    }

    /**
     * Sets index to provider.getCount() when both the set and the provider exist and the count is
     * not negative.
     */
    private void syncIndex() {

        if (mediaSet == null || provider == null)
            return;

        if (provider.getCount() >= 0) {
            index = provider.getCount();
            int nextIndex = index + 1;
            int mediaSetCount = mediaSet.getMediaItemCount();
        }
    }

    /**
     * Remaining equals the set size minus the unchecked entries. For example, 12 items with 3
     * unchecked shows 9. The label turns invisible at 0 or below. countText exists only in the
     * count bar, built when openAction is 0.
     */
    final void updateCount() {

        if (mediaSet == null || provider == null)
            return;

        if (provider.getCount() >= 0) {
            int mediaSetCount = mediaSet.getMediaItemCount();
            remainingCount = mediaSetCount - selectedItems.size();

            if (countText != null) {
                countText.setText(String.valueOf(remainingCount));
                countText.setVisibility(remainingCount > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * The upload list is the set's paths minus every path in selectedItems. A set that is not a
     * PathListMediaSet gives an empty list, so only the hint toast appears.
     */
    final void addSelected() {
        ArrayList<MediaPath> targetList = new ArrayList();
        if (mediaSet instanceof PathListMediaSet) {
            targetList.addAll(((PathListMediaSet) mediaSet).getPaths());
        }

        Set<Map.Entry<String, MediaPath>> set = selectedItems.entrySet();
        for(Map.Entry<String,MediaPath> entry:set){
            // remove drops one occurrence, so a path listed twice in the set keeps its second
            // copy.
            if(targetList.contains(entry.getValue()))
                targetList.remove(entry.getValue());
        }

        if(targetList.size() ==0){
            ToastHelper.getInstance().show(R.string.create_select_media_hint);
            return;
        }
        ArrayList<String> paths = new ArrayList(0);
        for (MediaPath path : targetList) {
            // Each remaining path's object must be an ImageItem, or the cast throws.
            ImageItem item = (ImageItem) path.getObject();
            paths.add(item.getFilePath());
        }
        // Message -1 goes to the handler before the task is submitted, and the task is given the
        // same handler.
        handler.sendEmptyMessage(-1);
        UploadPhotoTask task = new UploadPhotoTask(handler, album, paths);
        host.getAppRuntime().submit(task, task);
        if (GlobalSettings.isDebugMode()) {
            UmengReporter.reportEventName("newUser_selectedPhoto");
        }
        UmengReporter.reportEventName("album_addPhoto_choosePhoto_over");
    }

    /**
     * Performs the same subtraction as addSelected. It serialises the remaining paths to JSON
     * under media-path and starts PreviewAlbumActivity with request code 4 and auto-select-all
     * set.
     */
    final void previewSelected() {
        ArrayList<MediaPath> targetList = new ArrayList();
        if (mediaSet instanceof PathListMediaSet) {
            targetList.addAll(((PathListMediaSet) mediaSet).getPaths());
        }

        Set<Map.Entry<String, MediaPath>> set = selectedItems.entrySet();
        for(Map.Entry<String,MediaPath> entry:set){
            if(targetList.contains(entry.getValue()))
                targetList.remove(entry.getValue());
        }
        if (targetList.size() == 0) {
            ToastHelper.getInstance().show(R.string.create_select_media_hint);
        } else {
            String paths = JsonUtils.toJson(targetList);
            Bundle data = new Bundle();
            data.putBoolean("auto-select-all", true);
            data.putString("media-path", paths);
            Intent intent = new Intent();
            Activity activity = (Activity) host;
            intent.putExtras(data);
            intent.setClass(activity, PreviewAlbumActivity.class);
            activity.startActivityForResult(intent, 4);

        }
    }

    /**
     * For request 2 with RESULT_OK and data, the returned URI is mapped to a MediaPath and
     * selected at the current index; a URI with no known path is ignored. Request 4 and any other
     * code take no action.
     */
    @Override
    protected void onResult(int i, int j, Intent intent) {
        switch (i) {

            case 2: {
                if (j == Activity.RESULT_OK && intent != null) {
                    MediaPath path = application.getDataManager().findPathByUri(intent.getData());
                    if (path != null) {
                        provider.selectItem(path, index);
                    }
                }
                break;
            }
            case 4: {
                Activity activity = (Activity) host;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clears the shared GlLock first, so only this page's entry remains. When a current item
     * exists, that entry is a transform at the pane centre with z -1000, keyed by the identity
     * hash of the item's path. The base register runs after the entry is stored.
     */
    @Override
    protected void register() {
        GlLock slotlock = GlLock.getInstance(host);
        slotlock.clear();
        if (currentItem != null) {
            Transform transform = new Transform();
            transform.x = glView.getWidth() / 2;
            transform.y = glView.getHeight() / 2;
            transform.z = -1000F;
            slotlock.put(Long.valueOf(System.identityHashCode(currentItem.getPath())), transform);
        }
        super.register();
    }

    /**
     * A refresh is scheduled only while the provider has a current item.
     */
    @Override
    public void onPictureChanged(int i, int j) {
        if (provider.getCurrentItem() != null) {
            scheduleRefresh();
        }
    }

    /**
     * handler is created near the end, so nothing called earlier in this method may use it. With a
     * set path, the set adapter is built and the OK result is set. Without one, only the single
     * item is shown, and setCurrentItem is called directly.
     */
    @Override
    public void onStateChanged(Bundle data, Bundle data1) {
        barManager = ActionBarAnimator.getInstance((Activity) host);
        helper = new TaskExecutor();
        viewer = new PhotoViewer(host);

        viewer.setViewerListener((ViewerListener) this);
        viewer.setGestureCallback((GestureCallback) this);
        glView.addComponent(viewer);

        application = (AppProvider) (((Activity) host).getApplication());
        String mediaSetPath = data.getString("media-set-path");
        String mediaItemPath = data.getString("media-item-path");
        // The class loader must be set before getParcelable so that the Album can be unparcelled.
        data.setClassLoader(Album.class.getClassLoader());
        album = data.getParcelable("album_obj");
        MediaPath itemPath = MediaPath.fromString(mediaItemPath);
        if (mediaSetPath != null) {
            mediaSet = host.getDataManager().peekMediaSet(mediaSetPath);
            index = data.getInt("index-hint", 0);
            openAction = data.getInt("open-action");
            localAction = data.getInt("local-action");
            mediaSet = (MediaSet) host.getDataManager().getMediaSet(mediaSetPath);
            // A missing set is only logged, and the adapter is still built with null.
            if (mediaSet == null) {
                AppLog.logWarning("PhotoPage", "failed to restore " + mediaSetPath);
            }

            provider = new PhotoSetDataAdapter(host,
                    viewer, mediaSet, itemPath, index);
            viewer.setModel(provider);
            viewer.setPlaybackListener(new PlaybackControlListener(this));
            preview = new PhotoPreview();
            viewer.setPreview(preview);
            // The result carries the same selectedItems map object that later toggles change.
            resultIntent.putExtra("index-hint", index);
            resultIntent.putExtra("select-path", selectedItems);
            setResult(Activity.RESULT_OK, resultIntent);
            ((PhotoSetDataAdapter) provider).setDataListener(new PickerCallback(this));
        } else {

            MediaItem onlyItem = (MediaItem) host.getDataManager().getMediaObject(itemPath);
            provider = new SinglePhotoDataAdapter(host,
                    viewer, onlyItem);
            viewer.setModel(provider);
            preview = new PhotoPreview();
            viewer.setPreview(preview);
            // The single-item path sets the current item here because no PickerCallback is
            // attached.
            setCurrentItem(onlyItem);
        }

        bottomMenu = (LoadingDialog) new DialogBuilder((Activity) host, CreatAlbumActivity.class)
                .create(3);

        handler = new DialogHandler(this, host.getRootView());
        viewer.setOpenedItem(itemPath);
    }

    public void showControlsTemporarily() {
        showControls();
        scheduleAutoHide();
    }

    @Override
    public void onGestureStart() {

    }

    @Override
    public void onGestureEnd() {

    }

    /**
     * Only a PhotoSetDataAdapter is destroyed before the base finish.
     */
    @Override
    protected void requestFinish() {
        if (provider != null && provider instanceof PhotoSetDataAdapter) {
            ((PhotoSetDataAdapter) provider).destroy();
        }
        super.requestFinish();
    }

    /**
     * Pauses the viewer, then the provider, and cancels auto-hide. onActive resumes them in the
     * opposite order.
     */
    @Override
    public void onHide() {
        super.onHide();
        resumed = false;
        viewer.pause();
        provider.pause();
        handler.removeMessages(6);
    }

    /**
     * setupToolbar must run before updateSelectIcon, because updateSelectIcon draws into the
     * toolbar it creates. The controls are then shown and the hide timer starts.
     */
    @Override
    protected void onActive() {
        super.onActive();
        resumed = true;
        setContentPane(glView);
        setupToolbar();
        provider.resume();
        viewer.resume();
        updateSelectIcon(provider.getCurrentItem());
        updateCount();
        showControlsTemporarily();
    }


    /**
     * Rebuilds the top toolbar and bottom bar on each activation. A non-zero openAction gives the
     * info view with its edit button, both hidden. Zero gives the count bar. There the label opens
     * the album preview when localAction is 0 and uploads otherwise.
     */
    protected void setupToolbar() {
        ActionBarAnimator barManager = ActionBarAnimator.getInstance((Activity) host);
        barManager.resetBars();

        barManager.setTopVisible(0, false);
        toolbar = new XToolbar(host.getContext());
        toolbar.setBarOptionType(156);
        toolbar.setBackgroundColor(host.getContext().getResources().getColor(android.R.color.transparent));
        toolbar.setBackOnClickListener(backListener);
        toolbar.setActionImage(null,host.getResources().getDrawable(R.drawable.addbottom_not_select));
        toolbar.setActionOnClickListener(selectToggleListener);
        barManager.findTopView(toolbar);

        if (openAction != 0) {
            barManager.setBottomVisible(0, false);
            infoView = barManager.findBottomView(R.layout.view_photo_info);
            infoView.setVisibility(View.GONE);
            actionButton = (Button) infoView.findViewById(R.id.view_photo_info_action);
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(editListener);

        } else {
            barManager.setBottomVisible(0, false);
            View countLayoutView = barManager.findBottomView(R.layout.layout_photo_layout);
            countLayout = (RelativeLayout) countLayoutView.findViewById(R.id.photo_count_layout);

            countText = (TextView) countLayoutView.findViewById(R.id.photo_count);
            selectText = (TextView) countLayoutView.findViewById(R.id.photo_preview_album);
            boolean isChecked;
            MediaItem item = provider.getCurrentItem();
            // The icon follows the static flag left by the last updateSelectIcon or toggle. It
            // does not look the item up in selectedItems.
            isChecked = MediaItem.selected;
            toolbar.setActionImage(null,isChecked ? host.getResources().getDrawable(R.drawable.addbottom_select)
                    : host.getResources().getDrawable(R.drawable.addbottom_not_select) );
            if (localAction == 0) {
                selectText.setOnClickListener(previewAlbumListener);
            } else {
                selectText.setOnClickListener(addPhotosListener);
            }

        }
    }

}
