package com.dalrifen.babyshow.createalbum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.ActivityState;
import com.dalrifen.babyshow.app.ViewConfigProvider;
import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.data.CaptionItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.data.MediaSet;
import com.dalrifen.babyshow.data.adapter.MediaSetAdapter;
import com.dalrifen.babyshow.json.JsonUtils;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.KeyedSelectionManager;
import com.dalrifen.babyshow.ui.SelectionListener;
import com.dalrifen.babyshow.ui.SelectionSlotRenderer;
import com.dalrifen.babyshow.ui.SlotGridView;
import com.dalrifen.babyshow.ui.StateIndicatorView;
import com.dalrifen.babyshow.ui.activity.CreatAlbumActivity;
import com.dalrifen.babyshow.ui.activity.PreviewAlbumActivity;
import com.dalrifen.babyshow.ui.widget.ActionBarAnimator;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.XToolbar;
import com.dalrifen.babyshow.util.DisplayUtils2;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.NetworkUtils;
import com.dalrifen.babyshow.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Page of CreatAlbumActivity: the device's photos by day ("media-path"), to pick the photos of a
 * new album. A tap toggles a photo, a long tap its whole day; the toolbar opens the picked photos
 * in PhotoPage, and Done (after a question off Wi-Fi) takes them to PreviewAlbumActivity, where
 * the album is named and created.
 */
public class CreatePage extends ActivityState implements SelectionListener {
    static final int REQ_PREVIEW_ALBUM = 4;

    Context context;
    /** Distance of the eye from the pane, for the perspective of PhotoGlView. */
    float density;
    /** True between onActive and onHide. */
    boolean resumed;
    /** The grid fills the pane from its top when set; else it starts below a landscape row. */
    boolean returnToAlbumList;
    /** Top of the grid in the pane, set by PhotoGlView. */
    int selectionLimit;
    int thumbWidth;
    int thumbHeight;
    StateIndicatorView mediaLoader;
    SlotGridView albumAdapter;
    SelectionSlotRenderer viewAdapter;
    MediaSet mediaSet;
    MediaSetAdapter mediaSetAdapter;
    /** Sync started when the loaded set is empty; onHide cancels it. */
    JobHandle backgroundTask;
    Dialog actionSheet;
    private KeyedSelectionManager selection;
    private MediaPath mediaPath;
    private Dialog confirmDialog;
    private TextView countText;
    private final PhotoGlView rootPane = new PhotoGlView(this);

    @Override
    protected void onStateChanged(Bundle data, Bundle savedState) {
        context = host.getContext();
        density = DisplayUtils2.metersToPx(0.3f);
        mediaLoader = new StateIndicatorView(context);
        rootPane.addComponent(mediaLoader);
        actionSheet = new DialogBuilder((Activity) host, CreatAlbumActivity.class).create(3);

        selection = new KeyedSelectionManager(host, false);
        selection.setSelectionListener(this);
        viewAdapter = new SelectionSlotRenderer(context, selection);
        viewAdapter.setDisplayMode(SelectionSlotRenderer.MODE_SELECT);
        albumAdapter = new SlotGridView(host, ViewConfigProvider.getConfig(context), 0);
        albumAdapter.setSlotRenderer(viewAdapter);
        albumAdapter.setGestureListener(new PageEventListener(this));
        rootPane.addComponent(albumAdapter);

        mediaPath = MediaPath.fromString(data.getString(SelectPage.KEY_MEDIA_PATH));
        mediaSet = host.getDataManager().getMediaSet(mediaPath);
        Check.assertTrue(mediaSet != null, "MediaSet is null. Path = %s", mediaPath);
        selection.setDataSource(mediaSet);
        mediaSetAdapter = new MediaSetAdapter(host, mediaSet);
        mediaSetAdapter.setLoadingListener(new LifecycleListener(this));
        albumAdapter.setModel(mediaSetAdapter);
        albumAdapter.setItemPositioner(new RandomThumbProvider(this, GlLock.getInstance(host),
                data.getIntArray(SelectPage.KEY_SET_CENTER), new Random()));
        selection.setAutoExit(false);
        selection.activate();
    }

    @Override
    protected void onActive() {
        super.onActive();
        resumed = true;
        setContentPane(rootPane);
        initToolbar();
        mediaSetAdapter.resume();
        albumAdapter.resume();
        updateSelectedCount();
    }

    @Override
    protected void onHide() {
        super.onHide();
        resumed = false;
        mediaSetAdapter.pause();
        albumAdapter.pause();
        if (backgroundTask != null) {
            backgroundTask.cancel();
            backgroundTask = null;
        }
    }

    @Override
    protected void requestFinish() {
        super.requestFinish();
        mediaSetAdapter.setLoadingListener(null);
        viewAdapter.recycle();
        mediaPath.release();
    }

    /**
     * Back: the grid leaves its item positions in the shared GlLock first.
     */
    @Override
    protected void register() {
        albumAdapter.savePositions(GlLock.getInstance(host));
        super.register();
    }

    /**
     * From PhotoPage (2): the photos it turned off are taken out of the selection, and the grid's
     * items move back from where they were.
     */
    @Override
    protected void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 2 || data == null) {
            return;
        }
        albumAdapter.setCenterIndex(data.getIntExtra(SelectPage.KEY_INDEX_HINT, 0));
        albumAdapter.setItemPositioner(new SingleThumbProvider(this, GlLock.getInstance(host)));
        HashMap turnedOff = (HashMap) data.getSerializableExtra(SelectPage.KEY_SELECT_PATH);
        if (turnedOff == null) {
            return;
        }
        HashMap<String, MediaPath> selected = new HashMap<String, MediaPath>(selection.getKeyMap());
        for (Object path : turnedOff.values()) {
            for (Map.Entry<String, MediaPath> entry : selected.entrySet()) {
                if (entry.getValue() == path) {
                    selection.toggleItem(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public void onItemSelectionChanged(MediaPath path, boolean selected) {
        updateSelectedCount();
    }

    @Override
    public void onSelectionModeChanged(int mode) {
        albumAdapter.invalidate();
    }

    /**
     * A tap on a photo toggles it; its day's caption follows, checked once every photo of the day
     * is.
     */
    void toggleSelection(int position) {
        MediaItem item = mediaSetAdapter.getItem(position);
        if (item == null || item instanceof CaptionItem) {
            return;
        }
        selection.toggleItem(String.valueOf(position), item.getPath());
        int header = captionPosition(position);
        MediaItem caption = mediaSetAdapter.getItem(header);
        if (caption instanceof CaptionItem
                && selection.isItemChecked(caption.getPath()) != isDaySelected(caption)) {
            selection.toggleItem(String.valueOf(header), caption.getPath());
        }
        albumAdapter.invalidate();
    }

    /**
     * A long tap selects the whole day of the entry (its caption or one of its photos), or clears
     * it when all of it was selected.
     */
    void selectRange(int position) {
        int header = captionPosition(position);
        MediaItem caption = mediaSetAdapter.getItem(header);
        if (!(caption instanceof CaptionItem)) {
            return;
        }
        boolean select = !isDaySelected(caption);
        int key = header;
        for (MediaItem item : mediaSetAdapter.getItemsByTimeKey(caption.getTimeKey())) {
            key++;
            if (selection.isItemChecked(item.getPath()) != select) {
                selection.toggleItem(String.valueOf(key), item.getPath());
            }
        }
        if (selection.isItemChecked(caption.getPath()) != select) {
            selection.toggleItem(String.valueOf(header), caption.getPath());
        }
        albumAdapter.invalidate();
    }

    /** The position of the caption heading the day of the entry at position. */
    private int captionPosition(int position) {
        while (position > 0 && !(mediaSetAdapter.getItem(position) instanceof CaptionItem)) {
            position--;
        }
        return position;
    }

    private boolean isDaySelected(MediaItem caption) {
        for (MediaItem item : mediaSetAdapter.getItemsByTimeKey(caption.getTimeKey())) {
            if (!selection.isItemChecked(item.getPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The selected photos by key, without the captions.
     */
    HashMap<String, MediaPath> getSelectedItems() {
        HashMap<String, MediaPath> result = new HashMap<String, MediaPath>();
        for (Object entry : selection.getKeyMap().entrySet()) {
            Map.Entry<String, MediaPath> e = (Map.Entry<String, MediaPath>) entry;
            if (!(e.getValue().getObject() instanceof CaptionItem)) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /**
     * The paths in grid order (keys are grid positions).
     */
    ArrayList<MediaPath> sortedValues(Map<String, MediaPath> map) {
        List<Map.Entry<String, MediaPath>> entries = new ArrayList<Map.Entry<String, MediaPath>>(map.entrySet());
        Collections.sort(entries, new CreatePageEntryComparator(this));
        ArrayList<MediaPath> values = new ArrayList<MediaPath>();
        for (Map.Entry<String, MediaPath> entry : entries) {
            values.add(entry.getValue());
        }
        return values;
    }

    /**
     * The path of the set PhotoPage shows for paths, as SelectPage builds it.
     */
    String buildClusterPath(List<MediaPath> paths) {
        StringBuilder sb = new StringBuilder("/cluster/{");
        for (MediaPath path : paths) {
            sb.append(path.toString()).append(',');
        }
        return sb.append("}/mytime/single/").toString();
    }

    /**
     * Takes the picked photos, in grid order, to PreviewAlbumActivity to name the new album.
     */
    void previewSelected() {
        HashMap<String, MediaPath> map = getSelectedItems();
        if (map.isEmpty()) {
            ToastHelper.getInstance().show(R.string.create_select_media_hint);
            return;
        }
        Activity activity = (Activity) host;
        Intent intent = new Intent(activity, PreviewAlbumActivity.class);
        intent.putExtra("auto-select-all", true);
        intent.putExtra(SelectPage.KEY_MEDIA_PATH, JsonUtils.toJson(sortedValues(map)));
        activity.startActivityForResult(intent, REQ_PREVIEW_ALBUM);
    }

    /**
     * Off Wi-Fi: go on to the preview, or give the new album up for the album list.
     */
    void showCancelDialog() {
        boolean connected = NetworkUtils.isNetworkConnected(context);
        confirmDialog = new DialogBuilder(context, ((Activity) host).getClass())
                .setMessage(connected ? R.string.dialog_tip_have_network : R.string.dialog_tip_no_network)
                .setPositiveButton(R.string.dialog_confirm_tip, new ToggleDialogListener(this))
                .setNegativeButton(R.string.dialog_cancle_tip, new OpenAlbumListDialogListener(this))
                .create(2);
        confirmDialog.show();
    }

    void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    private void updateSelectedCount() {
        if (countText != null) {
            int count = getSelectedItems().size();
            countText.setText(String.valueOf(count));
            countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void initToolbar() {
        ActionBarAnimator animator = ActionBarAnimator.getInstance((Activity) host);
        animator.resetBars();
        animator.setTopVisible(0, false);
        XToolbar toolbar = new XToolbar(context);
        toolbar.setBarOptionType(92);
        toolbar.setTitle(R.string.create_album_tab);
        toolbar.setActionText(R.string.create_preview_photos);
        toolbar.setActionOnClickListener(new ShowMediaClickListener(this));
        toolbar.setBackOnClickListener(new StatBackClickListener(this));
        animator.findTopView(toolbar);

        animator.setBottomVisible(0, false);
        View bar = animator.findBottomView(R.layout.activity_add_album);
        countText = (TextView) bar.findViewById(R.id.tv_selectPhotoCount);
        bar.findViewById(R.id.rl_coverTip).setVisibility(View.INVISIBLE);
        bar.findViewById(R.id.rl_setNotify).setVisibility(View.INVISIBLE);
        bar.findViewById(R.id.tv_Done).setOnClickListener(new SelectPhotoClickListener(this));
    }
}
