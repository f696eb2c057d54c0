/*
 * Drives the screen for picking photos to add to an album. onStateChanged builds the views, loads
 * the media set named in the bundle into a MediaSetAdapter and a KeyedSelectionManager, and sets
 * item positions; onActive then attaches the pane and toolbar. Grid clicks toggle single photos or
 * whole time groups, keeping each group's title entry in step, and the count label follows each
 * change. Submitting gathers the file paths of the selected images, starts an upload task whose
 * messages reach SelectPageHandler, and jumps to AlbumListActivity. Selection keys are grid
 * positions as strings.
 */
package com.dalrifen.babyshow.createalbum;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.ActivityLifecycle;
import com.dalrifen.babyshow.app.ActivityState;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.app.ViewConfigProvider;
import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.data.CaptionItem;
import com.dalrifen.babyshow.data.ClusterAlbumSetForTime;
import com.dalrifen.babyshow.data.ImageItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.data.MediaSet;
import com.dalrifen.babyshow.data.adapter.MediaSetAdapter;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.task.UploadPhotoTask;
import com.dalrifen.babyshow.ui.ContentPane;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.KeyedSelectionManager;
import com.dalrifen.babyshow.ui.LayoutConfig;
import com.dalrifen.babyshow.ui.SelectionListener;
import com.dalrifen.babyshow.ui.SelectionSlotRenderer;
import com.dalrifen.babyshow.ui.SlotGridView;
import com.dalrifen.babyshow.ui.StateIndicatorView;
import com.dalrifen.babyshow.ui.UploadProgressHandler;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;
import com.dalrifen.babyshow.ui.activity.AlbumListActivity;
import com.dalrifen.babyshow.ui.activity.CreatAlbumActivity;
import com.dalrifen.babyshow.ui.widget.ActionBarAnimator;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.ui.widget.XToolbar;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.DisplayUtils2;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.NetworkUtils;
import com.dalrifen.babyshow.util.StorageUtils2;
import com.dalrifen.babyshow.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SelectPage extends ActivityState implements SelectionListener {
    
    /**
     * Matches the request code 2 that AlbumClickListener uses to start PhotoPage, so onResult
     * reads PhotoPage's returned index hint and paths under this case.
     */
    private static final int MSG_PICK_PHOTO = 2;
    
    /**
     * A result with this code resets item positions with no center, so unsaved items keep their
     * previous transform.
     */
    private static final int MSG_PICK_COLLECTION = 3;
    
    public static final String KEY_MEDIA_PATH = "media-path";
    
    public static final String KEY_SET_CENTER = "set-center";
    
    public static final String KEY_SELECT_PATH = "select-path";
    
    public static final String KEY_INDEX_HINT = "index-hint";
    
    /**
     * Request code for the system camera started from the grid's camera tile.
     */
    static final int REQ_CAMERA = 1;
    
    // appended to the pictures directory when a media scan is requested
    public static String mediaFileSuffix = null;
    
    /**
     * On RESULT_OK, onResult asks the media scanner to scan the pictures directory path with
     * mediaFileSuffix appended.
     */
    private static final int REQ_QEDIT = 4;
    
    /**
     * Message codes read by SelectPageHandler: what 0 re-enables the done button and reports by
     * arg1, 2 refreshes the album, and -1 shows the wait dialog.
     */
    static final int MSG_DISMISS_WAIT_DIALOG = 0x000000;
    
    /**
     * 0xffffffff is the int -1.
     */
    static final int MSG_SHOW_WAIT_DIALOG = 0xffffffff;
    
    static final int MSG_UPDATE_FINISHED = 0x000002;
    
    /**
     * Maps String keys to checked MediaPaths, including group title entries, which
     * getSelectedItems filters out.
     */
    protected KeyedSelectionManager selectionSet;
    
    Context appContext;

    SlotGridView gridView;

    SelectionSlotRenderer gridLayout;

    StateIndicatorView layoutView;

    private JobHandle loadingTask;

    /**
     * Adapter over mediaSet that feeds the grid; created in loadMediaSet, and paused and resumed
     * with the page.
     */
    MediaSetAdapter dataLoader;

    
    /**
     * Shown and dismissed by SelectPageHandler around an upload.
     */
    LoadingDialog waitDialog;
    
    /**
     * Photo-only snapshot of the selection, replaced on each updateSelectedCount.
     */
    HashMap selectedItems;
    
    
    private MediaPath mediaPath;
    
    private CheckBox notifyCheckBox;

    /**
     * Album the photos go to, read from the "album_obj" extra; its remote id feeds the notify
     * preference, and the album itself goes to the upload task.
     */
    Album album;
    
    MediaSet mediaSet;

    
    private TextView countText;

    /**
     * From "show_notify_option"; when false the notify row is made INVISIBLE, so it still takes
     * its layout space.
     */
    private boolean showNotifyOption = false;

    /**
     * True between onActive and onHide; SelectPageCallback acts only while it is set.
     */
    boolean resumed = false;
    
    
    /**
     * contentTop, contentHeight and contentWidth are written by SelectPageLayout.onLayout from the
     * pane size and the top and bottom bar dimensions.
     */
    int contentTop;

    
    int contentHeight;

    int contentWidth;
    
    /**
     * Last index returned by PhotoPage; it becomes the grid's center index.
     */
    private int indexHint = 0;

    
    /**
     * Done button, disabled while an upload runs and enabled again by SelectPageHandler.
     */
    TextView actionText;
    private Dialog confirmDialog;
    View popupButton;
    /**
     * Rebuilt by ShowPopupListener on each tip click and closed by DismissPopupListener.
     */
    PopupWindow popupWindow;
    private RelativeLayout tipLayout;
    private RelativeLayout notifyLayout;

    private SaveReceiver saveReceiver;
    private ProgressDialog progressDialog;
    /**
     * Created in onStateChanged and handed to each UploadPhotoTask; it turns the task's messages
     * into dialog and toast updates.
     */
    private UploadProgressHandler uiHandler;
    /**
     * Sync job that SelectPageCallback requests when the loaded set is empty; onHide cancels and
     * clears it, so a later empty load requests a new one.
     */
    JobHandle checkTask = null;
    /**
     * Root pane holding the indicator view and the grid; its onLayout sizes both and its render
     * applies the rotation matrix.
     */
    private ContentPane layoutHelper = new SelectPageLayout(this);

    View.OnClickListener submitClickListener = new SubmitClickListener(this);
    
    View.OnClickListener backClickListener  = new SelectPageBackClickListener(this);
    
    View.OnClickListener albumClickListener = new AlbumClickListener(this);

    /**
     * Set in onStateChanged from DisplayUtils2.metersToPx(0.3F); SelectPageLayout passes its
     * negative into the ortho matrix.
     */
    float rotationAngle; 
    
    /**
     * Wraps the paths as "/cluster/{...}/mytime/single/" with a comma after every path, the last
     * included; for paths a and b the result is "/cluster/{a,b,}/mytime/single/".
     */
    String buildClusterPath(ArrayList paths)
    {
        StringBuilder sb = new StringBuilder("/cluster/");
        sb.append("{");
        for (MediaPath path : (ArrayList<MediaPath>) paths) {
            sb.append(path.toString() + ",");
        }
        sb.append("}/");
        sb.append("mytime/single/");
        return sb.toString();
    }
    
    /**
     * Returns the map's values in ascending numeric order of their keys; for keys "10" and "2" the
     * value under "2" comes first. Every key must parse as an integer.
     */
    ArrayList sortedValues(Map map){
        ArrayList<MediaPath> values = new ArrayList<MediaPath>();
        List<Map.Entry<String, MediaPath>> entryList = new ArrayList<Map.Entry<String, MediaPath>>(map.entrySet());
        Collections.sort(entryList, new EntryKeyComparator(this));

        for (Map.Entry<String, MediaPath> e : entryList) {
            values.add(e.getValue());
        }
        return values;
    }

    /**
     * Only a non-null item updates the count label.
     */
    @Override
    public void onItemSelectionChanged(MediaPath item, boolean selected) {
        if (item != null) {
            updateSelectedCount();
        }
    }

    /**
     * Modes 2 and 3 redraw the whole pane; any other mode leaves it alone.
     */
    @Override
    public void onSelectionModeChanged(int mode) {
        switch (mode) {
            case 2:
                layoutHelper.invalidate();
                break;
            case 3:
                layoutHelper.invalidate();
                break;
            default:
                break;
        }
    }
    
    /**
     * With a saved center, items that have no stored transform start there with a random tilt.
     * With null data they fall back to a copy of their previous transform set back to z 128.
     */
    private void applyCenterSetup(Bundle data) {
        GlLock glLock = GlLock.getInstance(host);
        int[] center = data == null ? null : data.getIntArray(KEY_SET_CENTER);
        // A new generator is enough because RandomSeedItemProvider reseeds it with each id before
        // drawing.
        Random random = new Random();
        gridView.setItemPositioner(new RandomSeedItemProvider(this, glLock, center, random));
    }

    /**
     * Must run before loadMediaSet, which wires selectionSet and gridView to the data;
     * onStateChanged keeps that order.
     */
    private void initViews() {
        this.layoutView = new StateIndicatorView(this.appContext);
        this.layoutHelper.addComponent(this.layoutView);

        // 等待提示dialog
        waitDialog = (LoadingDialog) new DialogBuilder((Activity) this.host, CreatAlbumActivity.class)
            .create(3);

        // 获取选中项集合,必须放在SelectionSlotRenderer初始化前
        selectionSet = new KeyedSelectionManager(host, false);
        selectionSet.setSelectionListener(this);
        
        this.gridLayout = new SelectionSlotRenderer((Context) this.host, selectionSet);
        this.gridLayout.setDisplayMode(SelectionSlotRenderer.MODE_SELECT);

        LayoutConfig vc2 = ViewConfigProvider.getConfig((Context) this.host);
        this.gridView = new SlotGridView(this.host, vc2, 0);
        this.gridView.setSlotRenderer(this.gridLayout);
        this.layoutHelper.addComponent(this.gridView);

        // Grid taps go to toggleItemSelection, and header taps go to selectRange or the camera.
        this.gridView.setGestureListener(new SelectPageGridListener(this));
    }

    private boolean isSetSelected(MediaPath p) {
        // 遍历该时刻的所有照片
        // 如果该时项下的所有照片都选中
        // 认为当前时项已经选中
        CaptionItem caption = (CaptionItem) p.getObject();
        // When the set has no items for this key, the loop never runs and the group counts as
        // selected.
        String timeKey = caption != null ? caption.getTimeKey() : null;
        ArrayList<MediaItem> items = this.dataLoader.getItemsByTimeKey(timeKey);
        for (MediaItem item : items) {
            MediaPath curPath = item.getPath();
            if (!selectionSet.isItemChecked(curPath)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new map each call, holding the selection without entries whose object is a
     * CaptionItem, so callers get photo paths only, still under their original keys.
     */
    final HashMap getSelectedItems() {
        HashMap selectedItems = new HashMap();
        Map<String, MediaPath> codePathMap = this.selectionSet.getKeyMap();
        for (Map.Entry<String, MediaPath> entry : codePathMap.entrySet()) {
            if (entry.getValue().getObject() instanceof CaptionItem) {
                continue;
            }
            selectedItems.put(entry.getKey(), entry.getValue());
        }
        return selectedItems;
    }

    /**
     * Shown by SubmitClickListener when Wi-Fi is off. The message depends on whether any network
     * is connected; confirm uploads anyway and cancel only closes. The dialog is kept in
     * confirmDialog so that dismissDialog can cancel it.
     */
    final void showLoginDialog() {
        DialogBuilder builder = new DialogBuilder(this.host.getContext(), ((Activity) this.host).getClass());
        boolean isConnected = NetworkUtils.isNetworkConnected(this.appContext);
        CharSequence message = isConnected ? this.host.getResources().getString(R.string.dialog_tip_have_network)
                : this.host.getResources().getString(R.string.dialog_tip_no_network);
        builder.setMessage(message)
            .setPositiveButton(this.host.getResources().getString(R.string.dialog_confirm_tip),
                new ConfirmClickListener(this))
            .setNegativeButton(this.host.getResources().getString(R.string.dialog_cancle_tip),
                new CancelClickListener(this));
        this.confirmDialog = builder.create(2);
        this.confirmDialog.show();
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    final void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    /**
     * Gathers the file path of each selected ImageItem, hands them to an UploadPhotoTask on the
     * app runtime, and moves to AlbumListActivity without waiting; the outcome arrives later
     * through uiHandler.
     */
    final void submitSelection() {
        // A checked box stores the album's remote id in AppPrefs before the selection is checked,
        // so this happens even when nothing is selected.
        if (Boolean.valueOf(notifyCheckBox.isChecked()))
            AppPrefs.addRemoteId(appContext, album.getRemoteId());

        final ArrayList files = new ArrayList(0);

        Map codePathMap = getSelectedItems();
        if (codePathMap != null && codePathMap.size() != 0) {
            for (final Map.Entry selectedItem : (Set<Map.Entry>) codePathMap.entrySet()) {
                final ImageItem imageItem = (ImageItem) ((MediaPath) selectedItem.getValue()).getObject();
                // Selected paths with a null object are skipped, so the file list can be shorter
                // than the selection.
                if (null != imageItem) {
                    files.add(imageItem.getFilePath());
                }
            }

            // Stays disabled until SelectPageHandler receives the upload's finish or error
            // message.
            actionText.setEnabled(false);
            UploadPhotoTask uploadPhotoTask = new UploadPhotoTask(uiHandler, album, files);
            host.getAppRuntime().submit(uploadPhotoTask, uploadPhotoTask);
            Intent intent = new Intent((Context) host, AlbumListActivity.class);
            intent.putExtra("scroll2top", true);
            // CLEAR_TOP reuses an existing AlbumListActivity in the task and removes the
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Context) host).startActivity(intent);
            if (GlobalSettings.isDebugMode()) {
                UmengReporter.reportEventName("newUser_selectedPhoto");
            }
            UmengReporter.reportEventName("album_addPhoto_choosePhoto_over");
        } else {
            ToastHelper.getInstance().show(R.string.toast_select_at_least_one_photo);
        }
    }

    /**
     * Reads the media path, album and notify flag from the bundle, resolves the MediaSet, and
     * wires it into the selection manager, a new adapter and the grid. The bundle must be non-null
     * and initViews must already have run.
     */
    private void loadMediaSet(Bundle data) {
        // The class loader has to be set before the Album parcelable is read, or its class may not
        // be found during unparceling.
        data.setClassLoader(SelectPage.class.getClassLoader());
        this.mediaPath = MediaPath.fromString(data.getString(KEY_MEDIA_PATH));
        this.album = (Album) data.getParcelable("album_obj");
        this.showNotifyOption = data.getBoolean("show_notify_option");
        this.mediaSet = this.host.getDataManager().getMediaSet(this.mediaPath);
        Check.assertTrue(this.mediaSet != null, "MediaSet is null. Path = %s", this.mediaPath);
        // Only a time-cluster set receives the album, and only when one was passed.
        if ((this.album != null) && ((this.mediaSet instanceof ClusterAlbumSetForTime))) {
            ((ClusterAlbumSetForTime) this.mediaSet).setAlbum(this.album);
        }
        this.selectionSet.setDataSource(mediaSet);
        this.dataLoader = new MediaSetAdapter(this.host, this.mediaSet);

        // The callback toggles immersive mode and, while the page is resumed, requests a sync when
        // nothing was loaded.
        this.dataLoader.setLoadingListener(new SelectPageCallback(this));
        this.gridView.setModel(this.dataLoader);
    }
    
    /**
     * Counts photos only, since getSelectedItems drops caption entries; with three photos and one
     * fully selected group title checked, the label shows 3, and at zero it is hidden.
     */
    private void updateSelectedCount() {
        this.selectedItems = getSelectedItems();
        int selectedNum = selectedItems.size();

        if (this.countText != null) {
            this.countText.setVisibility(selectedNum > 0 ? View.VISIBLE : View.GONE);
        }
        this.countText.setText(String.valueOf(selectedNum));
    }

    /**
     * Items reuse the transforms held in the shared GlLock. Items without one get a
     * copy of their previous transform set back to z 128.
     */
    private void refreshPhotoLayout() {
        GlLock glLock = GlLock.getInstance(this.host);
        this.gridView.setItemPositioner(new CachedItemProvider(this, glLock));
    }

    /**
     * Called by SelectPageHandler after a finished upload: it runs register, which saves item
     * positions first, then announces through AlbumEventDispatcher that the album's photos
     * changed.
     */
    final void refreshAlbum() {
        register();
        AlbumEventDispatcher.notifyAlbumPhotosChanged(this.album, 1, null);
    }

    /**
     * Item transforms are stored in the shared GlLock before the base handling; the back button
     * and refreshAlbum both pass through here.
     */
    @Override
    protected void register() {
        this.gridView.savePositions(GlLock.getInstance(this.host));
        super.register();
    }

    /**
     * Toggles one photo under its position key, then keeps its group's title entry in step: the
     * title becomes checked once every photo in the group is checked, and unchecked as soon as one
     * is not.
     */
    public void toggleItemSelection(int position) {
        final MediaItem item = this.dataLoader.getItem(position);
        if (item == null) {
            AppLog.logWarning("SelectPage", "item not ready yet, ignore the click");
        } else {
            // toggle time album select
            final MediaPath path = item.getPath();
            MediaPath tp = path.getParent();
            // The title id is the sum of the set's hash code and the parent object's hash code;
            // for hash codes 100 and 23 the title path is "/local/image/title/123".
            long sub = mediaSet.hashCode() + tp.getObject().hashCode();
            MediaPath tpath = MediaPath.fromString("/local/image/title/" + sub);
            // The title's existing key is found first, so that the title is toggled under the same
            // key it is stored with.
            String timeKey = selectionSet.findKey(tpath);
            selectionSet.toggleItem(String.valueOf(position), path);
            // The title is toggled on only when this photo is now checked, its whole group is
            // checked and the title is not yet checked, so repeated clicks never toggle it twice.
            if (selectionSet.isItemChecked(path) && isSetSelected(tpath) && !selectionSet.isItemChecked(tpath)) {
                selectionSet.toggleItem(timeKey, tpath);
            } else if (!selectionSet.isItemChecked(path)) {
                if (selectionSet.isItemChecked(tpath)) {
                    selectionSet.toggleItem(timeKey, tpath);
                }
            }

            gridView.invalidate();
        }
    }

    /**
     * Toggles the header at position, then brings every item of its time group to the header's new
     * state. Group items are keyed by the positions that follow the header: header 5 with three
     * items uses keys 6, 7 and 8.
     */
    public void selectRange(int position) {
        final MediaItem itemSelected = this.dataLoader.getItem(position);
        if (itemSelected == null) {
            AppLog.logWarning("SelectPage", "item not ready yet, ignore the click");
        } else {
            this.selectionSet.toggleItem(String.valueOf(position), itemSelected.getPath());
            if (!this.selectionSet.isItemChecked(itemSelected.getPath())) {
                // Unchecking the header unchecks each checked item of the group and leaves the
                // unchecked ones alone.
                ArrayList<MediaItem> items = dataLoader.getItemsByTimeKey(itemSelected.getTimeKey());

                for (MediaItem item : items) {
                    position++;
                    MediaPath curPath = item.getPath();
                    if (selectionSet.isItemChecked(curPath)) {
                        selectionSet.toggleItem(String.valueOf(position), curPath);
                    }
                }
            } else {
                // 选择该时刻的所有照片
                ArrayList<MediaItem> items = dataLoader.getItemsByTimeKey(itemSelected.getTimeKey());

                for (MediaItem item : items) {
                    position++;
                    MediaPath curPath = item.getPath();
                    if (!selectionSet.isItemChecked(curPath)) {
                        selectionSet.toggleItem(String.valueOf(position), curPath);
                    }
                }
            }
            this.gridView.invalidate();
        }
    }
    
    @Override
    protected void onResult(int requestCode, int resultCode, Intent data) {
        Activity activity;
        switch (requestCode) {
            case REQ_QEDIT:
                if (resultCode == Activity.RESULT_OK) {
                    activity = (Activity) host;
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    String camFilepath = StorageUtils2.getPicturesDirPath((Context) host) + mediaFileSuffix;
                    intent.setData(Uri.fromFile(new File(camFilepath)));
                    activity.sendBroadcast(intent);
                }
                break;

            case MSG_PICK_PHOTO:
                if (data != null) {
                    // The returned index becomes the grid center, and positions switch to the
                    // transforms saved in the shared GlLock before PhotoPage opened.
                    indexHint = data.getIntExtra(KEY_INDEX_HINT, 0);
                    gridView.setCenterIndex(indexHint);
                    SelectPage.this.refreshPhotoLayout();
                    HashMap map = (HashMap) data.getSerializableExtra(KEY_SELECT_PATH);
                    HashMap selectedMap = new HashMap();
                    // The key map is copied so that toggling does not change the map being
                    // iterated.
                    selectedMap.putAll(selectionSet.getKeyMap());
                    if (map != null && selectedMap.size() > 0) {
                        // Each returned path that is currently selected is toggled under the key
                        // it is selected with; returned paths that are not selected now are
                        // ignored.
                        for (Map.Entry<String, MediaPath> entry : (Set<Map.Entry<String, MediaPath>>) map.entrySet()) {
                            for (Map.Entry<String, MediaPath> sel : (Set<Map.Entry<String, MediaPath>>) selectedMap
                                .entrySet()) {
                                if (sel.getValue().equals(entry.getValue())) {
                                    selectionSet.toggleItem(sel.getKey(), entry.getValue());
                                }
                            }
                        }
                    }
                }
                break;
            case MSG_PICK_COLLECTION:
                // Passing null removes the center, so unsaved items keep their previous transform
                // at z 128.
                applyCenterSetup(null);
                break;
            default:
                break;
        }
    }
    
    /**
     * Order matters: the views come before loadMediaSet, which wires them to the data, and both
     * come before applyCenterSetup, which sets the grid's positioner. savedState must be non-null,
     * since loadMediaSet and the auto-select check read it.
     */
    @Override
    protected void onStateChanged(Bundle savedState, Bundle bundle) {
        this.rotationAngle = DisplayUtils2.metersToPx(0.3F);
        this.appContext = GalleryAppImpl.getAppContext();
        this.saveReceiver = new SaveReceiver(new Handler());
        initViews();
        loadMediaSet(savedState);
        applyCenterSetup(savedState);

        // With "auto-select-all" set, the selection begins at once.
        if (savedState.getBoolean("auto-select-all")) {
            this.selectionSet.beginSelection();
        }
        this.selectionSet.setAutoExit(false);
        this.selectionSet.activate();
        // The upload handler is built last, after the views it updates exist.
        uiHandler = new SelectPageHandler(this, this.host.getRootView());
    }

    /**
     * Pauses the adapter and grid, and waits for any loading task to be cancelled before closing
     * its progress dialog. It then drops the sync check and detaches the save receiver's callback.
     */
    @Override
    protected void onHide() {
        super.onHide();
        this.resumed = false;
        this.dataLoader.pause();
        this.gridView.pause();
        
        JobHandle task = this.loadingTask;
        if (task != null) {
            task.cancel();
            task.await();
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        // Clearing checkTask lets SelectPageCallback request a new sync when the page shows again.
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        saveReceiver.setCallback(null);
    }

    /**
     * Removing the loading listener keeps SelectPageCallback from acting on this page after
     * finish; the media path is then released.
     */
    @Override
    protected void requestFinish() {
        super.requestFinish();
        if (dataLoader != null) {
            dataLoader.setLoadingListener((ActivityLifecycle) null);
        }
        
        if (this.mediaPath != null) {
            this.mediaPath.release();
        }
    }
    
    /**
     * Marks the page resumed, installs the pane, rebuilds the toolbar and restarts loading; the
     * count refresh relies on countText, which initToolbar looks up.
     */
    @Override
    protected void onActive() {
        super.onActive();
        this.resumed = true;
        this.setContentPane(this.layoutHelper);
        initToolbar();
        dataLoader.resume();
        this.gridView.resume();
        updateSelectedCount();
    }
    
    /**
     * Rebuilds both bars on each activation. The top bar gets the title, the back handler and,
     * outside offline mode, the other-album action. The bottom view supplies the count label,
     * notify box, done button and tip row.
     */
    protected void initToolbar() {
        ActionBarAnimator animator = ActionBarAnimator.getInstance((Activity) this.host);
        animator.resetBars();
        animator.setTopVisible(0, false);
        XToolbar xToolbar = new XToolbar(this.host.getContext());
        xToolbar.setBarOptionType(92);
        xToolbar.setTitle(R.string.page_edit_album);
        // In offline mode the action is hidden by clearing its text and its click listener.
        if (!GlobalSettings.isOfflineMode()) {
            xToolbar.setActionText(R.string.choose_other_album);
            xToolbar.setActionOnClickListener(albumClickListener);
        } else {
            xToolbar.setActionText("");
            xToolbar.setActionOnClickListener(null);
        }
        xToolbar.setBackOnClickListener(backClickListener);
        animator.findTopView(xToolbar);

        animator.setBottomVisible(0, false);
        View view = animator.findBottomView(R.layout.activity_add_album);
        view.setVisibility(View.VISIBLE);
        this.countText = ((TextView) view.findViewById(R.id.tv_selectPhotoCount));
        this.notifyCheckBox = ((CheckBox) view.findViewById(R.id.cb_setAlbumCover));
        this.actionText = ((TextView) view.findViewById(R.id.tv_Done));
        this.tipLayout = ((RelativeLayout) view.findViewById(R.id.rl_coverTip));
        this.notifyLayout = ((RelativeLayout) view.findViewById(R.id.rl_setNotify));
        if (this.showNotifyOption) {
            this.notifyLayout.setVisibility(View.VISIBLE);
        } else {
            this.notifyLayout.setVisibility(View.INVISIBLE);
        }
        this.tipLayout.setOnClickListener(new ShowPopupListener(this));
        this.actionText.setOnClickListener(submitClickListener);
        updateSelectedCount();
    }
}
